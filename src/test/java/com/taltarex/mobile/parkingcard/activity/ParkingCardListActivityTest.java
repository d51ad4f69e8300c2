/*
 * Checks the parking card list three ways. The first test hosts the home fragment in a bare
 * FragmentActivity with stubbed module and certification answers, taps the first module cell and
 * follows the screen it starts. The other two build the list directly and idle the main looper
 * before measuring or tapping its back control and top bar.
 */
package com.taltarex.mobile.parkingcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.follow;
import static start.StartApp.pass;
import static start.StartApp.screen;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.main.fragment.Fragment1;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import start.Backend;

/**
 * The parking card list opens from its module on the home menu and shows the owner's parked plates; its back control
 * is labelled, can be tapped, and closes the screen; its top bar shows the chosen kind of space, and tapping it opens
 * the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingCardListActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void opensFromItsHomeModuleAndShowsTheParkedPlates() throws Exception {
        // The module list holds one entry, so the cell at position 0 tapped below is this module.
        backend.answer("taltarex_api/app/taltarex/service/sysModuleConfig/modeInfo", "{\"errCode\":0,\"pageEntity\":["
                + "{\"modeName\":\"停车卡\",\"icon\":\"\",\"uri\":\"taltarex://module?mode=2\",\"isopen\":\"1\",\"iscert\":\"0\"}]}");
        // The certification answer carries plate 粤A12345, which the list screen is later expected
        // to show as a line of its own.
        backend.answer("parkmngm/app/taltarex/service/parkingCertification/certification", "{\"errCode\":0,\"entity\":{"
                + "\"usedParkingSpaces\":\"1\",\"totalParkingSpaces\":\"2\",\"ownerID\":\"o1\",\"usedVehicle\":[{\"num_plate\":\"粤A12345\"}],"
                + "\"totalVehicle\":[{\"num_plate\":\"粤A12345\"},{\"num_plate\":\"粤B67890\"}]}}");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment1()).commitNow();
        pass(Duration.ofSeconds(2));
        GridView grid = (GridView) home.findViewById(R.id.gv_features);
        // The cell view is built straight from the adapter rather than taken from the grid's
        // children, and the click goes to its inner llfeature view.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.llfeature).performClick();

        Activity list = follow(home);
        // The started screen must be the parking card list; its string form is the failure
        // message, so a wrong screen is named.
        assertTrue(String.valueOf(list), list instanceof ParkingCardListActivity);
        pass(Duration.ofSeconds(2));
        String shown = screen(list);
        // The two leading spaces and the newline make this match the plate as a whole line of the
        // screen text, not part of a longer label.
        assertTrue(shown, shown.contains("  粤A12345\n"));
    }

    @Test
    public void backIsLabelledAndClosesTheList() throws Exception {
        ParkingCardListActivity a = Robolectric.buildActivity(ParkingCardListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View back = a.findViewById(R.id.ib_title_left);
        // The back control must both carry its label and have a non-zero laid-out height, so it is
        // something that can be tapped.
        assertTrue(screen(a), screen(a).contains("  返回\n") && back.getHeight() > 0);

        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void topBarShowsTheKindAndOpensTheChoice() throws Exception {
        ParkingCardListActivity a = Robolectric.buildActivity(ParkingCardListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View top = a.findViewById(R.id.llTop);
        assertTrue(top.getHeight() > 0);
        // On a fresh screen the label already holds a kind of space, so this reads the default
        // shown before any choice.
        assertEquals("私有车位", ((TextView) top.findViewById(R.id.tv_all_classfication)).getText().toString());

        top.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The choice opens as a popup window, found through the application shadow's latest popup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
