/*
 * Opens a video player screen for one status item: built on each bind with the adapter and item
 * position, it looks up that item's file path when clicked.
 */
package app.status;

import android.content.Intent;
import android.view.View;

import com.drasavik.fastVideodownloaderapp.activityy.WpVideoLocalPlayActivity;

public class OnPlayClickListener implements View.OnClickListener {
    public final WaStatusFragment.StatusAdapter adapter;
    public final WaStatusFragment.StatusAdapter.StatusViewHolder holder;
    public final int position;

    public OnPlayClickListener(WaStatusFragment.StatusAdapter adapter, int position, WaStatusFragment.StatusAdapter.StatusViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed at bind time, so the path comes from whichever entry sits at that
        // index in the adapter's list at click time.
        this.adapter.activity.startActivity(new Intent(this.adapter.activity, WpVideoLocalPlayActivity.class).putExtra("URL", this.adapter.statusList.get(this.position).getFilePath()));
    }
}
