package com.taltarex.mobile.property.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.brinozo.taltarex.mobile.R;

import start.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The property bill detail (物业缴费): the years owed, the voucher row, the amount to pay and the pay button can be scrolled to and seen. */
@RunWith(RobolectricTestRunner.class)
public class PropertyBillDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void billShowsTheYearsOwedTheVoucherAndTheAmountToPay() throws Exception {
        backend.answer("propfeecenter/app/propfeeapp/feeDetail", "{\"errCode\":0,\"entity\":{\"totalamount\":\"120.00\",\"apartmentID\":\"a1\","
                + "\"baseInfo\":[{\"name\":\"房号\",\"value\":\"1栋101\"}],\"orderInfo\":[{\"year\":\"2026\",\"ytotal\":\"120.00\",\"yearInfo\":["
                + "{\"month\":\"2026-01\",\"feeDetailIDs\":[\"f1\"]},{\"month\":\"2026-02\",\"feeDetailIDs\":[\"f2\"]}]}]}}");
        backend.answer("propfeecenter/app/propfeeapp/account", "{\"errCode\":0,\"entity\":{\"money\":\"0\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyBillDetailActivity.class)
                .putExtra("commID", "c1").putExtra("apartmentID", "a1").putExtra("type", "1");
        PropertyBillDetailActivity a = Robolectric.buildActivity(PropertyBillDetailActivity.class, intent).setup().get();
        String shown = await(a, "实缴金额");
        assertTrue(shown, shown.contains("  1栋101\n") && shown.contains("  2026年欠费\n") && shown.contains("  实缴金额：¥120.00\n"));
        // The screen is small: each part is scrolled to, as a person would, before it is looked for.
        for (int id : new int[] {R.id.lvPropertyBillOrderInfo, R.id.llVoucher, R.id.tvAmountPaid, R.id.btPayCost}) {
            View part = a.findViewById(id);
            part.requestRectangleOnScreen(new Rect(0, 0, part.getWidth(), part.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(a.getResources().getResourceEntryName(id), part.getGlobalVisibleRect(new Rect()));
        }
    }
}
