/*
 * Exposes one SQLite key/value table through the ContentProvider interface, addressed by content
 * URI. onCreate registers two URI shapes with a UriMatcher: the bare table path for the whole
 * table and the table path plus a numeric id for one row. It also creates the nested open helper,
 * which builds the table on first open and rebuilds it on a version change. Each CRUD method turns
 * the match code into a table-wide statement or a single-row statement, and a single-row statement
 * ANDs the id onto any caller selection.
 */
package com.garletor.bsjsdk.profile.ContentProvider;

import static com.garletor.bsjsdk.profile.ProfileManager.log;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.garletor.bsjsdk.profile.ProfileConstants.UserInfoContract;

public final class GarletorProvider extends ContentProvider {
    /**
     * Built once in onCreate and consulted by every CRUD method; a URI of neither registered shape
     * yields UriMatcher.NO_MATCH (-1) and falls into the default branch.
     */
    private UriMatcher uriMatcher;
    /**
     * Stays null when onCreate catches an exception; insert, delete and update test it and throw
     * IllegalArgumentException instead of failing on a null helper.
     */
    private DatabaseHelper dbHelper = null;

    public GarletorProvider() {
    }

    @Override
    public boolean onCreate() {
        try{
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(UserInfoContract.AUTHORITY,UserInfoContract.TABLE_NAME,UserInfoContract.URI_DIR);
            uriMatcher.addURI(UserInfoContract.AUTHORITY,UserInfoContract.TABLE_NAME+"/#",UserInfoContract.URI_ITEM);
            // Only stores the context; the database file is opened, and the table created, on the
            // first getWritableDatabase or getReadableDatabase call.
            dbHelper = new DatabaseHelper(getContext());
        } catch (Exception e) {
            log("GarletorProvider.Create exception: " + e.getMessage());
        }
        // Reports success even after a caught setup failure, which then surfaces through the null
        // checks in each later call.
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (dbHelper == null) {
            throw new IllegalArgumentException("DBHelpe is null");
        }

        // Only the table-wide URI is accepted, because the row id is assigned by the autoincrement
        // column.
        if (uri == null || uriMatcher.match(uri) != UserInfoContract.URI_DIR) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        if (values == null) {
            values = new ContentValues();
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert catches the SQL error and returns -1 on failure rather than
        // throwing.
        long rowId = db.insert(UserInfoContract.TABLE_NAME, null, values);
        // For rowId 7 this is the table URI with /7 appended; a failed insert still returns a URI,
        // ending in /-1.
        Uri ecgUri = ContentUris.withAppendedId(UserInfoContract.CONTENT_URI, rowId);

        // Observers are notified only when a row was written, and on the new row's URI.
        if (rowId >= 0) {
            getContext().getContentResolver().notifyChange(ecgUri, null);
        }

        return ecgUri;
    }

    @Override
    public int delete(Uri uri, String whereClause, String[] whereArgs) {
        if (dbHelper == null) {
            throw new IllegalArgumentException("DBHelpe is null");
        }

        if (uri == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        int match = uriMatcher.match(uri);
        switch (match) {
            case UserInfoContract.URI_DIR:
                // With the table URI the caller's clause is used as given; a null clause deletes
                // every row.
                count = db.delete(UserInfoContract.TABLE_NAME, whereClause, whereArgs);
                break;
            case UserInfoContract.URI_ITEM:
                long ecgId = ContentUris.parseId(uri);
                // The id comes from parseId, so it is numeric and can be concatenated; for
                // .../userinfo_v3/5 with clause "k=?" the result is "id=5 and (k=?)".
                String _Id = UserInfoContract.COLUMN_ID + "=" + ecgId;
                // The parentheses keep an OR inside the caller clause bound to the id test, e.g.
                // id=5 and (k='a' or k='b').
                String realWhere = (!TextUtils.isEmpty(whereClause)) ? (" and (" + whereClause
                        + ")") : "";
                count = db.delete(UserInfoContract.TABLE_NAME, _Id + realWhere, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        db.close();
        ContentResolver resolver = getContext().getContentResolver();
        if (resolver != null) {
            // Notifies on the request URI even when count is 0.
            resolver.notifyChange(uri, null);
        }

        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String whereClause,
                      String[] whereArgs) {
        if (dbHelper == null) {
            throw new IllegalArgumentException("DBHelpe is null");
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        int match = uriMatcher.match(uri);
        switch (match) {
            case UserInfoContract.URI_DIR:
                // ProviderStorage updates through this branch with "k=?"; a null whereClause here
                // updates every row.
                count = db.update(UserInfoContract.TABLE_NAME, values, whereClause, whereArgs);
                break;
            case UserInfoContract.URI_ITEM:
                long ecgId = ContentUris.parseId(uri);
                String realWhere = (!TextUtils.isEmpty(whereClause)) ? (" and (" + whereClause
                        + ")") : "";
                String _id = UserInfoContract.COLUMN_ID + "=" + ecgId;
                // whereArgs bind only to placeholders in the caller clause, since the id part has
                // none.
                count = db.update(UserInfoContract.TABLE_NAME, values, _id + realWhere, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        db.close();
        return count;
    }


    @Override
    public String getType(Uri uri) {
        // At the given URI, return the content provider MIME type.
        if (uriMatcher == null) {
            throw new IllegalArgumentException("DBHelpe is null");
        }
        // CODE_DIR and CODE_ITEM equal URI_DIR and URI_ITEM, so these cases line up with the codes
        // registered in onCreate.
        switch (uriMatcher.match(uri)) {
            case UserInfoContract.CODE_DIR:
                return UserInfoContract.CONTENT_TYPE_DIR;
            case UserInfoContract.CODE_ITEM:
                return UserInfoContract.CONTENT_TYPE_ITEM;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        if (uriMatcher == null) {
            throw new IllegalArgumentException("DBHelpe is null");
        }
        // Opening for read runs DatabaseHelper.onCreate if the file is new.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        int match = uriMatcher.match(uri);
        switch (match) {
            case UserInfoContract.URI_DIR:
                // ProviderStorage.isAvailable probes through this branch with no projection or
                // selection and only tests the cursor for null.
                c = db.query(UserInfoContract.TABLE_NAME, projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            case UserInfoContract.URI_ITEM:
                long id = ContentUris.parseId(uri);
                String realWhere = (!TextUtils.isEmpty(selection)) ? (" and (" + selection + ")")
                        : "";
                // For .../userinfo_v3/3 with selection "k=?" this reads rows where id=3 and (k=?).
                c = db.query(UserInfoContract.TABLE_NAME, projection, UserInfoContract.COLUMN_ID + "=" + id + realWhere, selectionArgs,
                        null, null, sortOrder);
                if (getContext().getContentResolver() != null) {
                    // Ties the single-row cursor to its URI so it receives later notifyChange
                    // calls on that URI.
                    c.setNotificationUri(getContext().getContentResolver(), uri);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return c;
    }

    /**
     * SQLiteOpenHelper calls onCreate when the file is new and onUpgrade when the stored version
     * is below DB_VERSION.
     */
    private static final class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context){
            super(context,UserInfoContract.DB_NAME,null,UserInfoContract.DB_VERSION);
        }

        public void onCreate(SQLiteDatabase db) {
            // Called when the database is created for the first time. This is where the
            // creation of tables and the initial population of the tables should happen.
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE ");
            builder.append(UserInfoContract.TABLE_NAME);
            builder.append(" (");
            // These column names must match COLUMN_ID, COLUMN_KEY and COLUMN_VALUE, which the
            // provider and ProviderStorage use in clauses and cursor lookups.
            builder.append("id integer primary key autoincrement, ");
            // k has no UNIQUE constraint; ProviderStorage.put looks the key up first and updates
            // instead of inserting when it is found.
            builder.append("k varchar(127), ");
            builder.append("v varchar(256));");
            String sql = builder.toString();
            if (db == null) {
                log("DBOpenHelper.onCreate exception: db=null");
                return;
            }
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Called when the database needs to be upgraded. The implementation
            // should use this method to drop tables, add tables, or do anything else it
            // needs to upgrade to the new schema version.
            String sql = "DROP TABLE IF EXISTS " + UserInfoContract.TABLE_NAME;
            if (db == null) {
                log("DBOpenHelper.onUpgrade exception: db=null");
                return;
            }
            // Drops the table with every stored pair, then recreates it empty through onCreate, so
            // no data survives a version change.
            db.execSQL(sql);
            this.onCreate(db);
        }
    }
}
