package task;

import javax.inject.Provider;

import storage.DownloadManager;
import storage.DownloadStorage;

/** Hands out the DownloadManager, which keeps its files in the store that the store provider hands out. */
public class TaskManagerFactory implements Provider<DownloadManager> {
    private final DownloadTask module;
    private final Provider<DownloadStorage> storeProvider;

    public TaskManagerFactory(DownloadTask module, Provider<DownloadStorage> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    @Override
    public DownloadManager get() {
        DownloadManager manager = DownloadManager.getInstance(module.context);
        // Each get() replaces the shared manager's store, and every holder of the manager sees the
        // new one.
        manager.storage = storeProvider.get();
        return manager;
    }
}
