package app.ui;

import android.os.AsyncTask;

import app.tabs.TabDaoImpl;
import app.tabs.TabDatabase;
import com.drasavik.fastVideodownloaderapp.activityy.SearchActivity;

/**
 * Clears every stored tab off the main thread and then refreshes the activity's tab list on the
 * main thread.
 */
public class SearchActivityClearTabsTask extends AsyncTask<Void, Void, Void> {

    public final SearchActivity activity;

    public SearchActivityClearTabsTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(Void... none) {
        // A null activity skips the database call, but refreshTabs still runs with null.
        if (activity != null)
            ((TabDaoImpl) TabDatabase.getInstance(activity.getApplicationContext()).database.tabDao()).database.clearAllTables();
        return null;
    }

    @Override
    public void  onPostExecute(Void state) {
        super.onPostExecute(state);
        try
        {
            // Any exception from the refresh is printed and swallowed so the task ends quietly.
            SearchActivity.refreshTabs(activity);
        }
        catch (Exception e){
            e.printStackTrace();
        }



    }
}
