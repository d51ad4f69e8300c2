package com.taltarex.mobile.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.surrounding.activity.SurroundingGoodListActivity;

import backend.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A home module (mode=38, nearby offers) opens the merchant's goods as a plain screen, with no flags set. */
@RunWith(RobolectricTestRunner.class)
public class ServicefragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        File f = new File(folder.getRoot(), "taltarex_api/app/taltarex/service/sysModuleConfig/modeInfo");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("{\"errCode\":0,\"pageEntity\":[{\"sort\":\"1\",\"modeName\":\"附近优惠\",\"isopen\":\"1\","
                + "\"iscert\":\"0\",\"uri\":\"taltarex://module?mode=38&id=m1&title=老王五金\"}]}").getBytes("utf-8"));
        backend = new BackendStub(folder.getRoot(), 0).start();
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void moduleOpensItsScreenWithoutFlags() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Servicefragment()).commitNow();
        TextView name = (TextView) host.findViewById(R.id.tv_txt1);
        for (int i = 0; i < 500 && !"附近优惠".contentEquals(name.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        host.findViewById(R.id.rl_1).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SurroundingGoodListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getSerializableExtra("merID"));
        assertEquals(0, next.getFlags());
    }
}
