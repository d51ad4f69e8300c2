/*
 * Adds a GoodsAmbitusFragment to a bare FragmentActivity and removes it, then sends its handler
 * message 500 and runs the main looper. The test passes when handling that message does not throw
 * and the fragment stays detached.
 */
package com.taltarex.mobile.discount.fragment;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The nearby discount list: a failed answer that comes after the user has left the list is dropped. */
@RunWith(RobolectricTestRunner.class)
public class GoodsAmbitusFragmentTest {
    @Test
    public void aLateFailureAfterLeavingIsDropped() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoodsAmbitusFragment list = new GoodsAmbitusFragment();
        // commitNow runs each transaction at once, so the fragment is fully removed before the
        // message is sent.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
        list.handler.sendEmptyMessage(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isAdded());
    }
}
