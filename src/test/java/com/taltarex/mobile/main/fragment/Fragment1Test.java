package com.taltarex.mobile.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartApp.await;

import android.widget.GridView;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.main.activity.MainTablActivity;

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

/** The 管家 tab's module grid lays out every module the backend lists, four to a row. */
@RunWith(RobolectricTestRunner.class)
public class Fragment1Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void gridShowsEveryModule() throws Exception {
        StringBuilder modules = new StringBuilder();
        for (int i = 1; i <= 17; i++) {
            modules.append(i > 1 ? "," : "").append("{\"modeName\":\"模块").append(i)
                    .append("\",\"sort\":\"").append(i).append("\",\"icon\":\"\",\"uri\":\"\",\"isopen\":\"1\",\"iscert\":\"0\",\"openInfo\":\"\"}");
        }
        File f = new File(folder.getRoot(), "taltarex_api/app/taltarex/service/sysModuleConfig/modeInfo");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[" + modules + "]}").getBytes("utf-8"));
        backend = new BackendStub(folder.getRoot(), 0).start();
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());

        MainTablActivity main = Robolectric.buildActivity(MainTablActivity.class).setup().get();
        main.mTabHost.setCurrentTab(0);
        String shown = await(main, "模块17");
        GridView grid = (GridView) main.findViewById(R.id.gv_features);
        assertEquals(17, grid.getChildCount());
        assertEquals(grid.getChildAt(4).getTop(), grid.getChildAt(0).getBottom() + grid.getVerticalSpacing());
        for (int i = 1; i <= 17; i++) {
            assertTrue(shown, shown.contains("  模块" + i + "\n"));
        }
    }
}
