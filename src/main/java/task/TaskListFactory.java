package task;

import com.drasavik.fastVideodownloaderapp.downloader.entities.DownloadEntry;

import java.util.ArrayList;

import javax.inject.Provider;

import storage.DownloadManager;

/** Hands out the list of the download tasks not yet completed. */
public class TaskListFactory implements Provider<ArrayList<DownloadEntry>> {
    private final DownloadTask module;

    public TaskListFactory(DownloadTask module) {
        this.module = module;
    }

    @Override
    public ArrayList<DownloadEntry> get() {
        // A new read of the database on each call; empty, never null, when nothing unfinished is
        // stored.
        return DownloadManager.getInstance(module.context).getAllEntries();
    }
}
