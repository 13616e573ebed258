/*
 * Serves a 200,000-byte seeded random file from a loopback server that honours a Range header, and
 * enqueues it through DownloadManager. The task's columns are then read back through the
 * ContentResolver at DownloadStatus.CONTENT_URI. With holdHalf set, the first request without a
 * Range sends half the bytes and blocks on the release latch, so the test can pause with half the
 * file on disk. The resumed request's Range header is kept in range to show where the download
 * restarted. tearDown counts the latch down before stopping the server, so a held handler thread
 * can finish.
 */
package com.jalverix.platform.common.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** DownloadManager fetches a URL into a file through its provider's records, and resumes a paused download from the bytes on disk. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final byte[] apk = new byte[200_000];
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private String url;
    private volatile String range;
    private volatile boolean holdHalf;
    private ContentResolver resolver;
    private DownloadManager manager;

    @Before
    public void setUp() throws Exception {
        // Seed 1 gives the same bytes on every run, and random content makes a misplaced resume
        // offset show up in the final byte comparison.
        new Random(1).nextBytes(apk);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            String asked = exchange.getRequestHeaders().getFirst("Range");
            int from = 0;
            if (asked != null) {
                range = asked;
                // Every non-digit is stripped, so "bytes=100000-" parses to 100000; only the
                // open-ended form yields a single offset.
                from = Integer.parseInt(asked.replaceAll("\\D", ""));
                // For an offset of 100000 this reads "bytes 100000-199999/200000": the last index,
                // not the length, closes the span.
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
            }
            // A range request gets 206 and the remaining length, for example 200000 - 100000 =
            // 100000 bytes; a plain request gets 200 and all 200000.
            exchange.sendResponseHeaders(asked == null ? 200 : 206, apk.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                // Only the first, range-less request is held; the resumed request carries a Range
                // and takes the else branch.
                if (holdHalf && asked == null) {
                    out.write(apk, 0, apk.length / 2);
                    out.flush();
                    // Blocks for up to five seconds for tearDown's countDown; if the client closed
                    // the connection meanwhile, the next write throws into the catch below.
                    release.await(5, TimeUnit.SECONDS);
                    out.write(apk, apk.length / 2, apk.length / 2);
                } else {
                    out.write(apk, from, apk.length - from);
                }
            } catch (Exception ignored) {
                // the client went away (a pause)
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        manager = new DownloadManager(resolver, "com.jalverix.platform");
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
    }

    private long enqueue() {
        DownloadManager.DownloadTask task = new DownloadManager.DownloadTask(Uri.parse(url));
        task.setTitle("Game");
        task.setPackageName("com.example.game");
        task.setIcon("http://example/icon.png");
        task.setVisibility(0);
        return manager.enqueue(task);
    }

    private String column(long id, String name) {
        // Every column is read with getString, so numeric columns come back as decimal text, which
        // is what the status and byte-count comparisons expect.
        try (Cursor c = resolver.query(DownloadManager.DownloadStatus.CONTENT_URI, null, "_id=?",
                new String[]{String.valueOf(id)}, null)) {
            c.moveToFirst();
            return c.getString(c.getColumnIndex(name));
        }
    }

    private void awaitStatus(long id, int status) throws InterruptedException {
        // Polls up to 500 times at 10 ms, then asserts, so a status that is never reached fails
        // with the last value seen.
        for (int i = 0; i < 500 && !String.valueOf(status).equals(column(id, "status")); i++) {
            Thread.sleep(10);
        }
        assertEquals(String.valueOf(status), column(id, "status"));
    }

    @Test
    public void pausedDownloadResumesFromTheBytesOnDisk() throws Exception {
        holdHalf = true;
        long id = enqueue();
        File file = new File(column(id, "_data"));
        // Waits for 100000 bytes, the half that the held request sends before blocking, so the
        // pause happens with half the file on disk.
        for (int i = 0; i < 500 && file.length() < apk.length / 2; i++) {
            Thread.sleep(10);
        }

        manager.pauseDownload(id);
        assertEquals("193", column(id, "status"));
        manager.resumeDownload(id);

        awaitStatus(id, DownloadManager.DownloadStatus.STATUS_SUCCESS);
        // The resumed request starts at the file's length, 200000 / 2 = 100000, rather than asking
        // for the whole file again.
        assertEquals("bytes=" + apk.length / 2 + "-", range);
        assertEquals(String.valueOf(apk.length), column(id, "current_bytes"));
        assertEquals("com.example.game", column(id, "package_name"));
        // Comparing every byte shows the resumed part was written straight after the first half,
        // with no gap or repeat.
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }
}
