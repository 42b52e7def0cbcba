/*
 * Whole-row click handler that calls the adapter's playVideo with the position captured at
 * construction, the same action as AdapterButtonClickListener, so tapping the row or its button
 * plays the same video.
 */
package app.downloads;

import android.view.View;

public class AdapterRowClickListener implements View.OnClickListener {
    public final int position;
    public final DownloadsFragment2.VideoAdapter adapter;
    public final DownloadsFragment2.VideoAdapter.VideoViewHolder holder;

    public AdapterRowClickListener(DownloadsFragment2.VideoAdapter adapter, int position, DownloadsFragment2.VideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        this.adapter.playVideo(this.position);
    }
}
