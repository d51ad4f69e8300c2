package com.taltarex.mobile.parkingcard.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.screen;

import android.os.Looper;
import android.view.View;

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

/** The parking card list's back control is labelled, can be tapped, and closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class ParkingCardListBackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void backIsLabelledAndClosesTheList() throws Exception {
        backend = new BackendStub(folder.getRoot(), 0).start();
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());
        ParkingCardListActivity a = Robolectric.buildActivity(ParkingCardListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View back = a.findViewById(R.id.ib_title_left);
        assertTrue(screen(a), screen(a).contains("  返回\n") && back.getHeight() > 0);

        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
