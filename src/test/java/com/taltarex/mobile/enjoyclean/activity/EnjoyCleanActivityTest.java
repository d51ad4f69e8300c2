package com.taltarex.mobile.enjoyclean.activity;

import static org.junit.Assert.assertTrue;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.common.sp.UserSp;
import com.taltarex.mobile.address.activity.AddressListActivityTest;
import com.taltarex.mobile.address.activity.MakeAddressListActivityTest;

import backend.BackendStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Enjoy clean: the order sent takes the address chosen in its address block. */
@RunWith(RobolectricTestRunner.class)
public class EnjoyCleanActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theOrderTakesTheChosenAddress() throws Exception {
        AddressListActivityTest.write(folder.getRoot(), AddressListActivityTest.API + "/index.json",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[" + AddressListActivityTest.ROW + "]}");
        AddressListActivityTest.write(folder.getRoot(), "life_api/app/life/service/orderInfo/clean/index.json", "{\"errCode\":0,\"errInfo\":\"OK\"}");
        BackendStub backend = new BackendStub(folder.getRoot(), 0).start();
        try {
            HttpUtil.getHttp().setServerURL("http://127.0.0.1:" + backend.port());
            UserSp.setLoginID("u1");
            ActivityController<EnjoyCleanActivity> form = Robolectric.buildActivity(EnjoyCleanActivity.class).setup();
            MakeAddressListActivityTest.choose(form, backend);
            form.get().findViewById(R.id.btnSubmit).performClick();
            BackendStub.Request order = AddressListActivityTest.sent(backend, "POST", "/orderInfo/clean/");
            assertTrue(order.body, order.body.contains("\"shipName\":\"张三\"") && order.body.contains("\"shipPhone\":\"13800000000\"")
                    && order.body.contains("\"shipAddr\":\"广东省深圳市南山区1栋101\""));
        } finally {
            backend.stop();
        }
    }
}
