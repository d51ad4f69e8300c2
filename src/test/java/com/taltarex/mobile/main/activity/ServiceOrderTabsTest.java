package com.taltarex.mobile.main.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.pass;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;

import backend.BackendStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Service orders: each tab holds its name, and tapping 公共停车 shows the parking orders in the content. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderTabsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void parkingTabIsNamedAndShowsTheParkingOrders() throws Exception {
        File list = new File(folder.getRoot(), "parkmngm/app/taltarex/service/parkingCard/app/list");
        list.getParentFile().mkdirs();
        Files.write(list.toPath(), "{\"errCode\":0,\"count\":\"0\"}".getBytes("utf-8"));
        backend = new BackendStub(folder.getRoot(), 0).start();
        HttpUtil.getHttp().setServerURL("http://127.0.0.1:" + backend.port());
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());
        ServiceOrderActivity a = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View parking = a.findViewById(R.id.ll_history_record);
        assertTrue(parking.getHeight() > 0);
        assertTrue("公共停车".equals(((TextView) parking.findViewById(R.id.tvSecond)).getText().toString()));

        parking.performClick();
        pass(Duration.ofSeconds(1));
        boolean shown = false;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            shown |= f.getClass().getSimpleName().equals("ParkingCardFragment") && f.isVisible();
        }
        assertTrue(shown);
    }
}
