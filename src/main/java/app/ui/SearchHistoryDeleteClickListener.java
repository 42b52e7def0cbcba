/*
 * Deletes one search history entry when its delete control is clicked, then reloads the list from
 * the database and redraws the adapter.
 */
package app.ui;

import android.view.View;

import com.drasavik.fastVideodownloaderapp.activityy.SearchActivity;
import com.drasavik.fastVideodownloaderapp.downloader.entities.SearchHistoryEntry;
import com.drasavik.fastVideodownloaderapp.downloader.db.DBController;

import java.util.ArrayList;

public class SearchHistoryDeleteClickListener implements View.OnClickListener {

    public final SearchActivity.HistoryAdapter adapter;
    public final SearchHistoryEntry entry;

    public SearchHistoryDeleteClickListener(SearchActivity.HistoryAdapter adapter, SearchHistoryEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        DBController.getInstance(adapter.searchActivity.context).deleteByEntry(entry);
        // Re-queried instead of edited in place, so the adapter shows whatever
        // querySearchHistoryAllByFive returns after the delete.
        adapter.searchActivity.historyList = DBController.getInstance(adapter.searchActivity.context)
                .querySearchHistoryAllByFive();
        // A null result becomes an empty list, and selectedPosition -1 means no row is selected.
        adapter.searchActivity.historyAdapter.items = adapter.searchActivity.historyList == null
                ? new ArrayList<>() : adapter.searchActivity.historyList;
        adapter.searchActivity.historyAdapter.selectedPosition = -1;
        adapter.searchActivity.historyAdapter.notifyDataSetChanged();
    }
}
