/*
 * Handles a tap on a tab's delete button. It shows a toast, hides the tab list, points
 * SearchActivity at a neighbouring tab and loads that tab's URL, then starts a
 * SearchActivityDeleteTask for the tapped model. The model is read from the adapter's list, while
 * the neighbour comes from SearchActivity.addedTabs at the same position, so both lists are
 * expected to be in the same order.
 */
package app.tabs;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.drasavik.fastVideodownloaderapp.activityy.SearchActivity;

import java.util.Objects;

import app.ui.SearchActivityDeleteTask;

public class TabDeleteListener implements View.OnClickListener
{
    public final TabsAdapter adapter;
    /**
     * This is the row index captured when the row was bound.
     */
    public final int position;

    @Override
    public void onClick(View v)
    {
        Log.d("<<<<<<<<<<<<<<<<", "model.size  :::::   " + this.adapter.tabs.size());
        // The toast is shown before the delete runs, so it appears even if the later delete task
        // fails.
        Toast.makeText(this.adapter.context, "Tab Delete Sucessfully...!", Toast.LENGTH_SHORT).show();
        TabHostCallback tabHost = this.adapter.listener;
        TabModel tab = this.adapter.tabs.get(this.position);

            int i = this.position;

            // The adapter's listener must be a SearchActivity, or the cast throws. A null listener
            // fails at requireNonNull.
            SearchActivity searchActivity = (SearchActivity) tabHost;
            Objects.requireNonNull(searchActivity);

            Log.e("ppppppp", "iiiii..111...." +i);

            SearchActivity.tabsLayout.setVisibility(View.GONE);

            // switch to a neighbouring tab before the deleted one is removed
            if (SearchActivity.addedTabs.size() > 1 && i > 0) {
                // For example, deleting position 2 of four tabs sets addedPos to 1. If
                // addedTabs[1] has a non-empty url, that url is loaded into the web view and
                // address bar.
                SearchActivity.addedPos = i - 1;
                Log.e("clickTab","deleteTab..111.... "+i);
                Log.d("clickTab","addedTabs.get(i - 1).getUrl()::::: "+SearchActivity.addedTabs.get(i - 1).url);
                // The neighbour's url must be non-null, since equals is called on it.
                if (!SearchActivity.addedTabs.get(i - 1).url.equals("")) {
                    SearchActivity.webView.loadUrl(SearchActivity.addedTabs.get(i - 1).url);
                    searchActivity.addressBar.setText(SearchActivity.addedTabs.get(i - 1).url);
                }
            }
            else if (i == 0 && SearchActivity.addedTabs.size() == 2) {
                // Deleting the first of exactly two tabs makes position 0 current and loads the
                // tab at index 1 when its url is not empty.
                SearchActivity.addedPos = 0;
                Log.e("clickTab","deleteTab..222...."+i);
                if (SearchActivity.addedTabs.get(i + 1).url.equals("")) {
                    Log.d("clickTab","if rrrrrrrrrrrrrrr");
                } else {
                    Log.d("clickTab","else rrrrrrrrrrrrrrr");
                    SearchActivity.webView.loadUrl(SearchActivity.addedTabs.get(i + 1).url);
                    searchActivity.addressBar.setText(SearchActivity.addedTabs.get(i + 1).url);
                }
            }
            else if(i == 0 && SearchActivity.addedTabs.size() > 1){
                // This branch is reached only when position 0 is deleted with three or more tabs.
                // It logs the current tab's url before addedPos is reset, then loads index 1 as
                // above.
                Log.d("clickTab","deleteTab...3333.."+SearchActivity.addedTabs.get(SearchActivity.addedPos).url);
                SearchActivity.addedPos = 0;

                if (SearchActivity.addedTabs.get(i + 1).url.equals("")) {
                    Log.d("clickTab","if rrrrrrrrrrrrrrr");
                } else {
                    Log.d("clickTab","else rrrrrrrrrrrrrrr");
                    SearchActivity.webView.loadUrl(SearchActivity.addedTabs.get(i + 1).url);
                    searchActivity.addressBar.setText(SearchActivity.addedTabs.get(i + 1).url);
                }

                Log.e("clickTab","deleteTab..4444...."+i);
            }
            else if(i == 0 ){
                // With one tab left, nothing is switched. A position above 0 with at most one tab
                // matches no branch.
                Log.e("clickTab","deleteTab..5555...."+i);
            }

        // The delete task receives the deleted model and runs after the current position has been
        // switched.
        new SearchActivityDeleteTask(searchActivity, tab).execute();

    }

    public TabDeleteListener(TabsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
