package app.ui;

import android.os.AsyncTask;

import app.tabs.TabDaoImpl;
import app.tabs.TabDatabase;
import app.tabs.TabModel;
import com.drasavik.fastVideodownloaderapp.activityy.SearchActivity;

/**
 * Inserts one tab entry on a background thread, then refreshes the tabs on the main thread.
 */
public class SearchActivityInsertTask extends AsyncTask<Void, Void, Void> {

    public final SearchActivity activity;
    public final TabModel entry;

    public SearchActivityInsertTask(SearchActivity activity, TabModel entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public Void doInBackground(Void... voids) {
        if (activity != null){
            TabDaoImpl dao = (TabDaoImpl) TabDatabase.getInstance(activity.getApplicationContext()).database.tabDao();
            // Inserts the entry inside a transaction
            dao.db.c();
            try {
                c1.c_2 insertionAdapter = dao.insertionAdapter;
                h1.e_2 statement = insertionAdapter.a();
                try {
                    insertionAdapter.e(statement, entry);
                    statement.d.executeInsert();
                } catch (Throwable e) {
                    // Hands the statement back to the adapter before rethrowing, so a failed
                    // insert does not keep the statement.
                    insertionAdapter.d(statement);
                    throw e;
                }
                // The in-use flag is cleared only when the statement used was the adapter's cached
                // one.
                if (statement == insertionAdapter.c) {
                    insertionAdapter.a.set(false);
                }
                dao.db.k();
            } finally {
                dao.db.g();
            }
        }
        return null;
    }

    @Override
    public void  onPostExecute(Void state) {
        super.onPostExecute(state);
        try
        {
            SearchActivity.refreshTabs(activity);
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }
}
