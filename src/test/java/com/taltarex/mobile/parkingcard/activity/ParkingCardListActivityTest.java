package com.taltarex.mobile.parkingcard.activity;

import static org.junit.Assert.assertTrue;
import static start.StartApp.follow;
import static start.StartApp.pass;
import static start.StartApp.screen;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.main.fragment.Fragment1;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import start.Backend;

/** The parking card list opens from its module on the home menu and shows the owner's parked plates. */
@RunWith(RobolectricTestRunner.class)
public class ParkingCardListActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.answer("taltarex_api/app/taltarex/service/sysModuleConfig/modeInfo", "{\"errCode\":0,\"pageEntity\":["
                + "{\"modeName\":\"停车卡\",\"icon\":\"\",\"uri\":\"taltarex://module?mode=2\",\"isopen\":\"1\",\"iscert\":\"0\"}]}");
        backend.answer("parkmngm/app/taltarex/service/parkingCertification/certification", "{\"errCode\":0,\"entity\":{"
                + "\"usedParkingSpaces\":\"1\",\"totalParkingSpaces\":\"2\",\"ownerID\":\"o1\",\"usedVehicle\":[{\"num_plate\":\"粤A12345\"}],"
                + "\"totalVehicle\":[{\"num_plate\":\"粤A12345\"},{\"num_plate\":\"粤B67890\"}]}}");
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
