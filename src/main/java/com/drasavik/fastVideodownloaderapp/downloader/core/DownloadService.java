/*
 * Turns each start intent into a call on start, pause or pauseAll. Those calls, like cancel and
 * delete, change the transfers map and save a status while holding that map's lock. start
 * registers a Transfer and queues it. The Transfer marks itself downloading, streams the body,
 * then removes itself and saves completed or error. A pause, cancel or delete removes the Transfer
 * and sets its stopped flag. Because the Transfer checks that flag under the same lock before its
 * first and last save, the status the stopping call saved is the one that stays.
 */
package com.drasavik.fastVideodownloaderapp.downloader.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.drasavik.fastVideodownloaderapp.downloader.db.DBController;
import com.drasavik.fastVideodownloaderapp.downloader.entities.DownloadEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import observer.DownloadObservableHub;
import storage.DownloadManager;

/**
 * Downloads each entry's URL over HTTP into the download folder on a worker thread, going on
 * from the saved bytes with a Range request. Every change of status is saved through DBController
 * and told to the DownloadObservableHub; a finished download is announced with DOWNLOAD_COMPLETE.
 */
public class DownloadService extends Service {
    /**
     * KEY_ACTION carries one of the ACTION_ values; any other value makes onStartCommand do
     * nothing.
     */
    public static final String KEY_ACTION = "key_download_action";
    public static final String KEY_ENTRY = "key_download_entry";
    public static final int ACTION_ADD = 1;
    public static final int ACTION_PAUSE = 2;
    public static final int ACTION_RESUME = 3;
    public static final int ACTION_PAUSE_ALL = 5;
    /**
     * Sent after a download completes, limited to this app's package by setPackage.
     */
    public static final String DOWNLOAD_COMPLETE = "com.drasavik.fastVideodownloaderapp.DOWNLOAD_COMPLETE";

    /** Three downloads run at once; the others wait here. */
    public static final ExecutorService queue = Executors.newFixedThreadPool(3);
    /** The transfers not yet finished or stopped, by entry id; also the lock of every change of status. */
    private static final Map<String, Transfer> transfers = new HashMap<>();

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart after the process was killed brings no intent.
        int action = intent == null ? 0 : intent.getIntExtra(KEY_ACTION, 0);
        DownloadEntry entry = intent == null ? null : (DownloadEntry) intent.getSerializableExtra(KEY_ENTRY);
        if (action == ACTION_PAUSE_ALL) {
            pauseAll();
        } else if (entry != null) {
            // The extra is a deserialized copy, so it is swapped for the hub's live object;
            // progress written here then reaches the object the screens show.
            entry = DownloadObservableHub.getInstance(this).keep(entry);
            if (action == ACTION_PAUSE) {
                pause(entry);
            } else if (action == ACTION_ADD || action == ACTION_RESUME) {
                start(entry, action == ACTION_ADD);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Saves every running or waiting download as paused and flags its worker to stop at its
        // next read.
        pauseAll();
        super.onDestroy();
    }

    public void start(DownloadEntry entry, boolean fromStart) {
        synchronized (transfers) {
            // A second start for an id already in the map is ignored, so two workers never write
            // the same file.
            if (transfers.containsKey(entry.id)) {
                return;
            }
            // Starting from the beginning drops the partial file, so the Transfer measures length
            // 0 and sends no Range header; a resume keeps it.
            if (fromStart) {
                file(this, entry).delete();
            }
            Transfer transfer = new Transfer(getApplicationContext(), entry);
            // Registered before it is queued, so a pause arriving at once still finds and stops
            // it.
            transfers.put(entry.id, transfer);
            save(this, entry, DownloadEntry.DownloadStatus.waiting);
            queue.execute(transfer);
        }
    }

    public void pause(DownloadEntry entry) {
        synchronized (transfers) {
            // With no transfer for this id, stop does nothing, but the entry is still saved as
            // paused.
            stop(entry);
            save(this, entry, DownloadEntry.DownloadStatus.paused);
        }
    }

    public void pauseAll() {
        synchronized (transfers) {
            // Iterates a copy because pause removes from the map; iterating the map itself would
            // throw ConcurrentModificationException.
            for (Transfer transfer : new ArrayList<>(transfers.values())) {
                pause(transfer.entry);
            }
        }
    }

    /** Stops the download and drops its partial file. */
    public void cancel(DownloadEntry entry) {
        synchronized (transfers) {
            stop(entry);
            file(this, entry).delete();
            save(this, entry, DownloadEntry.DownloadStatus.cancelled);
        }
    }

    /** Cancels the download and forgets it: saved row and live copy. */
    public void delete(DownloadEntry entry) {
        synchronized (transfers) {
            // cancel saves a cancelled row and notifies first; then the row and the live copy are
            // dropped.
            cancel(entry);
            DBController.getInstance(this).deleteById(entry.id);
            DownloadObservableHub.getInstance(this).remove(entry.id);
        }
    }

    private static void stop(DownloadEntry entry) {
        // Removing lets a later start create a new Transfer; the flag ends the read loop and makes
        // run skip its final save.
        Transfer transfer = transfers.remove(entry.id);
        if (transfer != null) {
            transfer.stopped = true;
        }
    }

    private static File file(Context context, DownloadEntry entry) {
        return DownloadManager.getInstance(context).storage.getFile(entry.name);
    }

    private static void save(Context context, DownloadEntry entry, DownloadEntry.DownloadStatus status) {
        entry.status = status;
        DBController.getInstance(context).newOrUpdate(entry);
        DownloadObservableHub.getInstance(context).notifyUpdate(entry);
    }

    /** One download on a worker thread; a pause, cancel or delete sets stopped and it ends quietly. */
    private static class Transfer implements Runnable {
        final Context context;
        final DownloadEntry entry;
        /**
         * Set by other threads under the lock but read in the read loop without it, hence
         * volatile.
         */
        volatile boolean stopped;

        Transfer(Context context, DownloadEntry entry) {
            this.context = context;
            this.entry = entry;
        }

        @Override
        public void run() {
            synchronized (transfers) {
                // Paused or cancelled before a thread picked it up: return so downloading does not
                // overwrite that status.
                if (stopped) {
                    return;
                }
                save(context, entry, DownloadEntry.DownloadStatus.downloading);
            }
            DownloadEntry.DownloadStatus result = DownloadEntry.DownloadStatus.error;
            HttpURLConnection connection = null;
            try {
                File file = file(context, entry);
                file.getParentFile().mkdirs();
                // Bytes already saved, e.g. 4000 gives the header "bytes=4000-".
                long done = file.length();
                connection = (HttpURLConnection) new URL(entry.url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                // A 4xx or 5xx status goes to the catch, which leaves the result as error.
                if (code >= 400) {
                    throw new IOException("HTTP " + code);
                }
                // Any other success code, e.g. 200, is the full body, so done becomes 0 and the
                // stream at the try below overwrites instead of appending.
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    // The server sends the whole file: start it again.
                    done = 0;
                }
                int length = connection.getContentLength();
                entry.currentLength = (int) done;
                // Content-Length counts only the bytes still to come: 4000 saved plus 6000 sent
                // gives 10000; an unknown length (-1) gives 0, filled in after the loop.
                entry.totalLength = length < 0 ? 0 : (int) done + length;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file, done > 0)) {
                    byte[] buffer = new byte[8192];
                    long told = System.currentTimeMillis();
                    int n;
                    // The flag is checked after each read, so a stop takes effect only when the
                    // current read returns or times out after 15 seconds.
                    while ((n = in.read(buffer)) != -1 && !stopped) {
                        out.write(buffer, 0, n);
                        entry.currentLength += n;
                        // About once a second, which the progress list's speed text counts on.
                        if (System.currentTimeMillis() - told >= 1000) {
                            told = System.currentTimeMillis();
                            DownloadObservableHub.getInstance(context).notifyUpdate(entry);
                        }
                    }
                }
                // With no known length, the bytes received become the total.
                if (entry.totalLength == 0) {
                    entry.totalLength = entry.currentLength;
                }
                // Also reached when a stop broke the loop, but the check under the lock below then
                // returns before this result is saved.
                result = DownloadEntry.DownloadStatus.completed;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            synchronized (transfers) {
                // The stopping call already removed the entry and saved its status; returning
                // keeps that status and sends no broadcast.
                if (stopped) {
                    return;
                }
                // Removed before saving, so a later start of this id can run again.
                transfers.remove(entry.id);
                save(context, entry, result);
            }
            if (result == DownloadEntry.DownloadStatus.completed) {
                context.sendBroadcast(new Intent(DOWNLOAD_COMPLETE).setPackage(context.getPackageName()));
            }
        }
    }
}
