/*
 * Fills the enjoy-clean form through its address block and checks what the submit button sends.
 * The address list answer reuses the row from the address tests, and picking the address is left
 * to MakeAddressListActivityTest.choose. The order request only has to be answered as a success.
 */
package com.taltarex.mobile.enjoyclean.activity;

import static org.junit.Assert.assertTrue;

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

/** Enjoy clean: the order sent takes the address chosen in its address block. */
@RunWith(RobolectricTestRunner.class)
public class EnjoyCleanActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theOrderTakesTheChosenAddress() throws Exception {
        backend.answer(AddressListActivityTest.API + "/index.json",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[" + AddressListActivityTest.ROW + "]}");
        backend.answer("life_api/app/life/service/orderInfo/clean/index.json", "{\"errCode\":0,\"errInfo\":\"OK\"}");
        UserSp.setLoginID("u1");
        ActivityController<EnjoyCleanActivity> form = Robolectric.buildActivity(EnjoyCleanActivity.class).setup();
        MakeAddressListActivityTest.choose(form, backend);
        form.get().findViewById(R.id.btnSubmit).performClick();
        BackendStub.Request order = backend.sent("POST", "/orderInfo/clean/");
        // The body is checked as text with contains, so field order and extra fields do not
        // matter, and it doubles as the failure message. shipAddr must hold the region and the
        // street joined with no separator.
        assertTrue(order.body, order.body.contains("\"shipName\":\"张三\"") && order.body.contains("\"shipPhone\":\"13800000000\"")
                && order.body.contains("\"shipAddr\":\"广东省深圳市南山区1栋101\""));
    }
}
