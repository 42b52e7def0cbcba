/*
 * Click handler that opens one listed app's store page by calling the owning adapter's openMarket
 * with the adapter's context.
 */
package app.ui;

import android.view.View;

import com.drasavik.fastVideodownloaderapp.videostatus.Data.MoreAppList;

public class MoreAppMarketClickListener implements  View.OnClickListener{

    public final MoreAppsAdapter adapter;
    public final MoreAppList.DATum app;

    public MoreAppMarketClickListener(MoreAppsAdapter moreAppsAdapter, MoreAppList.DATum moreApp) {
        adapter = moreAppsAdapter;
        app = moreApp;
    }

    @Override
    public void onClick(View v) {
        adapter.openMarket(adapter.context, app.getPackageName());
    }
}
