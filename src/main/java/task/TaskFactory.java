package task;

import com.drasavik.fastVideodownloaderapp.downloader.db.DBController;

import javax.inject.Provider;

/** Hands out the table that keeps every download task: DBController. */
public class TaskFactory implements Provider<DBController> {
    private final DownloadTask module;

    public TaskFactory(DownloadTask module) {
        this.module = module;
    }

    @Override
    public DBController get() {
        // Resolved on every get(), not cached in this factory.
        return DBController.getInstance(module.context);
    }
}
