package com.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.pass;
import static start.StartApp.screen;

import android.view.ViewGroup;
import android.widget.ListView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.taltarex.mobile.R;

import backend.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The order-list demo lists the orders and, after a row's icon and the button, shows that row's time. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        File f = new File(folder.getRoot(), "demoapp_api/app/demoapp/service/v2.0.0/orderInfo/orders");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[{\"tscreate\":\"2016-03-08 14:05\",\"pdtDesc\":\"大米\"},"
                + "{\"tscreate\":\"2016-03-09 09:30\",\"pdtDesc\":\"鸡蛋\"}]}").getBytes("utf-8"));
        backend = new BackendStub(folder.getRoot(), 0).start();
        HttpUtil.getHttp().setServerURL("http://127.0.0.1:" + backend.port());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheOrdersAndShowsTheTappedRowsTime() throws Exception {
        TestActivity<?> a = Robolectric.buildActivity(TestActivity.class).setup().get();
        pass(Duration.ofSeconds(2));
        String shown = screen(a);
        assertTrue(shown, shown.contains("  2016-03-08 14:05\n") && shown.contains("  2016-03-09 09:30\n"));

        ListView lv = (ListView) a.findViewById(R.id.lv);
        shadowOf(lv).populateItems();
        lv.getChildAt(1).findViewById(R.id.iv).performClick();
        ViewGroup root = (ViewGroup) lv.getParent();
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertEquals("2016-03-09 09:30", ShadowToast.getTextOfLatestToast());
    }
}
