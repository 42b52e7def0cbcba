/*
 * Handles a tap on a tab row. It hides the tab list, resumes the shared web view, makes the tapped
 * position current and loads the tab's page into the web view and address bar. A tab whose URL is
 * empty or contains "about:blank" loads searchActivity.addressModel instead.
 */
package app.tabs;

import android.util.Log;
import android.view.View;

import com.drasavik.fastVideodownloaderapp.activityy.SearchActivity;

import java.util.Objects;

public class TabSelectListener implements View.OnClickListener
{
    public final TabsAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v)
    {
        TabHostCallback tabHost = adapter.listener;
        TabModel tabModel = adapter.tabs.get(position);
        int i = position;
        // The adapter's listener must be a SearchActivity, or the cast throws.
        SearchActivity searchActivity = (SearchActivity) tabHost;
        Objects.requireNonNull(searchActivity);

        SearchActivity.tabsLayout.setVisibility(View.GONE);
        if (SearchActivity.webView != null) {
            SearchActivity.webView.onResume();
        }
        // Both outer branches load the same way; only the addedPos update and the logging differ.
        // For example, tapping position 1 while addedPos is 0 sets addedPos to 1 and loads tab 1's
        // url.
        if (SearchActivity.addedPos != i) {
            SearchActivity.addedPos = i;
            // The url must be non-null, since equals and contains are called on it.
            if (tabModel.url.equals("") || tabModel.url.contains("about:blank")) {
                SearchActivity.webView.loadUrl(searchActivity.addressModel);
                searchActivity.addressBar.setText(searchActivity.addressModel);
            } else {
                SearchActivity.webView.loadUrl(tabModel.url);
                searchActivity.addressBar.setText(tabModel.url);
            }
        } else if (tabModel.url.equals("") || tabModel.url.contains("about:blank")) {

            Log.d("clickTab","if if "+tabModel.url);

            SearchActivity.webView.loadUrl(searchActivity.addressModel);
            searchActivity.addressBar.setText(searchActivity.addressModel);
        } else {
            Log.d("clickTab","if else "+tabModel.url);

            SearchActivity.webView.loadUrl(tabModel.url);
            searchActivity.addressBar.setText(tabModel.url);
        }
    }

    public TabSelectListener(TabsAdapter tabsAdapter, int position)
    {
        this.adapter = tabsAdapter;
        this.position = position;
    }
}
