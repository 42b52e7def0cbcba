package observer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drasavik.fastVideodownloaderapp.downloader.entities.DownloadEntry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Keeps the live copy of each download that was started in this process, by id, and tells the
 * observers of every change on the main looper.
 */
public class DownloadObservableHub extends Observable {
    private static DownloadObservableHub instance;
    /**
     * Insertion-ordered by first keep; read and written only under this instance's lock.
     */
    private final Map<String, DownloadEntry> entries = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * context is unused; the first call creates the one instance that every caller shares.
     */
    public static synchronized DownloadObservableHub getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadObservableHub();
        }
        return instance;
    }

    public synchronized DownloadEntry getEntry(String id) {
        return entries.get(id);
    }

    /** The live entry of this id: the one already kept, else the given one, which is kept from now on. */
    public synchronized DownloadEntry keep(DownloadEntry entry) {
        DownloadEntry live = entries.get(entry.id);
        if (live == null) {
            // A later entry with the same id is ignored; the first object stays live until remove.
            entries.put(entry.id, live = entry);
        }
        return live;
    }

    public synchronized void remove(String id) {
        entries.remove(id);
    }

    public synchronized boolean isRunning() {
        for (DownloadEntry entry : entries.values()) {
            if (entry.status == DownloadEntry.DownloadStatus.downloading || entry.status == DownloadEntry.DownloadStatus.waiting) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callable from any thread; observers run later on the main thread and see the entry as it is
     * then, not as it was at posting.
     */
    public void notifyUpdate(final DownloadEntry entry) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setChanged();
                notifyObservers(entry);
            }
        });
    }
}
