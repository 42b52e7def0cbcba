/*
 * Reads all saved tabs through TabDao on a background thread, then acts on the main thread. If no
 * tabs exist, it builds a home tab whose icon is the activity's homeIcon drawn into a PNG and
 * passes it to addTabToDrawer. Otherwise it shows the tabs in the activity's horizontal scroller,
 * sets the count text and stores the list in SearchActivity's static fields.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.util.Log;

import app.tabs.TabDao;
import app.tabs.TabDatabase;
import app.tabs.TabModel;
import app.tabs.TabsAdapter;

import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.SearchActivity;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class TabsLoadTask extends AsyncTask<Void, Void, List<TabModel>> {
    /**
     * The activity is used on both threads, so it must still be usable when onPostExecute runs.
     */
    private final SearchActivity activity;

    public TabsLoadTask(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    protected List<TabModel> doInBackground(Void... params) {
        // This stays null when there is no activity, and onPostExecute then does nothing.
        List<TabModel> tabs = null;
        if (activity != null) {
            TabDao tabDao = TabDatabase.getInstance(activity.getApplicationContext()).database.tabDao();
            tabs = tabDao.loadAllTabs();
        }
        return tabs;
    }

    @Override
    protected void onPostExecute(List<TabModel> tabs) {
        super.onPostExecute(tabs);
        if (tabs != null) {
            if (tabs.size() <= 0) {
                // RGB_565 has no alpha channel, so transparent parts of homeIcon come out black.
                Bitmap bitmap = Bitmap.createBitmap(SearchActivity.iconWidth, SearchActivity.iconHeight, Bitmap.Config.RGB_565);
                activity.homeIcon.setBounds(0, 0, SearchActivity.iconWidth, SearchActivity.iconHeight);
                activity.homeIcon.draw(new Canvas(bitmap));
                byte[] byteArray = null;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG ignores the quality value. If compress fails, byteArray stays null and the
                // home tab has no icon.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                    byteArray = stream.toByteArray();
                }

                TabModel homeTab = new TabModel();
                homeTab.title = activity.getString(R.string.HOME_SCREEN);
                // The home tab has an empty URL rather than a page address.
                homeTab.url = "";
                homeTab.icon = byteArray;
                activity.addTabToDrawer(homeTab);

            } else {
                if (activity != null) {
                    final TabsAdapter itemAdapter = new TabsAdapter(tabs, activity, activity);
                    if (activity.tabScrollView != null) {
                        activity.tabScrollView.setOrientation(DSVOrientation.HORIZONTAL);
                        DiscreteScrollView tabScroller = activity.tabScrollView;
                        // Items scale from 0.8 at the edges up to full size at the centre.
                        tabScroller.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.8f).build());
                        activity.tabScrollView.setAdapter(itemAdapter);
                        activity.tabCountText.setText(String.valueOf(tabs.size()));
                        Log.d("nnnnnnnnnnn", "list " + tabs);
                        // Both static fields point at the same list, not at separate copies.
                        SearchActivity.tabList = tabs;
                        SearchActivity.addedTabs = tabs;
                    }
                }
            }
        }
    }

}
