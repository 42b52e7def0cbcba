/*
 * Button click handler that asks a DownloadsFragment2.VideoAdapter to play the video at the
 * position captured at construction; a rebound row needs a new listener to play a different
 * position.
 */
package app.downloads;

import android.view.View;

public class AdapterButtonClickListener implements View.OnClickListener {
    public final int position;
    public final DownloadsFragment2.VideoAdapter adapter;
    public final DownloadsFragment2.VideoAdapter.VideoViewHolder holder;

    public AdapterButtonClickListener(DownloadsFragment2.VideoAdapter adapter, int position, DownloadsFragment2.VideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        this.adapter.playVideo(this.position);
    }
}
