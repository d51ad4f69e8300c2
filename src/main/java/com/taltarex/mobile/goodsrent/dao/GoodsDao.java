/*
 * Stores rented goods as rows of the tb_goods_rent table and reads them back as GoodsInfo objects,
 * a row count or a summed price. One shared instance from getInstance gets the database through
 * DBOperate (isExistGood opens it through DBHelper directly) and keeps the current handle in a
 * single field. Each method opens the database, runs one insert, query, update or delete, and
 * calls closeDatabase before returning. The price total sums the unitPrice column, and setRentDay
 * overwrites that column with a total price, so the sum reflects whatever setRentDay last wrote.
 */
package com.taltarex.mobile.goodsrent.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.brinozo.android.util.DecimalUtil;
import com.taltarex.mobile.common.db.DBHelper;
import com.taltarex.mobile.common.db.DBOperate;
import com.taltarex.mobile.goodsrent.entity.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 ： 商品租赁对数据库操作
 */
public class GoodsDao {
    /**
     * Column names of tb_goods_rent; ID is used only as the null-column argument of insert.
     */
    public static final String ID = "_id";
    public static final String GOODS_ID = "goodsId";
    public static final String GOODS_NAME = "goodsName";
    public static final String GOODS_RENT_DAY = "rentDay";
    public static final String GOODS_SIGLE_PRICE = "price";
    public static final String GOODS_UNIT_PRIDE = "unitPrice";
    public static final String GOODS_DISPATCH_TYPE = "goodsDelivery";
    public static final String GOODS_RENT_MAX_DAY = "rentMaxDay";
    public static final String GOODS_MER_ID = "merID";
    public static final String GOODS_LOGO = "goodsLogo";

    private DBOperate dbOperate;

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static GoodsDao goodsDao;

    /**
     * Reassigned at the start of each method, so this handle is shared across calls and belongs to
     * none of them.
     */
    private SQLiteDatabase sqLiteDatabase;

    public GoodsDao() {
        dbOperate = DBOperate.getInstance(DBHelper.getInstance());
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static GoodsDao getInstance() {
        if (goodsDao == null) {
            goodsDao = new GoodsDao();
        }
        return goodsDao;
    }

    /**
     * Copies nine GoodsInfo fields into one new row and returns its row id, -1 if SQLite rejects
     * the insert, or null if an exception is thrown first; the rentMaxDay column receives pdtDesc,
     * and totalPrice is not stored.
     */
    public Long insertUserInfo(GoodsInfo goodsInfo) {
        sqLiteDatabase = dbOperate.getWritableDatabase();
        Long uid = null;
        try {
            ContentValues values = new ContentValues();
            values.put(GOODS_ID, goodsInfo.getrGoodID());
            values.put(GOODS_NAME, goodsInfo.getGoodName());
            values.put(GOODS_RENT_DAY, goodsInfo.getDay());
            values.put(GOODS_SIGLE_PRICE, goodsInfo.getPrice());
            values.put(GOODS_UNIT_PRIDE, goodsInfo.getUnitPrice());
            values.put(GOODS_DISPATCH_TYPE, goodsInfo.getDispatchType());
            values.put(GOODS_RENT_MAX_DAY, goodsInfo.getPdtDesc());
            values.put(GOODS_MER_ID, goodsInfo.getMerID());
            values.put(GOODS_LOGO, goodsInfo.getGoodsLogo());

            uid = sqLiteDatabase.insert("tb_goods_rent", ID, values);
        } catch (Exception e) {
        } finally {
            // Runs whether or not the insert succeeded, so the database is released on every path.
            dbOperate.closeDatabase();
        }

        return uid;
    }

    /**
     * 判定当前商品是否已经存在
     */
    public boolean isExistGood(String goodsID) {
        boolean flag = false;
        // A null id skips the query and reports false.
        if (goodsID != null) {
            sqLiteDatabase = DBHelper.getInstance().getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = sqLiteDatabase.query("tb_goods_rent", null, GOODS_ID + "=?", new String[]{goodsID},
                        null, null, null);
                // moveToFirst is true only when at least one row has this goodsId.
                flag = cursor.moveToFirst();
            } catch (Exception e) {
            } finally {
                cursor.close();
                dbOperate.closeDatabase();
            }
        }

        return flag;
    }

    /**
     * 设置租赁时间
     */
    public int setRentDay(GoodsInfo goodsInfo, String day, String totalPrice) {
        // Updates every row whose goodsId equals goodsInfo's id, writing day into rentDay and
        // totalPrice into the unitPrice column; returns the number of rows changed, 0 when none
        // match.
        sqLiteDatabase = dbOperate.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(GOODS_RENT_DAY, day);
        // 设置总价格值
        values.put(GOODS_UNIT_PRIDE, totalPrice);

        int flag = sqLiteDatabase.update("tb_goods_rent", values, GOODS_ID + "=?",
                new String[]{goodsInfo.getrGoodID()});
        dbOperate.closeDatabase();

        return flag;

    }

    /**
     * 删除商品信息
     */
    public int deleteGoodsInfo(GoodsInfo goodsInfo) {
        // Deletes the rows with goodsInfo's goods id and returns how many were removed; 0 is also
        // returned if the delete throws.
        sqLiteDatabase = dbOperate.getWritableDatabase();
        int flag = 0;
        try {
            flag = sqLiteDatabase.delete("tb_goods_rent", GOODS_ID + "=?",
                    new String[]{goodsInfo.getrGoodID()});
        } catch (Exception e) {
        } finally {
            dbOperate.closeDatabase();
        }
        return flag;
    }

    /**
     * 删除全部商品信息
     */
    public int deleteAllGoodsInfo() {
        // A null where clause removes every row; the result is the number of rows deleted.
        sqLiteDatabase = dbOperate.getWritableDatabase();
        int flag = 0;
        try {
            flag = sqLiteDatabase.delete("tb_goods_rent", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbOperate.closeDatabase();
        }
        return flag;
    }

    /**
     * 功能 ： 查询当前商品的数量
     */
    public int getGoodsNum() {
        // count(*) always yields one row, so reading column 0 of the first row gives the row
        // count; count stays 0 if SQLite throws.
        int count = 0;
        sqLiteDatabase = dbOperate.getReadableDatabase();
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("select count(*) from tb_goods_rent", null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        dbOperate.closeDatabase();

        return count;
    }

    /**
     * 计算租赁产品的总价格
     */
    public String getGoodsTotalPrice() {
        Cursor cursor = null;
        sqLiteDatabase = dbOperate.getReadableDatabase();
        // Starting at "0" makes an empty table return "0"; otherwise each unitPrice string is
        // added in turn, e.g. rows 12.5 and 7 give add(add("0","12.5"),"7").
        String totalPrice = "0";
        try {
            // Values are collected in one pass over the cursor and summed afterwards.
            List<String> singlePrice = new ArrayList<String>();
            cursor = sqLiteDatabase.rawQuery("select " + GOODS_UNIT_PRIDE + " from tb_goods_rent", null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                singlePrice.add(cursor.getString(0));
                cursor.moveToNext();
            }
            for (int i = 0; i < singlePrice.size(); i++) {
                totalPrice = DecimalUtil.add(totalPrice, singlePrice.get(i));
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
            dbOperate.closeDatabase();
        }
        return totalPrice;

    }

    /**
     * 查询当前我的商品的数据结果集
     */
    public List<GoodsInfo> selectUserInfoList() {
        sqLiteDatabase = dbOperate.getReadableDatabase();
        Cursor cursor = null;
        List<GoodsInfo> goodsInfos = null;
        try {
            goodsInfos = new ArrayList<GoodsInfo>();
            // Columns are read by position 1 to 9 into fields in the same order insertUserInfo
            // writes them, so a change in the table's column order shifts every field.
            cursor = sqLiteDatabase.rawQuery("select * from tb_goods_rent", null);
            cursor.moveToFirst();
            // Stops at the end of the rows or at the first row whose column 1 is null; an empty
            // table gives an empty list.
            while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
                GoodsInfo goodsInfo = new GoodsInfo();
                goodsInfo.setrGoodID(cursor.getString(1));
                goodsInfo.setGoodName(cursor.getString(2));
                goodsInfo.setDay(cursor.getString(3));
                goodsInfo.setPrice(cursor.getString(4));
                goodsInfo.setUnitPrice(cursor.getString(5));
                goodsInfo.setDispatchType(cursor.getString(6));
                goodsInfo.setPdtDesc(cursor.getString(7));
                goodsInfo.setMerID(cursor.getString(8));
                goodsInfo.setGoodsLogo(cursor.getString(9));
                goodsInfos.add(goodsInfo);
                cursor.moveToNext();
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
            dbOperate.closeDatabase();
        }
        return goodsInfos;
    }

}
