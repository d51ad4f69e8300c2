package com.taltarex.mobile.housepurchasing.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.brinozo.android.http.VolleyHttpUtil;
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
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** House showing: the sale types stand in a column beside the houses, and the back control can be seen and tapped. */
@RunWith(RobolectricTestRunner.class)
public class HouseShowingListLayoutTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    private void write(String path, String json) throws Exception {
        File f = new File(folder.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes("utf-8"));
    }

    @Before
    public void setUp() throws Exception {
        write("realestate/app/estate/service/base/saleType", "{\"errCode\":0,\"errInfo\":\"\",\"pageEntity\":["
                + "{\"saleName\":\"出售\",\"saleType\":\"1\"},{\"saleName\":\"租房\",\"saleType\":\"2\"}]}");
        write("realestate/app/estate/service/vendition/saleInfo", "{\"errCode\":0,\"errInfo\":\"\",\"pageEntity\":["
                + "{\"adrInfo\":\"1栋101\",\"saleType\":\"1\",\"rentalPrice\":\"2000\",\"area\":\"80\",\"cover\":\"\"}]}");
        backend = new BackendStub(folder.getRoot(), 0).start();
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void typesStandBesideTheHouses() throws Exception {
        Activity a = Robolectric.buildActivity(HouseShowingListActivity.class).setup().get();
        String shown = await(a, "1栋101");
        assertTrue(shown, shown.contains("  租房\n") && shown.contains("  1栋101\n"));
        View left = a.findViewById(R.id.leftView), right = a.findViewById(R.id.rightView);
        assertTrue(left.getHeight() > 0 && right.getHeight() > 0);
        int[] l = new int[2], r = new int[2];
        left.getLocationInWindow(l);
        right.getLocationInWindow(r);
        assertTrue(l[1] == r[1] && l[0] + left.getWidth() <= r[0]);

        View back = a.findViewById(R.id.iv_title_back);
        assertTrue(back.getHeight() > 0);
        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
