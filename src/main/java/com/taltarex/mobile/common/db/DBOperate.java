/*
 * Holds one DBHelper behind a synchronized singleton and hands out its readable or writable
 * database. It keeps the last database it opened so that closeDatabase can close it.
 */
package com.taltarex.mobile.common.db;

import android.database.sqlite.SQLiteDatabase;

public class DBOperate {

    private static DBOperate dbOperate;
    private static DBHelper dbHelper;

    private SQLiteDatabase sqLiteDatabase;


    /**
     * Only the first call's helper is kept; the arguments of later calls are ignored.
     */
    public static synchronized DBOperate getInstance(DBHelper dbHelper) {
        if (dbOperate == null) {
            initDb(dbHelper);
        }
        return dbOperate;
    }
    private static void initDb(DBHelper dbHelper_) {

        dbOperate = new DBOperate();
        dbHelper = dbHelper_;
    }
    public synchronized SQLiteDatabase getWritableDatabase(){

        sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase;
    }

    public synchronized SQLiteDatabase getReadableDatabase(){

        sqLiteDatabase = dbHelper.getReadableDatabase();
        return sqLiteDatabase;
    }


    public synchronized  void closeDatabase(){

        // Needs a prior get call, since the field stays null until one runs.
        sqLiteDatabase.close();

    }
}
