package com.taltarex.mobile.zoning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.taltarex.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class SelectFloorActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        File dir = new File(folder.getRoot(), "taltarex_api/app/taltarex/service/base/7");
        dir.mkdirs();
        Files.write(new File(dir, "building").toPath(), ("{\"errCode\":0,\"errInfo\":\"\",\"pageEntity\":["
                + "{\"buildingName\":\"1幢\",\"buildingID\":\"b1\"},"
                + "{\"buildingName\":\"2幢\",\"buildingID\":\"b2\"}]}").getBytes("utf-8"));
        backend = new BackendStub(folder.getRoot(), 0).start();
        HttpUtil.getHttp().setServerURL("http://127.0.0.1:" + backend.port());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheCommunitysBuildingsAndReturnsTheChosenOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectFloorActivity.class)
                .putExtra("comID", "7");
        SelectFloorActivity activity = Robolectric.buildActivity(SelectFloorActivity.class, intent).setup().get();
        ListView lv = (ListView) activity.findViewById(R.id.lv_zoning);
        for (int i = 0; i < 500 && lv.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, lv.getAdapter().getCount());
        TextView row = (TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_zoning);
        assertEquals("2幢", row.getText().toString());

        shadowOf(lv).performItemClick(1);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(7, shadow.getResultCode());
        assertEquals("b2", shadow.getResultIntent().getStringExtra("buildingID"));
        assertEquals("2幢", shadow.getResultIntent().getStringExtra("buildingName"));
        assertTrue(activity.isFinishing());
    }
}
