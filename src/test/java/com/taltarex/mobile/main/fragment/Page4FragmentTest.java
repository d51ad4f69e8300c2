package com.taltarex.mobile.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;

import android.os.Looper;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.common.sp.UserSp;
import com.taltarex.mobile.main.activity.MainTablActivity;
import com.taltarex.mobile.main.activity.ServiceOrderActivity;

import backend.BackendStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The me tab: each entry is labelled beside its figure, and the service orders entry opens them. */
@RunWith(RobolectricTestRunner.class)
public class Page4FragmentTest {
    private BackendStub backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void entriesAreLabelledAndOpenTheirScreens() throws Exception {
        backend = new BackendStub(new File("start/data"), 0).start();
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());
        HttpUtil.getHttp().setServerURL("http://127.0.0.1:" + backend.port());
        UserSp.setAccessToken("token-13800000000");

        MainTablActivity main = Robolectric.buildActivity(MainTablActivity.class).setup().get();
        main.mTabHost.setCurrentTab(3);
        String shown = await(main, "88.50");
        assertTrue(shown, shown.contains("  余额\n  88.50\n") && shown.contains("  代金券\n  3张\n"));

        main.findViewById(R.id.llServiceOrder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServiceOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
