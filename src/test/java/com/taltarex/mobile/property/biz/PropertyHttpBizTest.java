/*
 * Checks two static helpers of PropertyHttpBiz under Robolectric with a bare Application. One
 * parses a fee history reply into bill entities, and the other decides whether a bill type string
 * counts as new.
 */
package com.taltarex.mobile.property.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltarex.mobile.property.bean.PropertyBillHistoryListEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PropertyHttpBizTest {

    @Test
    public void historyListKeepsEachOrder() throws Exception {
        // One pageEntity element yields one entity. Fields such as totalCost stay strings, so
        // "300.5" is compared as text, not as a number.
        List<PropertyBillHistoryListEntity> list = PropertyHttpBiz.handleFeeHistoryList(new JSONObject(
                "{\"errCode\":0,\"pageEntity\":[{\"commID\":\"c1\",\"apartmentID\":\"a1\",\"orderID\":\"o1\","
                        + "\"houseInfo\":\"1栋101\",\"range\":\"2016-01至2016-03\",\"totalCost\":\"300.5\","
                        + "\"status\":\"待支付\",\"enable\":\"1\",\"topay\":\"1\"}]}"));
        PropertyBillHistoryListEntity e = list.get(0);
        assertEquals("o1", e.getOrderID());
        assertEquals("1栋101", e.getHouseInfo());
        assertEquals("300.5", e.getTotalCost());
        assertEquals("1", e.getTopay());

        // A nonzero errCode makes the parser return null rather than an empty list, so callers
        // must check for null.
        assertNull(PropertyHttpBiz.handleFeeHistoryList(new JSONObject("{\"errCode\":9}")));
    }

    @Test
    public void onlyBillTypeTwoIsNew() {
        assertTrue(PropertyHttpBiz.isNewBillType("2"));
        assertFalse(PropertyHttpBiz.isNewBillType("1"));
        // A null type is answered false and does not throw.
        assertFalse(PropertyHttpBiz.isNewBillType(null));
    }
}
