/*
 * Opens the entrust screen with canned hotline and entrust-add answers and checks that neither the
 * mask nor the success panel shows at first. It then taps entrust and waits for 委托成功 to appear.
 * Tapping the success panel must hide both the panel and the mask.
 */
package com.taltarex.mobile.housepurchasing.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;
import static start.StartApp.screen;

import android.os.Looper;

import com.brinozo.taltarex.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Backend;

/** Entrusting a house: the success note shows only once the backend has taken the request, and a tap hides it. */
@RunWith(RobolectricTestRunner.class)
public class ToEntrustActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void successShowsOnlyAfterTheEntrust() throws Exception {
        backend.answer("realestate/app/estate/service/base/hotline", "{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"hotline\":\"0571-88880000\"}}");
        backend.answer("realestate/app/estate/service/entrust/add", "{\"errCode\":0,\"errInfo\":\"OK\"}");

        ToEntrustActivity a = Robolectric.buildActivity(ToEntrustActivity.class).setup().get();
        // Idling first lets the work posted during setup run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!a.findViewById(R.id.rl_mask).isShown() && !a.findViewById(R.id.rl_entrust_success).isShown());

        a.findViewById(R.id.tv_to_entrust).performClick();
        // await blocks until the success text is on screen, which comes only after the add request
        // is answered.
        assertTrue(await(a, "委托成功").contains("  委托成功\n"));
        a.findViewById(R.id.rl_entrust_success).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The text must leave the screen too, and not only the mask hide.
        assertTrue(!a.findViewById(R.id.rl_mask).isShown() && !screen(a).contains("委托成功"));
    }
}
