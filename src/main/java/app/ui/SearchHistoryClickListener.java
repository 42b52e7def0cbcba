/*
 * Runs a saved search when a history row is clicked: the row's text goes back into searchInput,
 * the history list is hidden and loadSearch gets a URL built from the text.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.drasavik.fastVideodownloaderapp.activityy.SearchActivity;
import com.drasavik.fastVideodownloaderapp.downloader.entities.SearchHistoryEntry;

public class SearchHistoryClickListener implements View.OnClickListener {

    public final SearchActivity.HistoryAdapter adapter;
    public final SearchHistoryEntry entry;

    public SearchHistoryClickListener(SearchActivity.HistoryAdapter adapter, SearchHistoryEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        String url = null;
        adapter.searchActivity.searchText = entry.str;
        // Text containing "http" anywhere is loaded as is; other text is appended to searchUrl, so
        // "cats" becomes searchUrl followed by "cats".
        if (adapter.searchActivity.searchText.contains("http")) {
            url = adapter.searchActivity.searchText;
        } else {
            url = adapter.searchActivity.searchUrl + adapter.searchActivity.searchText;
        }
        adapter.searchActivity.searchInput.setText(adapter.searchActivity.searchText);
        adapter.searchActivity.historyLayout.setVisibility(View.GONE);
        Log.e("kkkkkkkkkkk", "str::::::22222" + url);
        adapter.searchActivity.loadSearch(url);
    }
}
