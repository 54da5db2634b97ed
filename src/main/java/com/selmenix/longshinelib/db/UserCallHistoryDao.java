/*
 * Reads and writes the call-history table through one shared helper. Records go in with add and
 * come out newest first (up to 100), or filtered by number, and are deleted by call time. Each
 * public method opens a database handle from the helper and closes it before returning. On first
 * use the constructor checks for a userType column and, if it is absent, runs the table definition
 * in upDateDB, which findAll also runs when the table cannot be queried. Rows are read by
 * position, so the column order id, nickName, number, isCallOut, callTime must stay fixed.
 */
package com.selmenix.longshinelib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.selmenix.longshinelib.SelmenixLibSDK;
import com.selmenix.longshinelib.entity.CallHistoryBean;
import com.selmenix.longshinelib.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class UserCallHistoryDao
{
    /**
     * Built on the first getInstance call and reused afterwards. The helper keeps the context
     * passed then, and later context arguments are ignored.
     */
    private static UserCallHistoryDao mDao;
    private final UserCallHistoryDBHelper mDBHelper;

    private UserCallHistoryDao(Context context)
    {
        this.mDBHelper = new UserCallHistoryDBHelper(context);
        // getWritableDatabase runs the helper's onCreate when the file is new, so the table exists
        // before the column check.
        SQLiteDatabase database = this.mDBHelper.getWritableDatabase();
        boolean isExist = checkColumnExist(database, SelmenixLibSDK.TABLE_NAME, "userType");
        Logger.e("是否存在userType这条数据 " + isExist);
        // upDateDB issues CREATE TABLE and closes the handle it is given. Any SQL failure is
        // printed and swallowed.
        if (!isExist)
            upDateDB(mDBHelper.getWritableDatabase());
    }

    public static UserCallHistoryDao getInstance(Context context)
    {
        if (mDao == null)
            mDao = new UserCallHistoryDao(context);
        return mDao;
    }

    public void add(CallHistoryBean record)
    {
        SQLiteDatabase db = this.mDBHelper.getWritableDatabase();
        try
        {
            // isCallOut is stored as 1 or 0 and callTime as a long. The values are bound as
            // arguments rather than joined into the SQL text.
            if (db.isOpen())
                db.execSQL("insert into " + SelmenixLibSDK.TABLE_NAME + " (nickName,number,isCallOut,callTime) values (?,?,?,?)", new Object[]{record.getNickName(), record.getNumber(), Integer.valueOf(record.isCallOut() ? 1 : 0), Long.valueOf(record.getCallTime())});
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // The handle is closed after every insert, even one that fails. The next call reopens
            // it through the helper.
            db.close();
        }
    }

    public String findNicknameByHistoryNum(String num)
    {
        String nickName = null;
        SQLiteDatabase db = this.mDBHelper.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            if (db.isOpen())
            {
                // Rows with exactly this number are scanned in table order, and the first
                // non-empty nickName (column 1) wins. For example, rows with nicknames "" then "A"
                // return "A". Null is returned if no row has one.
                cursor = db.rawQuery("select * from " + SelmenixLibSDK.TABLE_NAME + " where number=?", new String[]{num});
                while (cursor.moveToNext())
                {
                    String nickNameString = cursor.getString(1);
                    if (!TextUtils.isEmpty(nickNameString))
                    {
                        nickName = nickNameString;
                        break;
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
            db.close();
        }
        return nickName;
    }

    public List<CallHistoryBean> findAll()
    {
        List<CallHistoryBean> callHistories = null;
        SQLiteDatabase db = this.mDBHelper.getReadableDatabase();
        Cursor cursor = null;

        /**
         * 判断表是否存在
         */
        if (checkTableExist(this.mDBHelper.getWritableDatabase() , SelmenixLibSDK.TABLE_NAME))
        {
            try
            {
                if (db.isOpen())
                {
                    // The list is created only when the handle is open, so a closed handle makes
                    // findAll return null rather than an empty list.
                    callHistories = new ArrayList();
                    // Rows come newest first by callTime, at most 100. A callTime that
                    // Long.parseLong cannot read throws, is caught, and leaves the rows read so
                    // far.
                    cursor = db.rawQuery("select * from " + SelmenixLibSDK.TABLE_NAME + " order by callTime desc LIMIT 100", null);
                    while (cursor.moveToNext())
                    {
                        CallHistoryBean callHistory = new CallHistoryBean();
                        String nickName = cursor.getString(1);
                        String number = cursor.getString(2);
                        int isCallOut = cursor.getInt(3);
                        String callTime = cursor.getString(4);
                        callHistory.setNickName(nickName);
                        callHistory.setNumber(number);
                        callHistory.setCallOut(isCallOut == 1);
                        callHistory.setCallTime(Long.parseLong(callTime));
                        callHistories.add(callHistory);
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                if (cursor != null && !cursor.isClosed())
                {
                    cursor.close();
                }
                db.close();
            }

        } else
        {
            // 表不存在时先建表再查询
            upDateDB(db);
            // upDateDB closed db, so a fresh readable handle is taken before querying.
            SQLiteDatabase readableDatabase = this.mDBHelper.getReadableDatabase();
            try
            {
                if (readableDatabase.isOpen())
                {
                    callHistories = new ArrayList();
                    cursor = readableDatabase.rawQuery("select * from " + SelmenixLibSDK.TABLE_NAME + " order by callTime desc LIMIT 100", null);
                    while (cursor.moveToNext())
                    {
                        CallHistoryBean callHistory = new CallHistoryBean();
                        String nickName = cursor.getString(1);
                        String number = cursor.getString(2);
                        int isCallOut = cursor.getInt(3);
                        String callTime = cursor.getString(4);
                        callHistory.setNickName(nickName);
                        callHistory.setNumber(number);
                        callHistory.setCallOut(isCallOut == 1);
                        callHistory.setCallTime(Long.parseLong(callTime));
                        callHistories.add(callHistory);
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                if (cursor != null && !cursor.isClosed())
                {
                    cursor.close();
                }
                readableDatabase.close();
            }
        }
        return callHistories;
    }

    public void remove(List<CallHistoryBean> removeList)
    {
        if (removeList == null || removeList.size() == 0)
        {
            return;
        }
        SQLiteDatabase db = this.mDBHelper.getReadableDatabase();
        if (db.isOpen())
        {
            for (int i = 0; i < removeList.size(); i++)
            {
                // Deletion matches on callTime alone, bound as decimal text, so every row sharing
                // a listed call time is removed.
                db.delete(SelmenixLibSDK.TABLE_NAME, "callTime=?", new String[]{removeList.get(i).getCallTime() + ""});
            }
            db.close();
        }
    }

    public List<CallHistoryBean> findHistoryListByKey(String key)
    {
        List<CallHistoryBean> callHistories = new ArrayList<>();
        SQLiteDatabase db = this.mDBHelper.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            if (db.isOpen())
            {
                // Matches the key as a substring of number: key 123 matches 0123 and 1234, and an
                // empty key matches every row. The results keep table order with no limit, and the
                // method returns an empty list rather than null.
                cursor = db.rawQuery("select * from " + SelmenixLibSDK.TABLE_NAME + " where number like ?", new String[]{"%" + key + "%"});
                while (cursor.moveToNext())
                {
                    CallHistoryBean callHistory = new CallHistoryBean();
                    String nickName = cursor.getString(1);
                    String number = cursor.getString(2);
                    int isCallOut = cursor.getInt(3);
                    String callTime = cursor.getString(4);
                    callHistory.setNickName(nickName);
                    callHistory.setNumber(number);
                    callHistory.setCallOut(isCallOut == 1);
                    callHistory.setCallTime(Long.parseLong(callTime));
                    callHistories.add(callHistory);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
            db.close();
        }
        return callHistories;
    }

    /**
     * 检查数据库中是否存在当前字段
     */
    private boolean checkColumnExist(SQLiteDatabase db, String TABLE_NAME, String columnName)
    {
        boolean result = false;
        Cursor cursor = null;

        try
        {
            cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " LIMIT 0", null);
            // A LIMIT 0 select returns no rows, but the cursor still carries the column names, so
            // getColumnIndex shows whether the column exists. A missing table throws and leaves
            // result false.
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * 查询表是否存在
     *
     * @return false 不存在 true 存在
     */
    private boolean checkTableExist(SQLiteDatabase database, String tableName)
    {
        boolean result = false;
        Cursor cursor = null;
        try
        {
            String sql = "SELECT * FROM " + tableName + " LIMIT 0";
            cursor = database.rawQuery(sql, null);
            // Reached only if rawQuery did not throw, so the table could be queried.
            result = true;
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 更新数据库
     */
    private void upDateDB(SQLiteDatabase db)
    {
        try
        {
            // Uses the helper's columns plus userType, with callTime as varchar(20). The read
            // paths turn callTime back into a number with Long.parseLong.
            db.execSQL("CREATE TABLE " + SelmenixLibSDK.TABLE_NAME + " (id integer primary key autoincrement,nickName varchar(20),number varchar(20),isCallOut integer,callTime varchar(20),userType integer)");
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // Closes the handle it was given, so callers must reopen through the helper before
            // using the database again.
            db.close();
        }

    }
}
