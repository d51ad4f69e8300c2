/*
 * Drives the hourly-help order form end to end against canned backend answers: an address list,
 * service times and an order reply are all registered before the form is built. The form then
 * sends its GET for service times during setup. An address is chosen through the shared
 * address-list helper, and a service time is fed back as an activity result. Placing the order
 * must then post the chosen address ID together with the service ID taken from the service-times
 * answer.
 */
package com.taltarex.mobile.hourlyEmployee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.common.sp.UserSp;
import com.taltarex.mobile.address.activity.AddressListActivityTest;
import com.taltarex.mobile.address.activity.MakeAddressListActivityTest;

import backend.BackendStub;
import start.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Hourly help: the order takes the address chosen in its address block. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theOrderTakesTheChosenAddress() throws Exception {
        String api = "taltarex_api/app/taltarex/service/";
        // The order body is later expected to carry addressID d1, so this single row is the one
        // the chooser must pick.
        backend.answer(AddressListActivityTest.API + "/index.json",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[" + AddressListActivityTest.ROW + "]}");
        // serviceID s1 here is the value the order body must echo back, and ts gives the time
        // screen one entry.
        backend.answer(api + "v2.0.0/hwServiceInfo/getServiceTimes", "{\"errCode\":0,\"errInfo\":\"OK\","
                + "\"entity\":{\"priceInfo\":\"40元/小时\",\"tip\":\"30\",\"serviceID\":\"s1\",\"url\":\"\",\"ts\":[{\"time\":\"1\"}]}}");
        backend.answer(api + "v2.0.0/hwOrderInfo/addOrderInfo",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"serviceOrderID\":\"o1\"}}");
        // A login ID is stored before the form is built, so the form sees a logged-in user from
        // its first step.
        UserSp.setLoginID("u1");
        ActivityController<PlaceOrderActivity> form = Robolectric.buildActivity(PlaceOrderActivity.class).setup();
        // Confirms the GET for service times went out during setup, before any address is chosen.
        backend.sent("GET", "/getServiceTimes");
        MakeAddressListActivityTest.choose(form, backend);
        PlaceOrderActivity a = form.get();
        assertEquals("张三", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("广东省深圳市南山区1栋101", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());

        a.findViewById(R.id.llServiceTime).performClick();
        // Stands in for the time screen: its started intent gets RESULT_OK with the same time and
        // hourNum extras that ServiceTimeActivity returns.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("time", "1798761600000").putExtra("hourNum", "2.5小时"));
        a.findViewById(R.id.btnPlaceOrder).performClick();
        BackendStub.Request order = backend.sent("POST", "/addOrderInfo");
        // The body doubles as the failure message, so a failed check prints exactly what was
        // posted.
        assertTrue(order.body, order.body.contains("\"addressID\":\"d1\"") && order.body.contains("\"serviceID\":\"s1\""));
    }
}
