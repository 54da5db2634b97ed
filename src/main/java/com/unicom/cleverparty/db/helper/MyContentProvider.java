/*
 * Exposes one SQLite table, t_demo, through the ContentProvider interface, opening the database
 * lazily through MyDBHelper. checkDbHelper runs first in every query, insert, delete and update,
 * and the helper and database it sets are instance state shared by those calls. Each operation
 * matches the URI against the single registered pattern and does nothing for other URIs. Changes
 * notify observers through the ContentResolver captured in onCreate. update behaves as an upsert,
 * inserting the values when no row matched.
 */
package com.unicom.cleverparty.db.helper;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.unicom.cleverparty.utils.SharedPreferencesUtils;

public class MyContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.unicom.cleverparty.db";
    /**
     * Match code for the t_demo pattern; each switch below compares against it.
     */
    public static final int DEMO_ITEM = 24;

    public static final Uri INBOX_URI = Uri.parse("content://" + AUTHORITY + "/" + "t_demo");

    private static final String TABLE_INBOX = "t_demo";

    public static final UriMatcher URIMATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private Context context;
    private ContentResolver resolver = null;
    private MyDBHelper dbHelper = null;
    private SQLiteDatabase db = null;

    static {
        // The "*" makes only URIs with exactly one further path segment after t_demo match, and
        // that segment's value is not used in any SQL below.
        URIMATCHER.addURI(AUTHORITY, "t_demo" + "/*", DEMO_ITEM);
    }

    public MyContentProvider() {
    }


    @Override
    public boolean onCreate() {
        // Only the context and resolver are cached here; the database is opened on first use by
        // checkDbHelper, so onCreate touches no storage.
        context = getContext();
        resolver = context.getContentResolver();
        return true;
    }

    private static final String TAG = "MyContentProvider";

    /**
     * Must run before any use of db. On the first call it gets the helper and opens db. Later it
     * compares the helper's database name with "unicomwork_" followed by the uid from
     * SharedPreferencesUtils, and if they differ it asks MyDBHelper.getInstance again and reopens
     * db from the result.
     */
    public void checkDbHelper() {
        // 当用户是别的用户时需要重新获取dbhelper
        if (dbHelper == null) {
            dbHelper = MyDBHelper.getInstance(context);
            try {
                // If the database can't be opened for writing, a readable handle is kept instead.
                db = dbHelper.getWritableDatabase();
            } catch (SQLiteException e) {
                db = dbHelper.getReadableDatabase();
            }

        } else {
            String databaseName = dbHelper.getDatabaseName();
            if (!databaseName.equals("unicomwork_" + (String) SharedPreferencesUtils.getParams("uid", "uid"))) {
                dbHelper = MyDBHelper.getInstance(context);
                if (dbHelper != null) {
                    try {
                        db = dbHelper.getWritableDatabase();
                    } catch (SQLiteException e) {
                        db = dbHelper.getReadableDatabase();
                    }
                }
            }
        }

    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder
    ) {
        checkDbHelper();
        Cursor c = null;
        int match = URIMATCHER.match(uri);
        switch (match) {
            case DEMO_ITEM:

                // sortOrder is passed on to the query;
                // unmatched URIs return a null cursor.
                c = db.query(TABLE_INBOX, projection, selection, selectionArgs, null, null, sortOrder);
                break;


            default:
                break;
        }

        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        checkDbHelper();
        Uri newUri = null;
        int match = URIMATCHER.match(uri);
        switch (match) {
            case DEMO_ITEM:
                long rowID = db.insert(TABLE_INBOX, null, values);
                // SQLiteDatabase.insert returns -1 on failure, and that is turned into an
                // exception rather than a null Uri.
                if (rowID < 0) {
                    throw new SQLiteException("Unable to insert " + values + " for "
                            + uri);
                }
                // Appends the row id as a last path segment, so rowID 7 adds /7 to the given uri.
                newUri = ContentUris.withAppendedId(uri, rowID);
                // Only a successful insert notifies, whereas delete and update notify even for
                // unmatched URIs.
                resolver.notifyChange(uri, null);

                break;

            default:
                break;
        }
        return newUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkDbHelper();
        int count = 0;
        int match = URIMATCHER.match(uri);
        switch (match) {
            case DEMO_ITEM:


                // A null selection deletes every row in the table; the returned count is the
                // number of rows removed.
                count = db.delete(TABLE_INBOX, selection, selectionArgs);

                break;

            default:
                break;
        }
        resolver.notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        checkDbHelper();
        int count = 0;
        int match = URIMATCHER.match(uri);
        switch (match) {
            case DEMO_ITEM:
                int ret = db.update(TABLE_INBOX, values, selection, selectionArgs);
                count = ret;

                ContentUris.withAppendedId(uri, ret);
                // 没有更新到记录时改为插入
                if (ret == 0) {
                    // The insert ignores the selection, so values alone must describe the new row;
                    // for example, an update with "id=5" that matches nothing inserts one row from
                    // values and reports a count of 1.
                    long rowID = db.insert(TABLE_INBOX, null, values);
                    if (rowID < 0) {
                        throw new SQLiteException("Unable to insert " + values
                                + " for " + uri);
                    }
                    ContentUris.withAppendedId(uri, rowID);
                    count = 1;
                }

                break;

            default:
                break;
        }
        resolver.notifyChange(uri, null);
        return count;
    }
}
