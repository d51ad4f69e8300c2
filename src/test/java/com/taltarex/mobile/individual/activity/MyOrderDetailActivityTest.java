/*
 * Opens the order detail from an intent whose Bundle holds a serializable map under "map", with
 * canned order answers keyed by the order ID in the path. The first test passes only orderID and
 * checks that the ID and a ¥30 total show with no voucher row. The second passes orderType 3 for
 * an order marked 已超时 and expects the pay panel hidden. openAndLoad waits for the order ID text
 * before either test checks anything.
 */
package com.taltarex.mobile.individual.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static start.StartApp.until;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import start.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyOrderDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // O1 in the path is the orderID that the first test's map carries, and goodsInfo is empty,
        // so no goods rows are involved.
        backend.answer("order_api/app/taltarex/service/orderInfo/O1",
                "{\"errCode\":0,\"errInfo\":\"\",\"entity\":{\"orderID\":\"O1\",\"orderType\":\"1\","
                + "\"goodsInfo\":[],\"shipName\":\"张三\",\"shipPhone\":\"13800138000\",\"shipAddr\":\"1幢101\","
                + "\"orderStatus1\":\"待付款\",\"orderNumber\":\"2\",\"goodsCost\":\"30\",\"merchantName\":\"小店\","
                + "\"shipType\":\"送货上门\",\"shipCost\":\"0\",\"totalCost\":\"30\",\"orderTime\":\"1450000000000\","
                + "\"payStatus\":\"未支付\"}}");
    }

    @Test
    public void opensFromAPurchaseThatGivesOnlyTheOrderId() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderID", "O1");
        MyOrderDetailActivity activity = openAndLoad(map);
        TextView orderNum = (TextView) activity.findViewById(R.id.tv_order_id);
        assertEquals("O1", orderNum.getText().toString());
        // totalCost 30 from the answer is shown as ¥30.
        assertEquals("¥30", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        assertFalse(activity.findViewById(R.id.tvVoucherTitle).isShown()); // no coupon: no voucher row
    }

    /** An unpaid activity order whose time has run out offers no payment. */
    @Test
    public void anExpiredUnpaidOrderHidesThePayPanel() throws Exception {
        // This answer is registered here, not in setUp, because only this test asks for O3; it
        // adds orderType 3 and a time field of "0" besides the 已超时 status.
        backend.answer("order_api/app/taltarex/service/orderInfo/O3",
                "{\"errCode\":0,\"errInfo\":\"\",\"entity\":{\"orderID\":\"O3\",\"orderType\":\"3\",\"goodsInfo\":[],"
                + "\"shipName\":\"张三\",\"shipPhone\":\"13800138000\",\"shipAddr\":\"1幢101\","
                + "\"orderStatus1\":\"已超时\",\"orderNumber\":\"1\",\"goodsCost\":\"30\",\"merchantName\":\"小店\","
                + "\"shipType\":\"送货上门\",\"shipCost\":\"0\",\"totalCost\":\"30\",\"orderTime\":\"1450000000000\","
                + "\"payStatus\":\"未支付\",\"time\":\"0\"}}");
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderID", "O3");
        // Unlike the first test, the map also carries orderType, matching the answer's value 3.
        map.put("orderType", "3");
        MyOrderDetailActivity activity = openAndLoad(map);
        // isShown is false whether the panel itself or one of its parents is hidden.
        assertFalse(activity.findViewById(R.id.includePay).isShown());
    }

    /** Opens the detail for the given order map and waits until the order is shown. */
    private static MyOrderDetailActivity openAndLoad(HashMap<String, Object> map) throws Exception {
        Bundle bundle = new Bundle();
        // The activity reads the map from this "map" key, so the whole HashMap is put in as a
        // Serializable.
        bundle.putSerializable("map", map);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailActivity.class).putExtras(bundle);
        MyOrderDetailActivity activity = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
        TextView orderNum = (TextView) activity.findViewById(R.id.tv_order_id);
        // The order ID text fills only after the answer is handled, so the activity is returned
        // only once that text is non-empty.
        until(() -> orderNum.getText().length() > 0);
        return activity;
    }
}
