/*
 * Opens Downloded_image_Activity for a tapped row. It passes the adapter's whole item list under
 * "arraylist_d", the row index under "positionnn", that item's file path under "image", and
 * "atype" as "0". The position field is only logged; index selects the item, and it is read when
 * the tap happens, not when the listener is made.
 */
package app.downloads;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.drasavik.fastVideodownloaderapp.activityy.Downloded_image_Activity;

public class StatusClickListener implements View.OnClickListener {
    public final StatusFragment.StatusAdapter adapter;
    public final int position;
    public final int index;

    public StatusClickListener(final StatusFragment.StatusAdapter adapter, final int position, final int index) {
        this.adapter = adapter;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(final View view) {
        Log.e("kkkkkkkkkkkkk", "setOnClickListener..........".concat(String.valueOf(position)));
        final Intent intent = new Intent(adapter.activity, Downloded_image_Activity.class);
        intent.putExtra("arraylist_d", adapter.items);
        intent.putExtra("positionnn", index);
        intent.putExtra("image", adapter.items.get(index).getFilePath());
        intent.putExtra("atype", "0");
        adapter.activity.startActivity(intent);
    }
}
