/*
 * Stores cart rows of product ID, quantity and community ID in a local table, reached through one
 * lazily created instance. Each data method opens the database through DBOperate and calls
 * closeDatabase in a finally block. Reads filter by community, and saveGoodNum either updates or
 * inserts.
 */
package com.taltarex.mobile.shoppingcart.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltarex.mobile.common.db.DBHelper;
import com.taltarex.mobile.common.db.DBOperate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能 ： 购物车对数据库操作(tb_shopping_cart: product_id, num, comm_id)
 */
public class ShoppingCartDao {
    public static final String PRODUCT_ID = "product_id";
    public static final String NUM = "num";
    public static final String COMM_ID = "comm_id";

    private static ShoppingCartDao shoppingCartDao;
    private DBOperate dbOperate;

    public ShoppingCartDao() {
        dbOperate = DBOperate.getInstance(DBHelper.getInstance());
    }

    public static ShoppingCartDao getInstance() {
        if (shoppingCartDao == null) {
            shoppingCartDao = new ShoppingCartDao();
        }
        return shoppingCartDao;
    }

    /**
     * 保存商品数量: 已有此商品时改数量，否则新增一行
     */
    public void saveGoodNum(String productID, String num, String commID) {
        SQLiteDatabase db = dbOperate.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(NUM, num);
            // Works as an upsert. The update changes the quantity when a row for this product and
            // community exists; when it touches 0 rows, the product and community are added to the
            // same values and a new row is inserted. The first save of product P with num "2"
            // inserts (P, 2, community), and a later save of "3" updates that row.
            int rows = db.update(DBHelper.TB_SHOPPING_CART, values, PRODUCT_ID + "=? and " + COMM_ID + "=?",
                    new String[]{productID, commID});
            if (rows == 0) {
                values.put(PRODUCT_ID, productID);
                values.put(COMM_ID, commID);
                db.insert(DBHelper.TB_SHOPPING_CART, null, values);
            }
        } finally {
            dbOperate.closeDatabase();
        }
    }

    public boolean isProductExist(String productID, String commID) {
        SQLiteDatabase db = dbOperate.getReadableDatabase();
        Cursor cursor = db.query(DBHelper.TB_SHOPPING_CART, null, PRODUCT_ID + "=? and " + COMM_ID + "=?",
                new String[]{productID, commID}, null, null, null);
        try {
            // moveToFirst returns true exactly when at least one matching row exists.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
            dbOperate.closeDatabase();
        }
    }

    /**
     * 当前小区购物车中的商品(productID, num)
     */
    public List<Map<String, String>> getGoodList(String commID) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        SQLiteDatabase db = dbOperate.getReadableDatabase();
        // Ordered by _id, so products come back in the order they were first inserted. Each row
        // becomes a map with the keys productID and num, which are the names the cart screen
        // reads.
        Cursor cursor = db.query(DBHelper.TB_SHOPPING_CART, new String[]{PRODUCT_ID, NUM}, COMM_ID + "=?",
                new String[]{commID}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("productID", cursor.getString(0));
                map.put("num", cursor.getString(1));
                list.add(map);
            }
        } finally {
            cursor.close();
            dbOperate.closeDatabase();
        }
        return list;
    }

    /**
     * 当前小区购物车中的商品种数
     */
    public int getGoodsCount(String commID) {
        SQLiteDatabase db = dbOperate.getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from " + DBHelper.TB_SHOPPING_CART + " where " + COMM_ID + "=?",
                new String[]{commID});
        try {
            // count(*) always returns one row, so column 0 can be read even for an empty cart,
            // giving 0.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
            dbOperate.closeDatabase();
        }
    }

    public int deleteGood(String productID, String commID) {
        SQLiteDatabase db = dbOperate.getWritableDatabase();
        try {
            // Returns the number of rows removed, or 0 if the product was not in this community's
            // cart.
            return db.delete(DBHelper.TB_SHOPPING_CART, PRODUCT_ID + "=? and " + COMM_ID + "=?",
                    new String[]{productID, commID});
        } finally {
            dbOperate.closeDatabase();
        }
    }

    /**
     * 清空购物车
     */
    public int deleteAllGoodList() {
        SQLiteDatabase db = dbOperate.getWritableDatabase();
        try {
            // There is no where clause, so rows of every community are removed, not just the
            // current one's.
            return db.delete(DBHelper.TB_SHOPPING_CART, null, null);
        } finally {
            dbOperate.closeDatabase();
        }
    }
}
