/*
 * Drives the add-day and minus-day buttons of GoodsRentDayAdapter over a rental list kept in the
 * app database, then checks both the stored goods and what the adapter reports back. setUp resets
 * the database singletons, stores two goods, and builds the adapter on the stored list with a
 * callback that records the reported count and total. Each click builds a fresh row view for the
 * position and taps one of its buttons, so results are read from GoodsDao and from num and total.
 */
package com.taltarex.mobile.goodsrent.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.db.DBHelper;
import com.taltarex.mobile.common.db.DBOperate;
import com.taltarex.mobile.goodsrent.biz.GoodsInfoCallBack;
import com.taltarex.mobile.goodsrent.dao.GoodsDao;
import com.taltarex.mobile.goodsrent.entity.GoodsInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodsRentDayAdapterTest {

    private GoodsRentDayAdapter adapter;
    private ListView parent;
    /**
     * The last values passed to getGoodsRentNum and getGoodsTotalPrice; num stays 0 and total
     * stays null until the adapter reports.
     */
    private int num;
    private String total;

    @Before
    public void setUp() throws Exception {
        // The database helpers are process-wide singletons: start each test on this test's database.
        for (Class<?> c : new Class<?>[]{DBHelper.class, DBOperate.class, GoodsDao.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Matches only static fields typed as their own class and sets them to null,
                // leaving other statics alone.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        // The database is opened on this test's application before GoodsDao is used, and
        // ToastHelper gets the same application so the limit toast can be read from ShadowToast.
        DBHelper.init(app);
        ToastHelper.getInstance().init(app);
        // A ladder rented 1 of at most 2 days at 10 a day, a drill 1 of 3 days at 5 a day.
        GoodsDao.getInstance().insertUserInfo(goods("g1", "10", "2"));
        GoodsDao.getInstance().insertUserInfo(goods("g2", "5", "3"));
        parent = new ListView(app);
        adapter = new GoodsRentDayAdapter(GoodsDao.getInstance().selectUserInfoList(), new GoodsInfoCallBack() {
            public void getGoodsRentNum(int n) { num = n; }
            public void startShopCardAnim(View view) { }
            public void getGoodsTotalPrice(String t) { total = t; }
            public List<GoodsInfo> getGoodsList(List<Map<String, Object>> json) { return null; }
            public List<List<GoodsInfo>> dismanting(List<GoodsInfo> list) { return null; }
        });
    }

    private static GoodsInfo goods(String id, String price, String maxDays) {
        GoodsInfo g = new GoodsInfo();
        g.setrGoodID(id);
        g.setGoodName(id);
        g.setDay("1");
        g.setPrice(price);
        g.setUnitPrice(price);
        // pdtDesc carries the most days the goods may be rented, and price and unit price start
        // equal for one day.
        g.setPdtDesc(maxDays);
        return g;
    }

    private void click(int row, int button) {
        adapter.getView(row, null, parent).findViewById(button).performClick();
    }

    @Test
    public void addingDaysAddsTheDayPriceUpToTheLimit() {
        click(0, R.id.ibAddDay);
        GoodsInfo ladder = GoodsDao.getInstance().selectUserInfoList().get(0);
        assertEquals("2", ladder.getDay());
        assertEquals("20", ladder.getUnitPrice());
        assertEquals(2, num);
        // 2 days × 10 = 20 for the ladder, and 20 + 5 for the drill gives a total of 25; num 2
        // matches the two goods in the list.
        assertEquals("25", total);

        // A third day passes the ladder's limit: nothing is stored, the user is told.
        click(0, R.id.ibAddDay);
        assertEquals("2", GoodsDao.getInstance().selectUserInfoList().get(0).getDay());
        assertEquals("25", total);
        assertEquals("超过可租借天数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takingTheLastDayAwayRemovesTheGoods() {
        click(0, R.id.ibAddDay);
        click(0, R.id.ibMinusDay);
        // Back to one day, the ladder's unit price is 10 again, and the total falls to 10 + 5 =
        // 15.
        assertEquals("10", GoodsDao.getInstance().selectUserInfoList().get(0).getUnitPrice());
        assertEquals("15", total);

        // Taking away the only day left deletes the ladder: the list keeps g2, num drops to 1, and
        // the total drops to the drill's 5.
        click(0, R.id.ibMinusDay);
        List<GoodsInfo> left = GoodsDao.getInstance().selectUserInfoList();
        assertEquals(1, left.size());
        assertEquals("g2", left.get(0).getrGoodID());
        assertFalse(GoodsDao.getInstance().isExistGood("g1"));
        assertEquals(1, num);
        assertEquals("5", total);
    }
}
