/*
 * Runs the repair flow end to end against canned answers for the address list, the fee, the repair
 * info and the order creation. It builds the repair form, picks an address through the helper
 * shared with the address tests, then types the content and submits. It follows into the payment
 * screen and checks the chosen contact's name, then taps pay and checks that the posted order
 * carries the address ID and the content.
 */
package com.taltarex.mobile.lookRepair.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.common.sp.UserSp;
import com.taltarex.mobile.address.activity.AddressListActivityTest;
import com.taltarex.mobile.address.activity.MakeAddressListActivityTest;

import backend.BackendStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.Backend;
import start.StartApp;

/** Find repair (home module mode=8): typed words stay, and the chosen address goes with the repair order to its payment screen and to the backend. */
@RunWith(RobolectricTestRunner.class)
public class LookForRepairActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theOrderTakesTheChosenAddress() throws Exception {
        // This prefix is shared by three of the answered paths.
        String api = "taltarex_api/app/taltarex/service/";
        // The path and row come from the address tests, so the address ID and contact name
        // asserted below come from that row.
        backend.answer(AddressListActivityTest.API + "/index.json",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[" + AddressListActivityTest.ROW + "]}");
        backend.answer(api + "v2.0.0/orderInfo/getFee", "{\"errCode\":0,\"errInfo\":\"OK\",\"totalCost\":\"30\"}");
        backend.answer(api + "sysModuleConfig/repairInfo", "{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"url\":\"\"}}");
        backend.answer(api + "v2.0.0/orderInfo/repair/new", "{\"errCode\":0,\"errInfo\":\"OK\","
                + "\"entity\":{\"totalCost\":\"30\",\"couponCost\":\"0\",\"outtradeno\":\"n1\",\"orderContent\":\"水管漏水\",\"repairID\":\"r1\"}}");
        UserSp.setLoginID("u1");
        ActivityController<LookForRepairActivity> form = Robolectric.buildActivity(LookForRepairActivity.class).setup();
        // The repairInfo request is looked up after setup and before the address is chosen; its
        // result is not checked.
        backend.sent("GET", "/repairInfo");
        // The shared helper performs the address pick for this form on the same backend.
        MakeAddressListActivityTest.choose(form, backend);
        LookForRepairActivity a = form.get();
        EditText content = (EditText) a.findViewById(R.id.etRepairContent);
        content.setText("水管漏水"); // words entered at once stay
        assertEquals("水管漏水", content.getText().toString());
        a.findViewById(R.id.btnSubmit).performClick();
        // follow yields the activity started by the submit click, the payment screen.
        Activity pay = StartApp.follow(a);
        assertEquals("张三", ((TextView) pay.findViewById(R.id.tv_username)).getText().toString());
        pay.findViewById(R.id.tvPay).performClick();
        // The order request is read only after the pay tap.
        BackendStub.Request order = backend.sent("POST", "/orderInfo/repair/new");
        // The address ID must appear as a JSON pair, and the typed content must appear under
        // orderInfo.
        assertTrue(order.body, order.body.contains("\"addressID\":\"d1\"") && order.body.contains("\"orderInfo\":\"水管漏水\""));
    }
}
