package task;

import com.drasavik.fastVideodownloaderapp.downloader.core.DownloadService;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/** Hands out the queue where download tasks wait for one of DownloadService's threads. */
public class TaskQueueFactory implements Provider<ExecutorService> {
    /**
     * The module is unused; the queue is DownloadService's static one.
     */
    public TaskQueueFactory(DownloadTask module) {
    }

    @Override
    public ExecutorService get() {
        return DownloadService.queue;
    }
}
