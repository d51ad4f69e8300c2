/*
 * Opens the pay-confirm screen straight from an intent that carries a house-repair door fee, then
 * checks the visit row it draws and what a tap on that row does. The visit's name, phone and
 * address go in through the map extra, and the Backend rule answers in place of the server. This
 * test logs no user in, and the tap is expected to end in the toast asking the user to log in
 * first.
 */
package com.taltarex.mobile.confirmOrder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import start.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Paying a repair's door fee: the visit address shows in its row, and the row answers a tap. */
@RunWith(RobolectricTestRunner.class)
public class PayConfirmOrderActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void doorFeeShowsTheAddressRowThatAnswersATap() throws Exception {
        HashMap<String, Object> visit = new HashMap<String, Object>();
        visit.put("shipName", "张三");
        visit.put("shipPhone", "13800000000");
        visit.put("shipAddr", "1栋101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayConfirmOrderActivity.class)
                .putExtra("type", "houseRepair").putExtra("feeType", 2).putExtra("map", visit);
        PayConfirmOrderActivity a = Robolectric.buildActivity(PayConfirmOrderActivity.class, intent).setup().get();
        // Runs the posted main-looper work so layout is finished before the row's height is read.
        shadowOf(Looper.getMainLooper()).idle();
        View address = a.findViewById(R.id.llAddAddress);
        assertEquals("张三", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());
        assertTrue(address.getHeight() > 0);

        address.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
