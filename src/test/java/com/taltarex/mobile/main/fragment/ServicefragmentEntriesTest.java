package com.taltarex.mobile.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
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

import java.io.File;
import java.nio.file.Files;

/** The home page's service entries: each entry a person taps holds the name and summary it was given. */
@RunWith(RobolectricTestRunner.class)
public class ServicefragmentEntriesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void entriesHoldTheirNames() throws Exception {
        File f = new File(folder.getRoot(), "taltarex_api/app/taltarex/service/sysModuleConfig/modeInfo");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("{\"errCode\":0,\"pageEntity\":["
                + "{\"sort\":\"1\",\"modeName\":\"附近优惠\",\"summary\":\"每日上新\",\"isopen\":\"1\",\"iscert\":\"0\",\"uri\":\"taltarex://module?mode=38\"},"
                + "{\"sort\":\"2\",\"modeName\":\"便民租借\",\"isopen\":\"1\",\"iscert\":\"0\",\"uri\":\"taltarex://module?mode=2\"}]}").getBytes("utf-8"));
        backend = new BackendStub(folder.getRoot(), 0).start();
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Servicefragment()).commitNow();
        TextView name = (TextView) host.findViewById(R.id.tv_txt3);
        for (int i = 0; i < 500 && !"便民租借".contentEquals(name.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View first = host.findViewById(R.id.rl_1), third = host.findViewById(R.id.ll_3);
        assertTrue(first.getHeight() > 0 && third.getHeight() > 0);
        assertEquals("附近优惠", ((TextView) first.findViewById(R.id.tv_txt1)).getText().toString());
        assertEquals("每日上新", ((TextView) first.findViewById(R.id.tv_txt1_remark)).getText().toString());
        assertEquals("便民租借", ((TextView) third.findViewById(R.id.tv_txt3)).getText().toString());
    }
}
