/*
 * Checks the totals that OrderBiz.updateAllTotalPrice computes on a MerchantOrderListHelper, which
 * is built from two merchants' server data and the matching local quantities, with no screen
 * involved. Both merchants ship by express with a free-shipping limit of 99. m1 sells p1 at 10
 * with postage 5, m2 sells p2 at 60 with postage 8, and two of each are ordered.
 */
package com.taltarex.mobile.confirmOrder.biz;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.taltarex.mobile.confirmOrder.entity.MerchantInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderBizTest {

    /**
     * One merchant as the server sends it: a single good and a single active dispatch with the
     * given shipCost and no dispatch fee.
     */
    private static Map<String, Object> merchant(String merID, String productID, String price, String shipCost) {
        Map<String, Object> good = new HashMap<String, Object>();
        good.put("productID", productID);
        good.put("price", price);
        good.put("goodsID", "g" + productID);
        Map<String, Object> dispatch = new HashMap<String, Object>();
        dispatch.put("status", "1");
        dispatch.put("shipCost", shipCost);
        dispatch.put("dispatchFee", "0");
        dispatch.put("dispatchName", "快递");
        dispatch.put("dispatchType", "1");
        dispatch.put("dispatchID", "d" + merID);
        dispatch.put("limitFee", "99");
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("merID", merID);
        m.put("merchantName", "商家" + merID);
        m.put("goods", new ArrayList<Map<String, Object>>(Arrays.asList(good)));
        m.put("dispatch", new ArrayList<Map<String, Object>>(Arrays.asList(dispatch)));
        return m;
    }

    /**
     * The local side of a merchant: productIDs, orderNumber and sellPloyID are parallel lists,
     * with one entry per product at the same index.
     */
    private static HashMap<String, Object> local(String merID, String productID, String number) {
        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put("merID", merID);
        m.put("productIDs", new ArrayList<String>(Arrays.asList(productID)));
        m.put("orderNumber", new ArrayList<String>(Arrays.asList(number)));
        m.put("sellPloyID", new ArrayList<String>(Arrays.asList("s" + productID)));
        return m;
    }

    private static MerchantOrderListHelper order() {
        List<Map<String, Object>> server = Arrays.asList(merchant("m1", "p1", "10", "5"), merchant("m2", "p2", "60", "8"));
        List<HashMap<String, Object>> localList = Arrays.asList(local("m1", "p1", "2"), local("m2", "p2", "2"));
        return new MerchantOrderListHelper(new ArrayList<Map<String, Object>>(server), localList);
    }

    /**
     * Amounts come back as strings; parsing them compares by value, within 0.001.
     */
    private static void assertMoney(double expected, String actual) {
        assertEquals(expected, Double.parseDouble(actual), 0.001);
    }

    @Test
    public void totalsAddGoodsAndPostageAndShipFreeOverTheLimit() {
        MerchantOrderListHelper order = OrderBiz.updateAllTotalPrice(order());
        // 10×2 + 60×2 = 140.
        assertMoney(140, order.totalGoodsPrice);
        // 120 of goods at m2 reach its limit of 99, so only m1 pays postage.
        assertMoney(5, order.totalPostogeFee);
        assertMoney(0, order.totalDisptachFee);
        // 140 of goods plus 5 of postage and no dispatch fee.
        assertMoney(145, order.totalPrice);
    }

    @Test
    public void vouchersAndPointsComeOffTheTotal() {
        MerchantOrderListHelper order = order();
        MerchantInfo m1 = order.getMerchantInfoList().get(0);
        MerchantInfo m2 = order.getMerchantInfoList().get(1);
        m1.setVoucherValue("30");
        m2.setVoucherValue("20");
        order.deductionPrice = "10";
        // The helper passed in is read afterwards, so the call updates it in place.
        OrderBiz.updateAllTotalPrice(order);
        // m1's voucher is worth more than its goods: only its postage is paid.
        assertMoney(50, order.totalVoucherPrice);
        // m2 pays 60×2 − 20 = 100 and no postage, and the 10 of deduction comes off 5 + 100.
        assertMoney(5 + 100 - 10, order.totalPrice);

        order.deductionPrice = "500";
        OrderBiz.updateAllTotalPrice(order);
        // A deduction larger than the whole order brings the total to 0, not below it.
        assertMoney(0, order.totalPrice);
    }
}
