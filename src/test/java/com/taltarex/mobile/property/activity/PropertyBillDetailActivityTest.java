/*
 * Drives the property bill detail screen against stubbed fee-detail and account answers. One test
 * checks that a bill with months owed shows its rows, the year owed and the amount, and that each
 * key part can be scrolled into view. Another checks that a bill without orderInfo shows the
 * no-bill text. The third checks that after a new month selection the voucher lookup is asked
 * again on the new total, net of the account money.
 */
package com.taltarex.mobile.property.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;
import static start.StartApp.until;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.brinozo.taltarex.mobile.R;

import backend.BackendStub;
import start.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The property bill detail (物业缴费): the years owed, the voucher row, the amount to pay and the pay button can be scrolled to and seen. */
@RunWith(RobolectricTestRunner.class)
public class PropertyBillDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void billShowsTheYearsOwedTheVoucherAndTheAmountToPay() throws Exception {
        // One year owes 120.00 over two months, each with a single fee id; month reselection later
        // narrows these ids.
        backend.answer("propfeecenter/app/propfeeapp/feeDetail", "{\"errCode\":0,\"entity\":{\"totalamount\":\"120.00\",\"apartmentID\":\"a1\","
                + "\"baseInfo\":[{\"name\":\"房号\",\"value\":\"1栋101\"}],\"orderInfo\":[{\"year\":\"2026\",\"ytotal\":\"120.00\",\"yearInfo\":["
                + "{\"month\":\"2026-01\",\"feeDetailIDs\":[\"f1\"]},{\"month\":\"2026-02\",\"feeDetailIDs\":[\"f2\"]}]}]}}");
        // Account money of 0 leaves the amount to pay equal to the total, ¥120.00.
        backend.answer("propfeecenter/app/propfeeapp/account", "{\"errCode\":0,\"entity\":{\"money\":\"0\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyBillDetailActivity.class)
                .putExtra("commID", "c1").putExtra("apartmentID", "a1").putExtra("type", "1");
        PropertyBillDetailActivity a = Robolectric.buildActivity(PropertyBillDetailActivity.class, intent).setup().get();
        String shown = await(a, "实缴金额");
        assertTrue(shown, shown.contains("  1栋101\n") && shown.contains("  2026年欠费\n") && shown.contains("  实缴金额：¥120.00\n"));
        // The screen is small: each part is scrolled to, as a person would, before it is looked for.
        for (int id : new int[] {R.id.lvPropertyBillOrderInfo, R.id.llVoucher, R.id.tvAmountPaid, R.id.btPayCost}) {
            View part = a.findViewById(id);
            // Passing true for immediate asks the scrolling parent to jump without animating, so
            // one idle of the looper is enough before the check.
            part.requestRectangleOnScreen(new Rect(0, 0, part.getWidth(), part.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            // getGlobalVisibleRect returns false when no part of the view is visible, and the
            // resource entry name in the message tells which part failed.
            assertTrue(a.getResources().getResourceEntryName(id), part.getGlobalVisibleRect(new Rect()));
        }
    }

    @Test
    public void aBillWithNoMonthsOwedShowsTheNoBillView() throws Exception {
        // No orderInfo at all and a total of 0.00 is the case that must show the no-bill text.
        backend.answer("propfeecenter/app/propfeeapp/feeDetail", "{\"errCode\":0,\"entity\":{\"totalamount\":\"0.00\",\"apartmentID\":\"a1\","
                + "\"baseInfo\":[{\"name\":\"房号\",\"value\":\"1栋101\"}]}}");
        backend.answer("propfeecenter/app/propfeeapp/account", "{\"errCode\":0,\"entity\":{\"money\":\"0\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyBillDetailActivity.class)
                .putExtra("commID", "c1").putExtra("apartmentID", "a1").putExtra("type", "1");
        PropertyBillDetailActivity a = Robolectric.buildActivity(PropertyBillDetailActivity.class, intent).setup().get();
        String shown = await(a, "暂无待缴账单");
        assertTrue(shown, shown.contains("  暂无待缴账单\n"));
    }

    @Test
    public void monthsChosenAgainAskForTheBestVoucherOnTheTotalPlusANegativeSubsidy() throws Exception {
        backend.answer("propfeecenter/app/propfeeapp/feeDetail", "{\"errCode\":0,\"entity\":{\"totalamount\":\"120.00\",\"apartmentID\":\"a1\","
                + "\"baseInfo\":[],\"orderInfo\":[{\"year\":\"2026\",\"ytotal\":\"120.00\",\"yearInfo\":["
                + "{\"month\":\"2026-01\",\"feeDetailIDs\":[\"f1\"]},{\"month\":\"2026-02\",\"feeDetailIDs\":[\"f2\"]}]}]}}");
        // Account money of -5 raises the amount to pay: 120.00 - (-5.00) = 125.00.
        backend.answer("propfeecenter/app/propfeeapp/account", "{\"errCode\":0,\"entity\":{\"money\":\"-5\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyBillDetailActivity.class)
                .putExtra("commID", "c1").putExtra("apartmentID", "a1").putExtra("type", "1");
        PropertyBillDetailActivity a = Robolectric.buildActivity(PropertyBillDetailActivity.class, intent).setup().get();
        String shown = await(a, "实缴金额：¥125.00");
        assertTrue(shown, shown.contains("  实缴金额：¥125.00\n"));
        // One voucher request goes out on load; waiting for a count of 1 lets the next count of 2
        // stand for the reselection.
        until(() -> vouchersAsked() == 1);

        // Only January is kept (60.00): the voucher is asked for on 60.00 - (-5.00) = 65.00.
        Bundle back = new Bundle();
        back.putInt("position", 0);
        back.putString("ytotal", "60.00");
        back.putString("selectedMonth", "2026-01");
        back.putString("yearStatus", "3");
        back.putString("yearSelectedInfo", "(已选月份：01)");
        back.putSerializable("selectedIds", new ArrayList<String>(Arrays.asList("f1")));
        // The bundle holds what the month picker would return for year position 0: January alone,
        // total 60.00, status "3" and fee id f1. Calling onActivityResult directly delivers it
        // without starting the picker.
        a.onActivityResult(0, 0, new Intent().putExtras(back));
        until(() -> vouchersAsked() == 2);
        // The latest voucher request is read rather than the first, so the body checked is the one
        // sent after reselection.
        String body = backend.last("sysCoupon/usefullList").body;
        assertTrue(body, body.contains("65.00"));
    }

    /**
     * Counts the recorded requests whose path ends in the voucher endpoint, so the waits can tell
     * the lookup on load from a repeat.
     */
    private int vouchersAsked() {
        int n = 0;
        for (BackendStub.Request r : backend.requests()) {
            if (r.path.endsWith("sysCoupon/usefullList")) n++;
        }
        return n;
    }
}
