/*
 * Opens the SQLite database jianfa_db at version 1. On first open it creates the tb_convince table
 * with an autoincrement _id, icon and title. An upgrade runs one ALTER statement that adds an
 * other column, whatever the old and new versions are.
 */
package com.taltarex.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper2 extends SQLiteOpenHelper
{

    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME1 = "tb_convince";  //便民服务
    private static final String DATABASE_NAME = "jianfa_db";

    public DBHelper2(Context context)
    {
        // SQLiteOpenHelper compares the version stored on disk with DATABASE_VERSION to decide
        // whether onCreate or onUpgrade runs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //创建sql语句
    //便民服务
    private final static String CREATE_CONVENIENCE = "create table tb_convince("
            + "_id integer primary key autoincrement,"
            + "icon VARCHAR," + "title VARCHAR)";

     @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(CREATE_CONVENIENCE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // This runs only when DATABASE_VERSION is raised above the stored version, and it does not
        // look at oldVersion or newVersion.
        db.execSQL("ALTER TABLE " + TABLE_NAME1 + " ADD COLUMN other STRING");
    }

}
