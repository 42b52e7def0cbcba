/*
 * Writes one TabModel to the tab database off the main thread and then tells SearchActivity the
 * entry was saved. doInBackground does nothing when the activity is null.
 */
package app.ui;

import android.os.AsyncTask;

import app.tabs.TabDao;
import app.tabs.TabDaoImpl;
import app.tabs.TabDatabase;
import app.tabs.TabModel;

import com.drasavik.fastVideodownloaderapp.activityy.SearchActivity;

public class SaveEntryTask extends AsyncTask<Void, Void, Void> {
	public final TabModel entry;
	public final SearchActivity activity;

	public SaveEntryTask(SearchActivity activity, TabModel entry) {
		super();
		this.activity = activity;
		this.entry = entry;
	}

	public Void doInBackground(Void... voids) {
		if (null != activity) {
			TabDao tabDao = TabDatabase.getInstance(activity.getApplicationContext()).database.tabDao();
			// The cast requires the DAO from the database to be a TabDaoImpl, whose database and
			// insertionAdapter drive the transaction below.
			TabDaoImpl daoImpl = (TabDaoImpl) tabDao;
			// Insert the entry inside a database transaction.
			daoImpl.database.beginTransaction();
			try {
				daoImpl.insertionAdapter.insert(entry);
				daoImpl.database.setTransactionSuccessful();
			} finally {
				// endTransaction commits only if setTransactionSuccessful ran, so an insert that
				// throws is rolled back.
				daoImpl.database.endTransaction();
			}
			try {
				// onEntrySaved runs on the background thread. An exception from it is printed and
				// does not fail the task.
				SearchActivity.onEntrySaved(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
}
