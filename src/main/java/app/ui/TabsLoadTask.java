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

/**
 * Loads saved tabs off the main thread and fills the tab drawer or scroller with the result.
 */
public class TabsLoadTask extends AsyncTask<Void, Void, List<TabModel>> {
    /**
     * A strong reference, so the activity is held until the task finishes.
     */
    private final SearchActivity activityReference;

    public TabsLoadTask(SearchActivity context) {
        activityReference = context;
    }

    @Override
    protected List<TabModel> doInBackground(Void... params) {
        List<TabModel> bookMarkModels = null;
        // A null result means no activity was given; onPostExecute then does nothing.
        if (activityReference != null) {
            TabDao mydao = TabDatabase.getInstance(activityReference.getApplicationContext()).database.tabDao();
            bookMarkModels = mydao.loadAllTabs();
        }
        return bookMarkModels;
    }

    @Override
    protected void onPostExecute(List<TabModel> bookMarkModels) {
        super.onPostExecute(bookMarkModels);
        if (bookMarkModels != null) {
            // With no saved tabs, a default home tab is created from the home icon.
            if (bookMarkModels.size() <= 0) {
                Bitmap bitmap = Bitmap.createBitmap(SearchActivity.iconWidth, SearchActivity.iconHeight, Bitmap.Config.RGB_565);
                activityReference.homeIcon.setBounds(0, 0, SearchActivity.iconWidth, SearchActivity.iconHeight);
                activityReference.homeIcon.draw(new Canvas(bitmap));
                byte[] byteArray = null;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The icon is kept as PNG bytes; if compression fails the icon stays null.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                    byteArray = stream.toByteArray();
                }

                TabModel tabModel1 = new TabModel();
                tabModel1.title = activityReference.getString(R.string.HOME_SCREEN);
                // An empty URL marks the home tab.
                tabModel1.url = "";
                tabModel1.icon = byteArray;
                activityReference.addTabToDrawer(tabModel1);

            } else {
                if (activityReference != null) {
                    final TabsAdapter itemAdapter = new TabsAdapter(bookMarkModels, activityReference, activityReference);
                    // Without the scroll view the tabs are neither shown nor stored in the shared
                    // list.
                    if (activityReference.tabScrollView != null) {
                        activityReference.tabScrollView.setOrientation(DSVOrientation.HORIZONTAL);
                        DiscreteScrollView tabScroller = activityReference.tabScrollView;
                        // Items scale from 0.8 at the edges up to full size at the centre.
                        tabScroller.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.8f).build());
                        activityReference.tabScrollView.setAdapter(itemAdapter);
                        activityReference.tabCountText.setText(String.valueOf(bookMarkModels.size()));
                        Log.d("nnnnnnnnnnn", "list " + bookMarkModels);
                        // Published in a static field so other screens can read the loaded tabs.
                        SearchActivity.tabList = bookMarkModels;
                        SearchActivity.addedTabs = bookMarkModels;
                    }
                }
            }
        }
    }

}
