/*
 * Exercises the cart helpers against a real database under Robolectric: saving quantities,
 * counting distinct products, listing, deleting, and keeping each community's cart apart. The
 * community is read from CommSp2. setUp resets the singletons so each test starts from a new
 * database, then selects community c1.
 */
package com.taltarex.mobile.shoppingcart.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.sp.CommSp2;
import com.common.sp.SharedPreferUtil;
import com.taltarex.mobile.common.db.DBHelper;
import com.taltarex.mobile.common.db.DBOperate;
import com.taltarex.mobile.shoppingcart.db.ShoppingCartDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShoppingCartBizTest {

    @Before
    public void setUp() throws Exception {
        // The helpers are process-wide singletons: start each test on this test's database.
        for (Class<?> c : new Class<?>[]{DBHelper.class, DBOperate.class, ShoppingCartDao.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only static fields whose type is the class itself are cleared, which is how the
                // singleton instances are found. Nulling them drops any instance an earlier test
                // left bound to its own application.
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // The order matters. The database helper is initialised after the reset, and preferences
        // must be initialised before CommSp2 writes the community id.
        DBHelper.init(RuntimeEnvironment.getApplication());
        SharedPreferUtil.getInstance().initSharePrefs(RuntimeEnvironment.getApplication());
        CommSp2.setCommID("c1");
    }

    @Test
    public void addsCountsUpdatesAndDeletesGoods() {
        assertEquals(0, ShoppingCartBiz.getGoodsCount());
        ShoppingCartBiz.saveGoodNum("p1", "2");
        ShoppingCartBiz.saveGoodNum("p2", "1");
        // Saving p1 again replaces its quantity rather than adding a row or summing, so the count
        // stays 2 and num becomes "5", not "7".
        ShoppingCartBiz.saveGoodNum("p1", "5");
        assertTrue(ShoppingCartBiz.isProductExist("p1"));
        assertEquals(2, ShoppingCartBiz.getGoodsCount());
        List<Map<String, String>> goods = ShoppingCartBiz.getGoodsList();
        // p1 comes first in the list, and num is returned as the same string that was saved.
        assertEquals("p1", goods.get(0).get("productID"));
        assertEquals("5", goods.get(0).get("num"));

        // The list names an absent product, p9, and the call still goes through, removing only p1.
        ShoppingCartBiz.delGoodsList(Arrays.asList("p1", "p9"));
        assertFalse(ShoppingCartBiz.isProductExist("p1"));
        assertEquals(1, ShoppingCartBiz.getGoodsCount());
        ShoppingCartBiz.delGood("p2");
        assertEquals(0, ShoppingCartBiz.getGoodsCount());
    }

    @Test
    public void cartIsKeptPerCommunity() {
        ShoppingCartBiz.saveGoodNum("p1", "1");
        CommSp2.setCommID("c2");
        // After switching to c2, c1's item is missing from both the count and the list.
        assertEquals(0, ShoppingCartBiz.getGoodsCount());
        assertTrue(ShoppingCartBiz.getGoodsList().isEmpty());
        ShoppingCartBiz.saveGoodNum("p2", "3");
        assertEquals(1, ShoppingCartBiz.getGoodsCount());

        // deleteAllGoodList also clears c1's rows, which is why c1 reads empty after switching
        // back.
        ShoppingCartDao.getInstance().deleteAllGoodList();
        CommSp2.setCommID("c1");
        assertEquals(0, ShoppingCartBiz.getGoodsCount());
    }

    @Test
    public void sameProductIsKeptApartPerCommunity() {
        ShoppingCartBiz.saveGoodNum("p1", "1");
        CommSp2.setCommID("c2");
        assertFalse(ShoppingCartBiz.isProductExist("p1"));
        // The same productID in c2 gets its own row with quantity 3, while c1's p1 keeps 1.
        // Deleting p1 in c2 then leaves c1's row in place.
        ShoppingCartBiz.saveGoodNum("p1", "3");
        assertEquals(1, ShoppingCartBiz.getGoodsCount());
        assertEquals("3", ShoppingCartBiz.getGoodsList().get(0).get("num"));

        ShoppingCartBiz.delGood("p1");
        CommSp2.setCommID("c1");
        assertEquals(1, ShoppingCartBiz.getGoodsCount());
        assertEquals("1", ShoppingCartBiz.getGoodsList().get(0).get("num"));
    }
}
