/*
 * Click handler for a whole row that sends the user to the row's app store page through the
 * adapter's openMarket, in the same way as the icon and button handler.
 */
package app.ui;

import android.view.View;

import com.drasavik.fastVideodownloaderapp.videostatus.Data.MoreAppList;

public class MoreAppRowClickListener implements View.OnClickListener {

    public final MoreAppsAdapter adapter;
    public final MoreAppList.DATum app;

    public MoreAppRowClickListener(MoreAppsAdapter moreAppsAdapter, MoreAppList.DATum moreApp) {
        adapter = moreAppsAdapter;
        app = moreApp;
    }

    @Override
    public void onClick(View v) {
        adapter.openMarket(adapter.context, app.getPackageName());
    }
}
