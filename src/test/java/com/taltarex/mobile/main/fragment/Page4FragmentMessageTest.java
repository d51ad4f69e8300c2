package com.taltarex.mobile.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;

import android.os.Looper;
import android.view.View;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.common.sp.UserSp;
import com.taltarex.mobile.annoucement.activity.AnnoucementListActivity;
import com.taltarex.mobile.main.activity.MainTablActivity;

import backend.BackendStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The me tab's message icon can be seen and tapped, and opens the message centre. */
@RunWith(RobolectricTestRunner.class)
public class Page4FragmentMessageTest {
    private BackendStub backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void messageIconShowsAndOpensTheMessages() throws Exception {
        backend = new BackendStub(new File("start/data"), 0).start();
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());
        HttpUtil.getHttp().setServerURL("http://127.0.0.1:" + backend.port());
        UserSp.setAccessToken("token-13800000000");

        MainTablActivity main = Robolectric.buildActivity(MainTablActivity.class).setup().get();
        main.mTabHost.setCurrentTab(3);
        await(main, "88.50");
        View icon = main.findViewById(R.id.ib_message);
        assertTrue(icon.getHeight() > 0 && icon.getWidth() > 0);

        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AnnoucementListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
