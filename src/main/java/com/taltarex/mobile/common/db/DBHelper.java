/*
 * Opens the app's SQLite database through one shared DBHelper and defines two tables, a shopping
 * cart and rented goods, with every non-key column stored as text. init must store the application
 * context before getInstance or the constructor runs, because the constructor passes that context
 * to SQLiteOpenHelper. onCreate builds both tables, and onUpgrade drops and rebuilds them, so a
 * change of DATABASE_VERSION discards all stored rows.
 */
package com.taltarex.mobile.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static final String CREATE_TB_SHOPPING_CART = "CREATE TABLE IF NOT EXISTS " + DBHelper.TB_SHOPPING_CART + "(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"product_id text," +
			"num text," +
            "comm_id text" +
			");";
	private static final String CREATE_GOODS_RENT = "CREATE TABLE IF NOT EXISTS " + DBHelper.TB_GOODS_RENT + "(" +
	        "_id integer primary key autoincrement," +
	        "goodsId text," +
	        "goodsName text," +
	        "rentDay text," +
	        "price text," +
	        "unitPrice text," +
	        "goodsDelivery text," +
	        "rentMaxDay text," +
	        "merID text," +
	        "goodsLogo text"+")";


    /**
     * Creates the shared helper on the first call and returns that same instance on every later
     * call.
     */
    public static DBHelper getInstance(){
        if(helper == null){
            helper = new DBHelper();
        }
        return helper;
    }
    public DBHelper() {
        super(APPLICATION_CONTEXT, DATABASE_NAME, null, DATABASE_VERSION);
    }
    public static void init(Context applicationContext) {
        APPLICATION_CONTEXT = applicationContext;
    }

	@Override
    public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TB_SHOPPING_CART);
		db.execSQL(CREATE_GOODS_RENT);
    }

	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TB_SHOPPING_CART);
		db.execSQL("DROP TABLE IF EXISTS " + TB_GOODS_RENT);
        onCreate(db);
    }
	
    public static final String DATABASE_NAME = "taltarex_resident.db3";

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open, which empties
     * both tables.
     */
    public static final int DATABASE_VERSION = 4;
    // 表名
    private static final String TABLE_NAME1 = "tb_convince";
    
    private static DBHelper helper = null;
    private static Context APPLICATION_CONTEXT = null;

	//购物车信息表
	public  static final String TB_SHOPPING_CART = "tb_shopping_cart";
	//租赁货品信息表
	public  static final String TB_GOODS_RENT = "tb_goods_rent";

}
