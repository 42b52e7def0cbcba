/*
 * Runs real downloads under Robolectric. Each test clears the app's singletons, creates a
 * DownloadService that the application can bind to, and queues work through DownloadManager. It
 * then hands the recorded startService intents to the service with deliver and spins the main
 * looper with await until a condition holds. Transfers go to FileServer, an in-process HTTP server
 * on a loopback port that serves one fixed body and records every Range header. Results are read
 * back from the saved file, the DBController row and the DOWNLOAD_COMPLETE broadcasts counted by
 * completions. One server is shared by every test in the class.
 */
package com.drasavik.fastVideodownloaderapp.downloader.core;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drasavik.fastVideodownloaderapp.downloader.db.DBController;
import com.drasavik.fastVideodownloaderapp.downloader.entities.DownloadEntry;
import com.drasavik.fastVideodownloaderapp.downloader.entities.DownloadEntry.DownloadStatus;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.rating.VideoUrlPatterns;
import observer.DownloadObservableHub;
import observer.DownloadStatusObserver;
import storage.DownloadManager;
import storage.DownloadStorage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads handed to DownloadManager run in DownloadService against a small HTTP server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * Static so that the class-level setup can start it once and the static helpers entry and url
     * can reach it.
     */
    public static FileServer server;
    private Application app;
    private DownloadService service;
    private DownloadManager manager;

    /** A few KB on 127.0.0.1, with Range; while hold is set, a whole-file answer stops after half the bytes until it opens. */
    public static class FileServer {
        /**
         * The downloaded files are compared byte for byte with this 24 KB body.
         */
        public final byte[] body = new byte[24 * 1024];
        /**
         * Synchronized because handlers add to it on pool threads while the test thread reads it.
         * Index 0 is the first request a test makes.
         */
        public final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
        /**
         * Volatile because the test thread sets and opens it while a handler thread reads it.
         */
        public volatile CountDownLatch hold;
        private final HttpServer http;

        public FileServer() throws IOException {
            // A fixed seed gives the same bytes on every run.
            new Random(7).nextBytes(body);
            // Port 0 lets the system pick a free port, which url reads back from the bound
            // address.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // A cached pool serves each request on its own thread, so a response waiting on the
            // hold latch does not block other requests.
            http.setExecutor(Executors.newCachedThreadPool());
            http.createContext("/", this::serve);
            http.start();
        }

        public String url(String name) {
            return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + name;
        }

        private void serve(HttpExchange exchange) throws IOException {
            // The path without its leading slash. Its prefix selects the behaviour: "missing"
            // gives 404, "norange" ignores Range, and "chunked" sends no length.
            String name = exchange.getRequestURI().getPath().substring(1);
            String range = exchange.getRequestHeaders().getFirst("Range");
            // String.valueOf stores the text "null" when there is no Range header, so a fresh
            // download records "null".
            ranges.add(String.valueOf(range));
            if (name.startsWith("missing")) {
                // A length of -1 tells the server that the response has no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // Strips "bytes=" and "-" from the open-ended form that a resume sends. For example,
            // "bytes=12288-" gives 12288, and "norange" files always start at 0.
            int from = range == null || name.startsWith("norange") ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-", "$1"));
            // A start of 0, from no header or from "bytes=0-", falls through to a plain 200 with
            // the whole file.
            if (from > 0) {
                // For from = 12288 this reads "bytes 12288-24575/24576", followed by the 12288
                // remaining bytes.
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                exchange.sendResponseHeaders(206, body.length - from);
            } else {
                // A length of 0 makes the server use chunked encoding with no Content-Length, so
                // the client learns the total only when the stream ends.
                exchange.sendResponseHeaders(200, name.startsWith("chunked") ? 0 : body.length);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                // Read once into a local variable, so a change to hold during this response does
                // not affect it.
                CountDownLatch gate = hold;
                // Only whole-file answers are held. A 206 resume is written straight through.
                if (gate != null && from == 0) {
                    // The first 12288 bytes are flushed, so the client can reach exactly half,
                    // which the pause test waits for.
                    out.write(body, 0, body.length / 2);
                    out.flush();
                    gate.await();
                    // Once released, the write continues from the midpoint, so the stream still
                    // carries each byte once.
                    from = body.length / 2;
                }
                out.write(body, from, body.length - from);
            } catch (IOException | InterruptedException gone) {
                // The app stopped reading.
            }
        }
    }

    @BeforeClass
    public static void startServer() throws IOException {
        server = new FileServer();
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.http.stop(0);
    }

    @Before
    public void setUp() throws Exception {
        // Cleared before anything calls getInstance, so the singletons are built against this
        // test's new application.
        forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        service = runService();
        manager = DownloadManager.getInstance(app);
        // The server is static, so a latch or recorded ranges left by an earlier test would
        // otherwise stall or confuse this one.
        server.hold = null;
        server.ranges.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Cleared again so that no instance tied to this test's application carries into the next
        // one.
        forgetSingletons();
    }

    /** Each test has a fresh application and data folder: the app's singletons must open them again. */
    public static void forgetSingletons() throws Exception {
        // Each class must keep its singleton in a static field named instance. If the field is
        // absent, getDeclaredField throws and the test fails in setup.
        for (Class<?> type : Arrays.asList(DBController.class, DownloadManager.class, DownloadObservableHub.class)) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // The null target works because the field is static, and the null value forces the
            // next getInstance to build a new object.
            instance.set(null, null);
        }
    }

    /** The service as the system runs it for the app: created once and bound on request; see deliver for starts. */
    public static DownloadService runService() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs onCreate only. Start commands reach the service through deliver.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        Intent bind = new Intent(app, DownloadService.class);
        // Robolectric does not start services by itself, so its shadow is told to answer
        // bindService for this component with this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.onBind(bind));
        return service;
    }

    /** Hands each startService of the app to the running service, as the system would. */
    public static void deliver(DownloadService service) {
        Intent intent;
        // getNextStartedService removes each queued intent, so the loop drains every start made
        // since the last call. Each one is passed with flags 0 and start id 1.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
    }

    /** Runs the main looper until the condition holds; the transfers run on their own threads. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks posted to the main thread, such as status updates the transfer
            // threads hand back. Without this step they would never run.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition met just before the 10-second limit
            // still passes.
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** A download as the browser's download dialog makes it. */
    public static DownloadEntry entry(String name) {
        String url = server.url(name);
        // The path comes from DownloadStorage for the same name, so file(name) reads back the file
        // that was downloaded.
        return new DownloadEntry("", url, DownloadStorage.getInstance().getFilePath(name), name, false, false, VideoUrlPatterns.downloadType);
    }

    public static int completions() {
        int count = 0;
        // Robolectric keeps every broadcast the application sent during the test, so the count
        // adds up across downloads within one test.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (DownloadService.DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    private DownloadStatus saved(DownloadEntry entry) {
        // Reads the stored row rather than the in-memory entry, so the check covers what was
        // persisted.
        return DBController.getInstance(app).queryById(entry.id).status;
    }

    private byte[] file(String name) throws IOException {
        return Files.readAllBytes(DownloadStorage.getInstance().getFile(name).toPath());
    }

    @Test
    public void addedDownloadIsSavedToTheFolderRecordedToldAndAnnounced() throws Exception {
        final List<DownloadEntry> told = new ArrayList<>();
        DownloadObservableHub.getInstance(app).addObserver(new DownloadStatusObserver() {
            @Override
            public void notifyUpdate(DownloadEntry entry) {
                told.add(entry);
            }
        });
        DownloadEntry entry = entry("video.mp4");
        manager.add(entry);
        deliver(service);
        // The completion broadcast is the signal that the whole transfer and its bookkeeping are
        // done.
        await("the download", () -> completions() == 1);

        assertArrayEquals(server.body, file("video.mp4"));
        DownloadEntry row = DBController.getInstance(app).queryById(entry.id);
        assertEquals(DownloadStatus.completed, row.status);
        assertEquals(server.body.length, row.currentLength);
        assertEquals(server.body.length, row.totalLength);
        // Only a lower bound is asserted, because the number of progress notifications depends on
        // how the bytes arrive.
        assertTrue(told.size() >= 3);
        assertEquals(DownloadStatus.completed, told.get(told.size() - 1).status);
        // The broadcast must be addressed to the app's own package.
        assertEquals(app.getPackageName(), shadowOf(app).getBroadcastIntents().get(0).getPackage());
        // Finished downloads leave the Progress list and no longer count as running.
        assertTrue(manager.getAllEntries().isEmpty());
        assertFalse(manager.isRunning());
    }

    @Test
    public void pauseStopsTheTransferAndResumeFetchesTheRestWithRange() throws Exception {
        // Set before the download starts, so the first response stops after half the file.
        server.hold = new CountDownLatch(1);
        final DownloadEntry entry = entry("clip.mp4");
        manager.add(entry);
        deliver(service);
        final int half = server.body.length / 2;
        // The service updates the same entry object that was added, so its currentLength can be
        // polled directly. Here half is 12288.
        await("half the bytes", () -> entry.currentLength == half);
        assertTrue(manager.isRunning());

        // The pause is delivered while the server is still holding the stream. The latch is opened
        // afterwards only to free the handler thread.
        manager.pause(entry);
        deliver(service);
        server.hold.countDown();
        // Checked without waiting, so the paused state must already be stored once deliver
        // returns.
        assertEquals(DownloadStatus.paused, saved(entry));
        assertFalse(manager.isRunning());
        // A paused download stays in the manager's list.
        assertEquals(entry.id, manager.getAllEntries().get(0).id);

        manager.resume(entry);
        deliver(service);
        await("the rest", () -> completions() == 1);
        // The second request resumes from 12288, sending "bytes=12288-".
        assertEquals("bytes=" + half + "-", server.ranges.get(1));
        assertArrayEquals(server.body, file("clip.mp4"));
        assertEquals(DownloadStatus.completed, saved(entry));
    }

    @Test
    public void failedAndUnusualAnswersEndInTheRightState() throws Exception {
        // A failing server leaves the download in error, for the list to offer a resume; nothing is announced.
        final DownloadEntry missing = entry("missing.mp4");
        manager.add(missing);
        deliver(service);
        // The added entry object is polled, because the service sets its status to error.
        await("the failure", () -> missing.status == DownloadStatus.error);
        assertEquals(DownloadStatus.error, saved(missing));
        assertEquals(0, completions());

        // A server that ignores Range sends the whole file again: it replaces the part, not appends to it.
        DownloadEntry partial = entry("norange.mp4");
        // Writes a 100-byte partial file as if an earlier download had stopped. mkdirs is needed
        // because the folder may not yet exist in this test's storage.
        File file = DownloadStorage.getInstance().getFile("norange.mp4");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.copyOf(server.body, 100));
        partial.status = DownloadStatus.paused;
        // Stored as paused so that resume treats it as an interrupted download.
        manager.update(partial);
        manager.resume(partial);
        deliver(service);
        await("the whole file", () -> completions() == 1);
        // Index 1, because index 0 holds "null" from the missing.mp4 request. The offset matches
        // the 100 bytes already on disk.
        assertEquals("bytes=100-", server.ranges.get(1));
        // The server answered 200 with all 24576 bytes. A file equal to the body, rather than 100
        // + 24576 bytes, shows the part was overwritten.
        assertArrayEquals(server.body, file("norange.mp4"));

        // Without a length the total is known at the end.
        final DownloadEntry unsized = entry("chunked.mp4");
        manager.add(unsized);
        deliver(service);
        // The count is 2 because the norange download already sent one completion in this test.
        await("the unsized file", () -> completions() == 2);
        assertEquals(server.body.length, DBController.getInstance(app).queryById(unsized.id).totalLength);
    }
}
