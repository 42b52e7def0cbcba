/*
 * Adds one TabModel row to the tab database in doInBackground, then calls
 * SearchActivity.refreshTabs from onPostExecute so the list shows the change.
 */
package app.ui;

import android.os.AsyncTask;

import app.tabs.TabDaoImpl;
import app.tabs.TabDatabase;
import app.tabs.TabModel;
import com.drasavik.fastVideodownloaderapp.activityy.SearchActivity;

public class SearchActivityInsertTask extends AsyncTask<Void, Void, Void> {

    public final SearchActivity activity;
    public final TabModel entry;

    public SearchActivityInsertTask(SearchActivity activity, TabModel entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // Without an activity there is no context for the database, so nothing is inserted, though
        // onPostExecute still runs.
        if (activity != null){
            TabDaoImpl dao = (TabDaoImpl) TabDatabase.getInstance(activity.getApplicationContext()).database.tabDao();
            // Inserts the entry inside a transaction
            dao.database.beginTransaction();
            try {
                dao.insertionAdapter.insert(entry);
                // Skipped if insert throws, and endTransaction in finally then rolls the insert
                // back.
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
            }
        }
        return null;
    }

    @Override
    public void  onPostExecute(Void state) {
        super.onPostExecute(state);
        try
        {
            // Errors from the refresh are printed and swallowed.
            SearchActivity.refreshTabs(activity);
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }
}
