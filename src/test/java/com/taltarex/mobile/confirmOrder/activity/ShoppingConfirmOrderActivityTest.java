/*
 * Drives the real path from a filled cart to the order confirmation. The cart activity settles,
 * the confirm activity it starts loads the order from the stubbed backend, and each shop's row is
 * read out of the confirm list. setUp answers the order, points and coupon requests, and each test
 * logs in and stores cart quantities before the cart opens.
 */
package com.taltarex.mobile.confirmOrder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.common.sp.CommSp2;
import com.common.sp.UserSp;
import com.taltarex.mobile.shoppingcart.activity.ShoppingCartActivity;
import com.taltarex.mobile.shoppingcart.biz.ShoppingCartBiz;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import start.Backend;
import start.StartApp;

/** A cart with goods of two shops, settled: the order to confirm shows both shops and their fees. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingConfirmOrderActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Builds one shop's entry of the order answer as JSON text: a single good at the given price
     * plus the given dispatch object, with goodsID and sellPloyID derived from productID.
     */
    private static String shop(String merID, String name, String productID, String price, String dispatch) {
        return "{\"merID\":\"" + merID + "\",\"merchantName\":\"" + name + "\",\"goods\":[{\"productID\":\"" + productID
                + "\",\"goodsID\":\"g" + productID + "\",\"goodsName\":\"货" + productID + "\",\"pdtDesc\":\"1件\",\"goodsLogo\":\"\",\"mkPrice\":\"" + price + "\",\"price\":\"" + price
                + "\",\"pRuleID\":\"r1\",\"deduction\":\"0\",\"sellPloyID\":\"s" + productID + "\"}],\"dispatch\":[" + dispatch + "]}";
    }

    @Before
    public void setUp() throws Exception {
        backend.answer("goods/app/goods/service/goodsInfo/firmOrder", "{\"errCode\":0,\"errInfo\":\"\",\"pageEntity\":["
                + shop("m1", "甲店", "p1", "10", "{\"status\":\"1\",\"dispatchID\":\"d1\",\"dispatchName\":\"快递\",\"dispatchType\":\"1\",\"shipCost\":\"5\",\"dispatchFee\":\"0\",\"limitFee\":\"99\"}") + ","
                + shop("m2", "乙店", "p2", "20", "{\"status\":\"1\",\"dispatchID\":\"d2\",\"dispatchName\":\"送货上门\",\"dispatchType\":\"3\",\"shipCost\":\"0\",\"dispatchFee\":\"3\",\"limitFee\":\"99\"}")
                + "]}");
        // Points and coupons answer with nothing to deduct, so the paid total is just the goods
        // plus the fees.
        backend.answer("points/app/orange/service/v1.0.0/points/api/points/_deduct",
                "{\"errCode\":0,\"errInfo\":\"\",\"entity\":{\"deductionPrice\":\"0\",\"deductionPoints\":\"0\",\"points\":\"0\"}}");
        backend.answer("coupon/app/taltarex/service/sysCoupon/usefullList", "{\"errCode\":0,\"errInfo\":\"\",\"pageEntity\":[]}");
    }

    /** The row of the given shop, scrolled to the top of the list as a person would. */
    private static View shopRow(ListView list, String shop) throws Exception {
        // Scrolls each position to the top in turn, because the list holds views only for visible
        // rows; after the pause the selected row is child 0. Fails with an AssertionError when no
        // row shows the shop's name.
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            StartApp.pass(Duration.ofMillis(200));
            View row = list.getChildAt(0);
            TextView name = (TextView) row.findViewById(R.id.tvBusiness);
            if (name != null && shop.equals(name.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row of " + shop);
    }

    /**
     * Returns null for a view that is not shown, so assertNull means the fee line is hidden rather
     * than empty.
     */
    private static String shown(View row, int id) {
        TextView tv = (TextView) row.findViewById(id);
        return tv.isShown() ? tv.getText().toString() : null;
    }

    @Test
    public void bothShopsAndTheirFeesAreShown() throws Exception {
        UserSp.setAccessToken("t1");
        CommSp2.setCommID("c1");
        // Quantities per product are stored before the cart opens: one of p1 at 10 and two of p2
        // at 20.
        ShoppingCartBiz.saveGoodNum("p1", "1");
        ShoppingCartBiz.saveGoodNum("p2", "2");
        Activity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        StartApp.pass(Duration.ofSeconds(2));

        StartApp.view(cart, "tvCartSettle").performClick();
        Activity confirm = StartApp.follow(cart);
        StartApp.pass(Duration.ofSeconds(2));
        ListView list = StartApp.view(confirm, "lvBussiness");
        View mail = shopRow(list, "甲店");
        assertEquals("快递", shown(mail, R.id.tvShippingMethod));
        // 甲店 ships by express, so its shipCost of 5 shows as postage and its delivery-fee line
        // stays hidden; 乙店 delivers to the door and shows its dispatchFee of 3 instead.
        assertEquals("¥5", shown(mail, R.id.tvPostage));
        assertNull(shown(mail, R.id.tvDistribution));
        View delivered = shopRow(list, "乙店");
        assertEquals("送货上门", shown(delivered, R.id.tvShippingMethod));
        assertEquals("¥3", shown(delivered, R.id.tvDistribution));
        assertNull(shown(delivered, R.id.tvPostage));
        // 1×10 + 2×20 = 50 of goods, plus 5 of postage and 3 of delivery, gives 58.
        assertEquals("¥58", ((TextView) StartApp.view(confirm, "tvPayPrice")).getText().toString());
    }

    @Test
    public void noGoodsComeBackAndTheScreenStays() throws Exception {
        UserSp.setAccessToken("t1");
        CommSp2.setCommID("c1");
        ShoppingCartBiz.saveGoodNum("p1", "1");
        Activity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        StartApp.pass(Duration.ofSeconds(2));
        // Set only after the cart has loaded, so the empty order answer reaches just the requests
        // made after the settle tap.
        backend.answer("goods/app/goods/service/goodsInfo/firmOrder", "{\"errCode\":0,\"errInfo\":\"\",\"pageEntity\":[]}");

        StartApp.view(cart, "tvCartSettle").performClick();
        Activity confirm = StartApp.follow(cart);
        // The order request is expected as a PUT whose path holds goodsInfo/firmOrder; the screen
        // must then stay open although the answer holds no goods.
        backend.sent("PUT", "goodsInfo/firmOrder");
        assertFalse(confirm.isFinishing());
    }
}
