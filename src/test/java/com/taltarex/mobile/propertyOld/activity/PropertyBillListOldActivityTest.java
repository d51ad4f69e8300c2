/*
 * Drives the old bill list screen against a stubbed backend. The feeDetail reply fills a tip and a
 * nested list of community rows, each holding its own list of bills, and clicking a bill starts
 * the detail screen. The Backend rule serves canned replies, so setUp registers the answer before
 * the activity is built and sends its request.
 */
package com.taltarex.mobile.propertyOld.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Backend;

/** Old-style bills: each community lists its bills, and a bill opens its detail in that community. */
@RunWith(RobolectricTestRunner.class)
public class PropertyBillListOldActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.answer("propfeecenter/app/propfeeapp/feeDetail",
                "{\"errCode\":0,\"tip\":\"请按时缴费\",\"pageEntity\":[{\"comm\":\"阳光小区\",\"commID\":\"c9\","
                + "\"orders\":[{\"houseInfo\":\"1栋101\",\"totalCost\":\"120.5\",\"orderID\":\"o1\"}]}]}");
    }

    @Test
    public void billOpensItsDetail() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PropertyBillListOldActivity.class)
                .putExtra("commID", "c9").putExtra("apartmentID", "a1");
        // setup() runs the activity through create to resume, which sends the request. The reply
        // arrives asynchronously, so the tip is polled until it has text.
        PropertyBillListOldActivity a = Robolectric.buildActivity(PropertyBillListOldActivity.class, in).setup().get();
        TextView tip = (TextView) a.findViewById(R.id.tvTip);
        until(() -> tip.getText().length() > 0);
        assertEquals("请按时缴费", tip.getText().toString());
        ListView list = (ListView) a.findViewById(R.id.lvPropertyBillList);
        // populateItems lays out the outer list's rows so getChildAt(0) exists. The inner bill
        // list of that first group needs the same step before its rows can be read.
        shadowOf(list).populateItems();
        View group = list.getChildAt(0);
        assertEquals("阳光小区", ((TextView) group.findViewById(R.id.tvComm)).getText().toString());
        ListView bills = (ListView) group.findViewById(R.id.lvChild);
        shadowOf(bills).populateItems();
        View bill = bills.getChildAt(0);
        // The cost shows the raw totalCost string with a ¥ prefix, so "120.5" becomes "¥120.5".
        assertEquals("¥120.5", ((TextView) bill.findViewById(R.id.tvCost)).getText().toString());

        bill.findViewById(R.id.llItem).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PropertyBillDetailOldActivity.class.getName(), next.getComponent().getClassName());
        // orderID comes from the clicked bill. commID is "c9" both in the reply's community entry
        // and in the extra the screen was opened with, so this check alone does not show which of
        // the two is used.
        assertEquals("o1", next.getStringExtra("orderID"));
        assertEquals("c9", next.getStringExtra("commID"));
    }
}
