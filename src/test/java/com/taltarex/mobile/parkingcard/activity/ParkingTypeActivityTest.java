package com.taltarex.mobile.parkingcard.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.Map;

/** Apply for a parking card → parking type: the community's parking areas are listed, and a tap hands one back. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTypeActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        File f = new File(folder.getRoot(), "parkmngm/app/taltarex/service/parking/list");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("{\"errCode\":0,\"pageEntity\":[{\"id\":\"p1\",\"parkingName\":\"地面车位\"},"
                + "{\"id\":\"p2\",\"parkingName\":\"地下车库\"}]}").getBytes("utf-8"));
        backend = new BackendStub(folder.getRoot(), 0).start();
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheParkingTypesAndHandsTheChosenOneBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingTypeActivity.class).putExtra("commID", "c1");
        ParkingTypeActivity a = Robolectric.buildActivity(ParkingTypeActivity.class, intent).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lvList);
        for (int i = 0; i < 500 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(list).populateItems();
        assertEquals("地下车库", ((TextView) list.getChildAt(1).findViewById(R.id.tvText)).getText().toString());
        list.getChildAt(1).findViewById(R.id.llClick).performClick();
        assertEquals(3000, shadowOf(a).getResultCode());
        Map<?, ?> chosen = (Map<?, ?>) shadowOf(a).getResultIntent().getSerializableExtra("map");
        assertEquals("p2", chosen.get("id"));
    }
}
