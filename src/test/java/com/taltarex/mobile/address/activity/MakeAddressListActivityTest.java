package com.taltarex.mobile.address.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brinozo.taltarex.mobile.R;
import com.common.sp.UserSp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.Backend;
import start.StartApp;

/** Choosing an order's address: with none saved yet, one is added from here. */
@RunWith(RobolectricTestRunner.class)
public class MakeAddressListActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * What a person does on an order form: taps its address block, picks the first saved address
     * and comes back to the form. The stand-in must answer the address list.
     */
    public static void choose(ActivityController<? extends Activity> form, Backend backend) throws Exception {
        form.get().findViewById(R.id.llClick).performClick();
        Intent started = shadowOf(form.get()).peekNextStartedActivity();
        form.pause().stop();
        Activity choosing = StartApp.follow(form.get());
        backend.sent("GET", "/address");
        ((ListView) choosing.findViewById(R.id.lv_address)).performItemClick(null, 0, 0);
        shadowOf(form.get()).receiveResult(started, shadowOf(choosing).getResultCode(), shadowOf(choosing).getResultIntent());
        form.restart().resume();
    }

    @Test
    public void withNoAddressOneIsAddedHere() throws Exception {
        backend.answer(AddressListActivityTest.API + "/index.json",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[]}");
        UserSp.setLoginID("u1");
        MakeAddressListActivity choosing = Robolectric.buildActivity(MakeAddressListActivity.class).setup().get();
        backend.sent("GET", "/address");
        View add = choosing.findViewById(R.id.bt_address);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        assertEquals(AddAddressActivity.class.getName(),
                shadowOf(choosing).getNextStartedActivity().getComponent().getClassName());
    }
}
