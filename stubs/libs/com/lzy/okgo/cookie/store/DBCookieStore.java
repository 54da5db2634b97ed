/*
 * Stand-in for okgo's DBCookieStore (com.lzy.okgo, not served): keeps the cookies of each host in a
 * small SQLite database of the app, so they outlive the process; expired ones are dropped.
 */
package com.lzy.okgo.cookie.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore implements CookieStore {
    private final SQLiteOpenHelper helper;

    public DBCookieStore(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "okgo_cookie.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE cookie (host TEXT, name TEXT, domain TEXT, path TEXT, cookie TEXT, PRIMARY KEY (host, name, domain, path))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Cookie c : cookies) {
            if (c.expiresAt() < System.currentTimeMillis()) {
                db.delete("cookie", "host=? AND name=? AND domain=? AND path=?", new String[]{url.host(), c.name(), c.domain(), c.path()});
                continue;
            }
            ContentValues v = new ContentValues();
            v.put("host", url.host());
            v.put("name", c.name());
            v.put("domain", c.domain());
            v.put("path", c.path());
            v.put("cookie", c.toString());
            db.replace("cookie", null, v);
        }
        db.close();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> out = new ArrayList<Cookie>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT cookie FROM cookie WHERE host=?", new String[]{url.host()});
        try {
            while (cursor.moveToNext()) {
                Cookie c = Cookie.parse(url, cursor.getString(0));
                if (c != null && c.expiresAt() >= System.currentTimeMillis() && c.matches(url)) {
                    out.add(c);
                }
            }
        } finally {
            cursor.close();
            db.close();
        }
        return out;
    }
}
