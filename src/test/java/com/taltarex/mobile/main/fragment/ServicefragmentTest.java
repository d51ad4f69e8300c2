/*
 * Hosts the service fragment in a bare FragmentActivity, stubs the module config, and waits until
 * an entry's name has been bound before acting. One test clicks the first entry of a mode=38
 * module and checks the started intent: the goods list class, merID m1 taken from the uri's id
 * parameter, and no flags. The other stubs two modules. It checks that the first slot shows a name
 * and summary and that the third slot shows the second module's name.
 */
package com.taltarex.mobile.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.surrounding.activity.SurroundingGoodListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Backend;

/**
 * A home module (mode=38, nearby offers) opens the merchant's goods as a plain screen, with no flags set; each
 * service entry a person taps holds the name and summary it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicefragmentTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void moduleOpensItsScreenWithoutFlags() throws Exception {
        // The uri's query carries mode=38, the id later expected as merID, and a title; the entry
        // has no icon field.
        backend.answer("taltarex_api/app/taltarex/service/sysModuleConfig/modeInfo",
                "{\"errCode\":0,\"pageEntity\":[{\"sort\":\"1\",\"modeName\":\"附近优惠\",\"isopen\":\"1\","
                + "\"iscert\":\"0\",\"uri\":\"taltarex://module?mode=38&id=m1&title=老王五金\"}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found on the
        // following lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Servicefragment()).commitNow();
        TextView name = (TextView) host.findViewById(R.id.tv_txt1);
        // contentEquals compares directly against the CharSequence the TextView holds, with no
        // toString call.
        until(() -> "附近优惠".contentEquals(name.getText()));
        host.findViewById(R.id.rl_1).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SurroundingGoodListActivity.class.getName(), next.getComponent().getClassName());
        // merID is read as a Serializable extra; a String extra satisfies this check because
        // String is Serializable.
        assertEquals("m1", next.getSerializableExtra("merID"));
        // Zero means the intent was started with no launch flags at all, for example neither
        // NEW_TASK nor CLEAR_TOP.
        assertEquals(0, next.getFlags());
    }

    @Test
    public void entriesHoldTheirNames() throws Exception {
        // Only the first module has a summary. The second module, sort 2, is expected in the third
        // slot, tv_txt3.
        backend.answer("taltarex_api/app/taltarex/service/sysModuleConfig/modeInfo", "{\"errCode\":0,\"pageEntity\":["
                + "{\"sort\":\"1\",\"modeName\":\"附近优惠\",\"summary\":\"每日上新\",\"isopen\":\"1\",\"iscert\":\"0\",\"uri\":\"taltarex://module?mode=38\"},"
                + "{\"sort\":\"2\",\"modeName\":\"便民租借\",\"isopen\":\"1\",\"iscert\":\"0\",\"uri\":\"taltarex://module?mode=2\"}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Servicefragment()).commitNow();
        TextView name = (TextView) host.findViewById(R.id.tv_txt3);
        until(() -> "便民租借".contentEquals(name.getText()));
        View first = host.findViewById(R.id.rl_1), third = host.findViewById(R.id.ll_3);
        // Positive heights show that both slots are laid out and visible, not merely filled with
        // text.
        assertTrue(first.getHeight() > 0 && third.getHeight() > 0);
        assertEquals("附近优惠", ((TextView) first.findViewById(R.id.tv_txt1)).getText().toString());
        assertEquals("每日上新", ((TextView) first.findViewById(R.id.tv_txt1_remark)).getText().toString());
        assertEquals("便民租借", ((TextView) third.findViewById(R.id.tv_txt3)).getText().toString());
    }
}
