package com.taltarex.mobile.housepurchasing.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;
import static start.StartApp.screen;

import android.os.Looper;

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

/** Entrusting a house: the success note shows only once the backend has taken the request, and a tap hides it. */
@RunWith(RobolectricTestRunner.class)
public class ToEntrustActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    private void serve(String path, String json) throws Exception {
        File f = new File(folder.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes("utf-8"));
    }

    @Test
    public void successShowsOnlyAfterTheEntrust() throws Exception {
        serve("realestate/app/estate/service/base/hotline", "{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"hotline\":\"0571-88880000\"}}");
        serve("realestate/app/estate/service/entrust/add", "{\"errCode\":0,\"errInfo\":\"OK\"}");
        backend = new BackendStub(folder.getRoot(), 0).start();
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());

        ToEntrustActivity a = Robolectric.buildActivity(ToEntrustActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!a.findViewById(R.id.rl_mask).isShown() && !a.findViewById(R.id.rl_entrust_success).isShown());

        a.findViewById(R.id.tv_to_entrust).performClick();
        assertTrue(await(a, "委托成功").contains("  委托成功\n"));
        a.findViewById(R.id.rl_entrust_success).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!a.findViewById(R.id.rl_mask).isShown() && !screen(a).contains("委托成功"));
    }
}
