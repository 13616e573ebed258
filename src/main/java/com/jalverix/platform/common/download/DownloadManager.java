/*
 * enqueue writes a PENDING record through the ContentResolver and starts a Worker thread for it,
 * which it files in the static WORKERS map. The Worker reads the URL and file path back from the
 * record, fetches the bytes, and writes status and byte counts into the record as it goes.
 * pauseDownload and remove take the worker out of the map and halt it. resumeDownload starts a new
 * worker only for a record whose status counts as failed. A worker clears its map entry when it
 * ends, but only if the entry is still its own.
 */
package com.jalverix.platform.common.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.jalverix.platform.common.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads the games' APKs: each task becomes a record of DownloadProvider and is fetched to a
 * file of the downloads folder on its own thread; the record carries the status and the bytes
 * done, so SessionStore's cursor on DownloadStatus.CONTENT_URI follows the progress. A paused or
 * broken download resumes where it stopped.
 */
public class DownloadManager {

    /**
     * Status codes of the records, those of the platform's download provider.
     */
    public static class DownloadStatus {
        /**
         * An alias, so callers query the records through this class rather than the provider.
         */
        public static final Uri CONTENT_URI = DownloadProvider.CONTENT_URI;

        /**
         * isStatusFailed compares these codes by range. 193 to 199 are stop states and 400 to 599
         * are errors, so the value of any new code decides which group it falls in.
         */
        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_WAITING_FOR_NETWORK = 195;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_CANCELED = 490;
        public static final int STATUS_UNKNOWN_ERROR = 491;

        /**
         * PENDING counts as running because a worker has already been started, or is about to be,
         * for a pending record.
         */
        public static boolean isStatusRunning(int status) {
            return status == STATUS_PENDING || status == STATUS_RUNNING;
        }

        /**
         * Stopped before the end: paused, waiting for the network, or failed (a cancel aside).
         */
        public static boolean isStatusFailed(int status) {
            // For example, 193 (paused) and 195 (waiting) fall between 192 and 200, so they are
            // failed. 491, or a raw HTTP 404 that Worker stores as the status, falls in 400 to
            // 599. 490 is excluded, and 200 is in neither range.
            return (status > STATUS_RUNNING && status < STATUS_SUCCESS)
                    || (status >= 400 && status < 600 && status != STATUS_CANCELED);
        }
    }

    /**
     * What to download, as the caller describes it.
     */
    public static class DownloadTask {
        /**
         * Only the URI is required. Fields that are never set are stored as null, and visibility
         * as 0.
         */
        private final Uri uri;
        private String title;
        private String packageName;
        private String icon;
        private int visibility;

        public DownloadTask(Uri uri) {
            this.uri = uri;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setVisibility(int visibility) {
            this.visibility = visibility;
        }
    }

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Running downloads by record id, shared by every manager of the process.
     */
    private static final Map<Long, Worker> WORKERS = new HashMap<Long, Worker>();

    private final ContentResolver resolver;

    /**
     * The records are this app's own (packageName), so it is not kept.
     */
    public DownloadManager(ContentResolver resolver, String packageName) {
        this.resolver = resolver;
    }

    /**
     * Records the task and starts it; returns the record's id.
     */
    public long enqueue(DownloadTask task) {
        // Tasks without a package name get a millisecond time stamp as their file name. Two tasks
        // with the same package name share one path.
        String name = task.packageName != null ? task.packageName : String.valueOf(System.currentTimeMillis());
        File file = new File(FileUtils.getDownloadDirPath(), name + ".apk");
        // A new download starts from nothing, not from the file of an earlier one.
        file.delete();
        ContentValues values = new ContentValues();
        values.put("uri", task.uri.toString());
        values.put("title", task.title);
        values.put("package_name", task.packageName);
        values.put("notificationextras", task.icon);
        values.put("visibility", task.visibility);
        values.put("status", DownloadStatus.STATUS_PENDING);
        values.put("destination", 0);
        values.put("mimetype", APK_MIME_TYPE);
        values.put("_data", file.getAbsolutePath());
        // The id is the one the provider appends to CONTENT_URI on insert.
        long id = ContentUris.parseId(resolver.insert(DownloadStatus.CONTENT_URI, values));
        // The worker starts before the id is returned, so the caller must watch the record for
        // progress.
        start(id);
        return id;
    }

    public void pauseDownload(long id) {
        // stopWorker returns null when nothing is running. Then only a PENDING record is marked
        // paused; a record at 491 or 200 keeps its status.
        Worker worker = stopWorker(id);
        if (worker != null || isStatus(id, DownloadStatus.STATUS_PENDING)) {
            setStatus(id, DownloadStatus.STATUS_PAUSED_BY_APP);
        }
    }

    /**
     * Starts a stopped download again, from the bytes it has.
     */
    public void resumeDownload(long id) {
        // A missing record gives null. Running, pending or successful records are left alone, so a
        // live download never gets a second worker this way.
        Integer status = readStatus(id);
        if (status != null && DownloadStatus.isStatusFailed(status)) {
            setStatus(id, DownloadStatus.STATUS_PENDING);
            start(id);
        }
    }

    /**
     * Stops the download and deletes its record and file.
     */
    public void remove(long id) {
        // The worker is halted first so it is no longer writing the file when the file is deleted.
        stopWorker(id);
        String path = readColumn(id, "_data");
        if (path != null) {
            new File(path).delete();
        }
        resolver.delete(DownloadStatus.CONTENT_URI, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * The worker goes into the map before its thread starts. Otherwise a very quick finish would
     * not find itself there, and its entry would stay behind.
     */
    private void start(long id) {
        Worker worker = new Worker(id);
        synchronized (WORKERS) {
            WORKERS.put(id, worker);
        }
        worker.start();
    }

    /**
     * The entry is removed under the lock, but halt runs outside it. finish synchronizes on
     * WORKERS, so joining while holding the lock would block a finishing worker until the join
     * timed out.
     */
    private Worker stopWorker(long id) {
        Worker worker;
        synchronized (WORKERS) {
            worker = WORKERS.remove(id);
        }
        if (worker != null) {
            worker.halt();
        }
        return worker;
    }

    private boolean isStatus(long id, int status) {
        Integer current = readStatus(id);
        return current != null && current == status;
    }

    private Integer readStatus(long id) {
        String status = readColumn(id, "status");
        // The status is read as column text and parsed back into a number.
        return status == null ? null : Integer.valueOf(status);
    }

    /**
     * Returns null when there is no cursor, no matching row, or a null value. The cursor is closed
     * in every case.
     */
    private String readColumn(long id, String column) {
        Cursor cursor = resolver.query(DownloadStatus.CONTENT_URI, new String[]{column}, "_id=?",
                new String[]{String.valueOf(id)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Index 0 is the one column the projection asks for.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void setStatus(long id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        update(id, values);
    }

    /**
     * Every write targets the single row with this _id, and the provider then notifies the cursors
     * on CONTENT_URI.
     */
    private void update(long id, ContentValues values) {
        resolver.update(DownloadStatus.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Fetches one record's URL into its file, appending to what an earlier run left.
     */
    private class Worker extends Thread {
        private final long id;
        /**
         * Both fields are volatile because halt runs on another thread. Seeing the connection lets
         * halt abort a read that is blocked.
         */
        private volatile boolean stopped;
        private volatile HttpURLConnection connection;

        Worker(long id) {
            this.id = id;
        }

        /**
         * Stops the download: its connection is closed, and the thread has ended when this
         * returns, so a resumed download starts from what is on disk.
         */
        void halt() {
            // stopped is set before the disconnect. The IOException that the disconnect raises in
            // run is then taken as a pause, not as a network failure.
            stopped = true;
            HttpURLConnection open = connection;
            if (open != null) {
                open.disconnect();
            }
            // A worker that halts itself skips the join, which would otherwise wait out the full
            // timeout on its own thread.
            if (Thread.currentThread() != this) {
                try {
                    // Waits at most 2000 ms for run to return.
                    join(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        @Override
        public void run() {
            try {
                // If the record is gone, the path is null and the File constructor throws. The
                // RuntimeException branch then records 491, unless the worker was stopped.
                File file = new File(readColumn(id, "_data"));
                // The resume offset is the file's length. A 3145728-byte file asks for the range
                // "bytes=3145728-".
                long done = file.exists() ? file.length() : 0;
                connection = (HttpURLConnection) new URL(readColumn(id, "uri")).openConnection();
                // openConnection does not contact the server yet, so a halt during setup returns
                // before any request is made.
                if (stopped) {
                    return;
                }
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                // One redirect is followed here, and a relative Location is resolved against the
                // current URL. HttpURLConnection does not follow redirects between http and https
                // on its own.
                if (code >= 300 && code < 400 && location != null) {
                    URL target = new URL(connection.getURL(), location);
                    connection.disconnect();
                    connection = (HttpURLConnection) target.openConnection();
                    if (stopped) {
                        return;
                    }
                    // The new connection needs the Range header again.
                    if (done > 0) {
                        connection.setRequestProperty("Range", "bytes=" + done + "-");
                    }
                    code = connection.getResponseCode();
                }
                // A second redirect, or a 3xx with no Location, is stored as 491. A 4xx or 5xx is
                // stored as the HTTP code itself, for example 404.
                if (code >= 300) {
                    finish(code >= 400 ? code : DownloadStatus.STATUS_UNKNOWN_ERROR, null);
                    return;
                }
                // Only a 206 means the server honoured the Range. A 200 sends the whole file, so
                // the offset is reset and the file is rewritten from the start.
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    done = 0;
                }
                // This is -1 when the server gives no length.
                long length = connection.getContentLength();
                ContentValues values = new ContentValues();
                values.put("status", DownloadStatus.STATUS_RUNNING);
                values.put("current_bytes", done);
                // For example, 3000000 bytes done plus 7000000 remaining gives a total of
                // 10000000. An unknown length is stored as -1.
                values.put("total_bytes", length < 0 ? -1 : done + length);
                update(id, values);
                file.getParentFile().mkdirs();
                InputStream in = connection.getInputStream();
                // The file is appended to only when resuming; otherwise it is truncated.
                FileOutputStream out = new FileOutputStream(file, done > 0);
                try {
                    byte[] buffer = new byte[8192];
                    long reported = System.currentTimeMillis();
                    int count;
                    // stopped is checked after each read. A halt therefore ends the loop at the
                    // next chunk, and that chunk is not written.
                    while ((count = in.read(buffer)) != -1 && !stopped) {
                        out.write(buffer, 0, count);
                        done += count;
                        // Progress is written at most every 500 ms, which limits provider writes
                        // and change notifications.
                        if (System.currentTimeMillis() - reported >= 500) {
                            reported = System.currentTimeMillis();
                            ContentValues progress = new ContentValues();
                            progress.put("current_bytes", done);
                            update(id, progress);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // A halted run leaves the status to the caller that halted it. A complete run sets
                // the total to the bytes actually written.
                if (!stopped) {
                    ContentValues end = new ContentValues();
                    end.put("current_bytes", done);
                    end.put("total_bytes", done);
                    finish(DownloadStatus.STATUS_SUCCESS, end);
                }
            } catch (IOException e) {
                // A paused download ends here too, when its connection is closed.
                if (!stopped) {
                    e.printStackTrace();
                    // WAITING_FOR_NETWORK counts as failed, so resumeDownload can restart from the
                    // bytes on disk.
                    finish(DownloadStatus.STATUS_WAITING_FOR_NETWORK, null);
                }
            } catch (RuntimeException e) {
                // This catches failures such as a missing record, and stores them as 491.
                if (!stopped) {
                    e.printStackTrace();
                    finish(DownloadStatus.STATUS_UNKNOWN_ERROR, null);
                }
            } finally {
                // The connection is closed on every outcome, including an early return.
                HttpURLConnection open = connection;
                if (open != null) {
                    open.disconnect();
                }
            }
        }

        /**
         * Only the worker's own entry is removed. After a pause and a resume, a newer worker for
         * the same id may be registered, and it must stay.
         */
        private void finish(int status, ContentValues values) {
            synchronized (WORKERS) {
                if (WORKERS.get(id) == this) {
                    WORKERS.remove(id);
                }
            }
            if (values == null) {
                values = new ContentValues();
            }
            // The status goes into the same update as any final byte counts, so observers see both
            // change together.
            values.put("status", status);
            update(id, values);
        }
    }
}
