package task;

import javax.inject.Provider;

import storage.DownloadStorage;

/** Hands out the store of the downloaded files: DownloadStorage. */
public class TaskStoreFactory implements Provider<DownloadStorage> {
    /**
     * The module is unused; the store is one instance per process.
     */
    public TaskStoreFactory(DownloadTask module) {
    }

    @Override
    public DownloadStorage get() {
        return DownloadStorage.getInstance();
    }
}
