package com.taltarex.mobile.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.surrounding.activity.SurroundingGoodListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Backend;

/** A home module (mode=38, nearby offers) opens the merchant's goods as a plain screen, with no flags set. */
@RunWith(RobolectricTestRunner.class)
public class ServicefragmentTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.answer("taltarex_api/app/taltarex/service/sysModuleConfig/modeInfo",
                "{\"errCode\":0,\"pageEntity\":[{\"sort\":\"1\",\"modeName\":\"附近优惠\",\"isopen\":\"1\","
                + "\"iscert\":\"0\",\"uri\":\"taltarex://module?mode=38&id=m1&title=老王五金\"}]}");
    }

    @Test
    public void moduleOpensItsScreenWithoutFlags() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Servicefragment()).commitNow();
        TextView name = (TextView) host.findViewById(R.id.tv_txt1);
        until(() -> "附近优惠".contentEquals(name.getText()));
        host.findViewById(R.id.rl_1).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SurroundingGoodListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getSerializableExtra("merID"));
        assertEquals(0, next.getFlags());
    }
}
