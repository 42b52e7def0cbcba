package app.onlinevideo;

import android.view.View;

import app.onlinevideo.VideoAdapter.VideoViewHolder;

/**
 * Click handler that does nothing; clicks on the player view are consumed without any action.
 */
public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(VideoViewHolder videoViewHolder) {
    }

    @Override
    public void onClick(View view) {
    }
}
