/*
 * Keeps the download records in a single table of downloads.db. Query, insert, update and delete
 * all go straight to that table; the Uri argument is not used, and the selection alone picks the
 * rows. Every write then notifies CONTENT_URI, which the cursors returned by query are registered
 * on.
 */
package com.jalverix.platform.common.download;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The download records that DownloadManager keeps and SessionStore queries
 * (DownloadManager.DownloadStatus.CONTENT_URI): one row a download, in the column names of the
 * platform's download provider. Every change is announced on CONTENT_URI, so cursors on it see
 * the progress.
 */
public class DownloadProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.jalverix.platform.downloads/downloads");

    private static final String TABLE = "downloads";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The helper opens or creates the database on the first getReadableDatabase or
        // getWritableDatabase call, at schema version 1.
        helper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // current_bytes starts at 0 and total_bytes at -1 (unknown). Worker overwrites
                // both once the server answers.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, title TEXT,"
                        + " package_name TEXT, notificationextras TEXT, visibility INTEGER, status INTEGER,"
                        + " destination INTEGER DEFAULT 0, mimetype TEXT, current_bytes INTEGER DEFAULT 0,"
                        + " total_bytes INTEGER DEFAULT -1, _data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        // This registration makes the returned cursor see the notifications that every write
        // sends.
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure. The returned Uri then ends in -1.
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        notifyChange();
        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The update uses the caller's selection, which DownloadManager always sets to one _id.
        int count = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        notifyChange();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        notifyChange();
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private void notifyChange() {
        Context context = getContext();
        // A null observer means every registered observer of CONTENT_URI is told.
        context.getContentResolver().notifyChange(CONTENT_URI, null);
    }
}
