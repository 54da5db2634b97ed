/*
 * Opens or creates the userCallHistory.db SQLite file at schema version 1 and builds the
 * call-history table when the file is first created.
 */
package com.selmenix.longshinelib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selmenix.longshinelib.SelmenixLibSDK;
import com.selmenix.longshinelib.logger.Logger;

public class UserCallHistoryDBHelper extends SQLiteOpenHelper
{
    public UserCallHistoryDBHelper(Context context)
    {
        super(context, "userCallHistory.db", null, 1);
    }

    public void onCreate(SQLiteDatabase db)
    {
        Logger.d("创建用户拨号记录的数据库");
        // This schema stores callTime as integer and has no userType column. UserCallHistoryDao
        // checks for that column when it starts.
        db.execSQL("CREATE TABLE " + SelmenixLibSDK.TABLE_NAME + " (id integer primary key autoincrement,nickName varchar(20),number varchar(20),isCallOut integer,callTime integer)");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Logger.d(" on update ");
    }
}
