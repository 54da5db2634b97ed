/*
 * Opens a per-user SQLite database through OrmLite and keeps one shared instance in a static
 * field. getInstance builds the helper on its first call from the uid obtained through
 * SharedPreferencesUtils, and later calls return that same instance until releaseHelper or
 * setInstance(null) clears it. The schema is a single table built from BaseBean, and DAOs for it
 * are cached in mDaos until close. releaseHelper closes the helper and drops the singleton, so the
 * next getInstance opens the database for whatever uid is stored then.
 */
package com.unicom.cleverparty.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.unicom.cleverparty.bean.BaseBean;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class MyDBHelper extends OrmLiteSqliteOpenHelper {
    private final String TAG = "MyDBHelper";

    /**
     * Raising this version makes OrmLite call onUpgrade, which drops and recreates the table and
     * discards its rows.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * 按用户动态生成的数据库名
     */
    public String DATABASENAME = "";

    private Map<String, Dao> mDaos = new HashMap<String, Dao>();

    public String getDATABASENAME() {
        return DATABASENAME;
    }

    /**
     * Changes only this field; the file actually opened is fixed by the super constructor call.
     */
    public void setDATABASENAME(String dATABASENAME) {
        DATABASENAME = dATABASENAME;
    }

    public static MyDBHelper singleton = null;

    private MyDBHelper(Context context, String userId) {
        // For uid 1001 the file is "cleverparty_1001.db" while DATABASENAME holds
        // "cleverparty_1001", without the suffix.
        super(context, "cleverparty_" + userId + ".db", null, DATABASE_VERSION);
        DATABASENAME = "cleverparty_" + userId;
    }

    /**
     * The uid and context are read only when the instance is created; later calls ignore their
     * context and return the existing helper even if the stored uid has changed.
     */
    public static MyDBHelper getInstance(Context context) {
        if (singleton == null) {
            synchronized (MyDBHelper.class) {
                if (singleton == null) {
                    singleton = new MyDBHelper(
                            context,
                            (String) SharedPreferencesUtils
                                    .getParams("uid", "uid")
                    );
                }
            }
        }
        return singleton;
    }

    @Override
    public void onCreate(SQLiteDatabase sqlitedb, ConnectionSource connectionSource) {
        try {
            // A failure is logged, not thrown, so the helper still opens even when table creation
            // fails.
            TableUtils.createTable(connectionSource, BaseBean.class);
        } catch (SQLException e) {
            Log.e(TAG, "Unable to create datbases", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqlitedb, ConnectionSource connectionSource, int oldVer, int newVer) {
        try {
            // The drop passes ignoreErrors as true, so a missing table doesn't stop the recreate
            // that follows.
            TableUtils.dropTable(connectionSource, BaseBean.class, true);
            onCreate(sqlitedb, connectionSource);
        } catch (SQLException e) {
            Log.e(TAG, "Unable to drop datbases", e);
        }
    }


    public Dao<BaseBean, Integer> getInboxBeanDao() throws SQLException {
        Dao<BaseBean, Integer> inboxBeanDao = null;
        String className = BaseBean.class.getSimpleName();

        // DAOs are cached by simple class name so getDao runs once per class; rethrows if
        // getDao throws.
        if (mDaos.containsKey(className) == true) {
            inboxBeanDao = mDaos.get(className);
        }
        if (inboxBeanDao == null) {
            try {
                inboxBeanDao = getDao(BaseBean.class);
                mDaos.put(className, inboxBeanDao);
            } catch (SQLException e) {
                e.printStackTrace();
                throw e;
            }
        }

        return inboxBeanDao;
    }

    /**
     * Close the database connections and clear any cached DAOs.
     */
    @Override
    public void close() {
        // The cache is cleared after closing, so the next getInboxBeanDao call fetches a fresh
        // DAO.
        super.close();
        for (String key : mDaos.keySet()) {
            Dao dao = mDaos.get(key);
        }
        mDaos.clear();
    }


    /***************************************************************************
     * 数据库单例
     **/
    public static void setInstance(MyDBHelper myDBHelper) {
        MyDBHelper.singleton = myDBHelper;
    }

    public static MyDBHelper getSingletonInstance() {
        return singleton;
    }

    /***************************************************************************
     * 释放资源
     **/
    public static void releaseHelper() {
        // Does nothing when no instance exists, so repeated calls are harmless.
        if (getSingletonInstance() != null) {
            // Close the helper, release through OpenHelperManager, then drop the singleton so the
            // next getInstance builds for the current uid.
            getSingletonInstance().close();
            OpenHelperManager.releaseHelper();
            setInstance(null);
        }
    }

}
