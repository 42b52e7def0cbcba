// Replacement for com.coolerfall.download.DownloadManager of the HTTP download-manager library
// (Android-HttpDownloadManager, obfuscated as j3.j_2 with its builder j3.j_2.a), which no registry
// serves. Written from this app's callers: add() queues a request, worker threads fetch it over
// HTTP into a ".part" file that is renamed to the destination once complete, retrying failed tries,
// and the request's callback hears of start, progress, success and failure on the main looper.
package com.coolerfall.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadManager {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final AtomicLong NEXT_SEQUENCE = new AtomicLong();

    private final Context context;
    private final OkHttpDownloader downloader;
    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadManager(Builder builder) {
        context = builder.context;
        downloader = builder.downloader != null ? builder.downloader : OkHttpDownloader.create(new OkHttpClient());
        int threads = Math.max(1, builder.threadPoolSize);
        executor = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
        // Idle workers end, so a manager that is dropped leaves no threads behind.
        executor.allowCoreThreadTimeOut(true);
    }

    /** Queues the request and returns the id that its callbacks receive. */
    public int add(DownloadRequest request) {
        int id = NEXT_ID.incrementAndGet();
        executor.execute(new DownloadTask(request, id));
        return id;
    }

    public static final class Builder {
        private Context context;
        private OkHttpDownloader downloader;
        private int threadPoolSize = 3;

        /** With a context, a request runs only on the network types it allows. */
        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        /** How many downloads run at once; the others wait, higher priority first. */
        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }

    private final class DownloadTask implements Runnable, Comparable<DownloadTask> {
        private final DownloadRequest request;
        private final int id;
        private final long sequence = NEXT_SEQUENCE.incrementAndGet();

        DownloadTask(DownloadRequest request, int id) {
            this.request = request;
            this.id = id;
        }

        @Override
        public int compareTo(DownloadTask other) {
            int byPriority = other.request.priority.compareTo(request.priority);
            return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
        }

        @Override
        public void run() {
            final DownloadCallback callback = request.downloadCallback;
            int statusCode = -1;
            String message = "";
            for (int tries = 0; tries <= request.retryTime; tries++) {
                if (tries > 0 && !pause(request.retryIntervalMillis)) {
                    break;
                }
                statusCode = -1;
                try {
                    statusCode = fetch();
                    if (statusCode / 100 == 2) {
                        mainHandler.post(() -> callback.onSuccess(id, request.destinationFilePath));
                        return;
                    }
                    message = "HTTP " + statusCode;
                    if (statusCode < 500) {
                        // A client error such as 404 stays the same on another try.
                        break;
                    }
                } catch (IOException | RuntimeException e) {
                    message = String.valueOf(e);
                }
            }
            final int code = statusCode;
            final String errMsg = message;
            mainHandler.post(() -> callback.onFailure(id, code, errMsg));
        }

        /** One try; returns the HTTP status, having written the file when it is 2xx. */
        private int fetch() throws IOException {
            checkNetwork();
            final DownloadCallback callback = request.downloadCallback;
            File target = new File(request.destinationFilePath);
            File partial = new File(target.getPath() + ".part");
            try (Response response = downloader.get(request.url)) {
                if (!response.isSuccessful()) {
                    return response.code();
                }
                ResponseBody body = response.body();
                final long total = body.contentLength();
                mainHandler.post(() -> callback.onStart(id, total));
                File folder = target.getAbsoluteFile().getParentFile();
                if (folder != null) {
                    folder.mkdirs();
                }
                long written = 0;
                long lastReport = System.nanoTime();
                long interval = TimeUnit.MILLISECONDS.toNanos(request.progressIntervalMillis);
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partial)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        written += count;
                        long now = System.nanoTime();
                        if (now - lastReport >= interval) {
                            lastReport = now;
                            postProgress(written, total);
                        }
                    }
                }
                postProgress(written, total);
                if (!partial.renameTo(target)) {
                    throw new IOException("cannot move " + partial + " to " + target);
                }
                return response.code();
            } catch (IOException | RuntimeException e) {
                partial.delete();
                throw e;
            }
        }

        private void postProgress(final long written, final long total) {
            final DownloadCallback callback = request.downloadCallback;
            mainHandler.post(() -> callback.onProgress(id, written, total));
        }

        private void checkNetwork() throws IOException {
            if (context == null) {
                return;
            }
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnected()) {
                throw new IOException("no network connection");
            }
            int type = info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET
                    ? DownloadRequest.NETWORK_WIFI : DownloadRequest.NETWORK_MOBILE;
            if ((request.allowedNetworkTypes & type) == 0) {
                throw new IOException("network type not allowed for this download");
            }
        }

        /** Waits between tries; false when the worker is interrupted. */
        private boolean pause(long millis) {
            try {
                Thread.sleep(millis);
                return true;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
