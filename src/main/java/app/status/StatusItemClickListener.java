package app.status;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.drasavik.fastVideodownloaderapp.activityy.Wp_image_Activity;
import com.drasavik.fastVideodownloaderapp.bean.WAStatus;

/**
 * Opens the full image viewer for the clicked item, passing its position, file path and the type
 * flag "1".
 */
public class StatusItemClickListener implements View.OnClickListener {
    public final StatusFragment.StatusAdapter adapter;
    public final int position;

    /**
     * The position is captured at bind time, so it indexes the adapter's list as it was then.
     */
    public StatusItemClickListener(StatusFragment.StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.e("kkkkkkkkkkkkk", "setOnClickListener.........." + this.position);
        WAStatus status = this.adapter.statuses.get(this.position);
        // The viewer pages through StatusFragment.statusList, so it gets this grid's list.
        StatusFragment.statusList = this.adapter.statuses;
        Intent intent = new Intent(adapter.activity, Wp_image_Activity.class);
        intent.putExtra("positionnn",this.position);
        intent.putExtra("image", status.getFilePath());
        intent.putExtra("atype", "1");
        this.adapter.activity.startActivity(intent);
    }



}
