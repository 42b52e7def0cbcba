package task;

import javax.inject.Provider;

import observer.DownloadObservableHub;

/** Hands out what tells each change of a task's state: DownloadObservableHub. */
public class TaskStateFactory implements Provider<DownloadObservableHub> {
    private final DownloadTask module;

    public TaskStateFactory(DownloadTask module) {
        this.module = module;
    }

    @Override
    public DownloadObservableHub get() {
        // The same hub DownloadManager uses, since getInstance keeps one instance whatever context
        // is given.
        return DownloadObservableHub.getInstance(module.context);
    }
}
