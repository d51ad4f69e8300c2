package com.taltarex.mobile.main.activity;

import static org.junit.Assert.assertTrue;
import static start.StartApp.await;

import com.brinozo.android.http.HttpUtil;

import backend.BackendStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Service orders, house repairs: with orders the list shows them and the no-orders note stays hidden. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderActivityTest {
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
    public void repairOrdersShowWithoutTheNote() throws Exception {
        serve("taltarex_repair_api/app/repair/service/invoice/repairList/index.json", "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":["
                + "{\"tsedit\":\"1457417109000\",\"repaireSubStatus\":\"11\",\"userReaded\":\"1\",\"repairemanID\":\"\",\"remark\":\"厨房水管漏水\"}]}");
        serve("taltarex_api/app/taltarex/service/v2.0.0/sysMessage/app/repair", "{\"errCode\":0,\"errInfo\":\"OK\"}");
        backend = new BackendStub(folder.getRoot(), 0).start();
        HttpUtil.getHttp().setServerURL("http://127.0.0.1:" + backend.port());

        ServiceOrderActivity a = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
        String shown = await(a, "厨房水管漏水");
        assertTrue(shown, shown.contains("  厨房水管漏水\n") && !shown.contains("您目前没有订单"));
    }
}
