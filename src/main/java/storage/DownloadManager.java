package storage;

import android.content.Context;
import android.content.Intent;

import com.drasavik.fastVideodownloaderapp.downloader.core.DownloadService;
import com.drasavik.fastVideodownloaderapp.downloader.db.DBController;
import com.drasavik.fastVideodownloaderapp.downloader.entities.DownloadEntry;

import org.apache.commons.io.FilenameUtils;

import java.util.ArrayList;

import observer.DownloadObservableHub;

/**
 * The app's one download manager: the screens hand it downloads to start, pause and resume, and
 * DownloadService does the transfers. Entries are saved through DBController.
 */
public class DownloadManager {
    private static DownloadManager instance;
    public Context context;
    /** Where the files go; the download module hands its one store in here. */
    public DownloadStorage storage = DownloadStorage.getInstance();

    private DownloadManager(Context context) {
        this.context = context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton holds no activity.
            instance = new DownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The saved downloads that have not completed yet; never null. */
    public ArrayList<DownloadEntry> getAllEntries() {
        ArrayList<DownloadEntry> entries = new ArrayList<>();
        // A null result gives an empty list.
        ArrayList<DownloadEntry> all = DBController.getInstance(context).queryAll();
        if (all != null) {
            for (DownloadEntry entry : all) {
                // Error, cancelled and paused entries are kept.
                if (entry.status != DownloadEntry.DownloadStatus.completed) {
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    /** The live copy of a download started in this process, or null. */
    public DownloadEntry getEntry(String id) {
        // Null for a download only read from the database and never sent in this process.
        return DownloadObservableHub.getInstance(context).getEntry(id);
    }

    /** Starts a download from the beginning. */
    public void add(DownloadEntry entry) {
        // The row is saved before the intent is sent; pause and resume do not save.
        update(entry);
        send(entry, DownloadService.ACTION_ADD);
    }

    public void pause(DownloadEntry entry) {
        send(entry, DownloadService.ACTION_PAUSE);
    }

    /** Goes on from the bytes already saved. */
    public void resume(DownloadEntry entry) {
        send(entry, DownloadService.ACTION_RESUME);
    }

    public void update(DownloadEntry entry) {
        DBController.getInstance(context).newOrUpdate(entry);
    }

    public DownloadEntry findByName(String name) {
        ArrayList<DownloadEntry> all = DBController.getInstance(context).queryAll();
        if (all != null) {
            for (DownloadEntry entry : all) {
                // The download dialog's rename passes the name without its extension.
                if (name.equals(entry.name) || name.equals(FilenameUtils.removeExtension(entry.name))) {
                    return entry;
                }
            }
        }
        return null;
    }

    /** Whether a download is running or waiting for its turn. */
    public boolean isRunning() {
        return DownloadObservableHub.getInstance(context).isRunning();
    }

    private void send(DownloadEntry entry, int action) {
        // The service works on the live copy, the one object that every screen then shows.
        DownloadObservableHub.getInstance(context).keep(entry);
        Intent intent = new Intent(context, DownloadService.class);
        // keep ignores this entry when one with its id is already live, yet the intent carries
        // this object.
        intent.putExtra(DownloadService.KEY_ACTION, action);
        intent.putExtra(DownloadService.KEY_ENTRY, entry);
        context.startService(intent);
    }
}
