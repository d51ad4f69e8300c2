package com.taltarex.mobile.parkingcard.activity;

import static org.junit.Assert.assertTrue;
import static start.StartApp.follow;
import static start.StartApp.pass;
import static start.StartApp.screen;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.main.fragment.Fragment1;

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
import java.time.Duration;

/** The parking card list opens from its module on the home menu and shows the owner's parked plates. */
@RunWith(RobolectricTestRunner.class)
public class ParkingCardListActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    private static void write(File root, String path, String json) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes("utf-8"));
    }

    @Before
    public void setUp() throws Exception {
        write(folder.getRoot(), "taltarex_api/app/taltarex/service/sysModuleConfig/modeInfo", "{\"errCode\":0,\"pageEntity\":["
                + "{\"modeName\":\"停车卡\",\"icon\":\"\",\"uri\":\"taltarex://module?mode=2\",\"isopen\":\"1\",\"iscert\":\"0\"}]}");
        write(folder.getRoot(), "parkmngm/app/taltarex/service/parkingCertification/certification", "{\"errCode\":0,\"entity\":{"
                + "\"usedParkingSpaces\":\"1\",\"totalParkingSpaces\":\"2\",\"ownerID\":\"o1\",\"usedVehicle\":[{\"num_plate\":\"粤A12345\"}],"
                + "\"totalVehicle\":[{\"num_plate\":\"粤A12345\"},{\"num_plate\":\"粤B67890\"}]}}");
        backend = new BackendStub(folder.getRoot(), 0).start();
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void opensFromItsHomeModuleAndShowsTheParkedPlates() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment1()).commitNow();
        pass(Duration.ofSeconds(2));
        GridView grid = (GridView) home.findViewById(R.id.gv_features);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.llfeature).performClick();

        Activity list = follow(home);
        assertTrue(String.valueOf(list), list instanceof ParkingCardListActivity);
        pass(Duration.ofSeconds(2));
        String shown = screen(list);
        assertTrue(shown, shown.contains("  粤A12345\n"));
    }
}
