package com.taltarex.mobile.parkingcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

/** The parking card list's top bar shows the chosen kind of space, and tapping it opens the choice. */
@RunWith(RobolectricTestRunner.class)
public class ParkingCardListConditionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void topBarShowsTheKindAndOpensTheChoice() throws Exception {
        backend = new BackendStub(folder.getRoot(), 0).start();
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());
        ParkingCardListActivity a = Robolectric.buildActivity(ParkingCardListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View top = a.findViewById(R.id.llTop);
        assertTrue(top.getHeight() > 0);
        assertEquals("私有车位", ((TextView) top.findViewById(R.id.tv_all_classfication)).getText().toString());

        top.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
