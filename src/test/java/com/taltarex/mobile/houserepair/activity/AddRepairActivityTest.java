/*
 * Drives the repair report form with a saved community (杭州, 翠苑一区, c1) and canned building and
 * apartment answers for it. One test opens the house picker from the form and taps the first
 * building, then the first room. It hands the picker's result back to the form and checks the
 * city, community, building and room. The other test submits an empty form and expects a toast
 * naming the missing content.
 */
package com.taltarex.mobile.houserepair.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.common.sp.CommSp2;

import start.Backend;
import start.StartApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 报事报修: picking a building and a room keeps the community's city and name; an empty repair says what is missing. */
@RunWith(RobolectricTestRunner.class)
public class AddRepairActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        String s = "propinfo/app/taltarex/service/v1.0.0/building/";
        // c1 in the path matches the saved community ID, and b1 is the building that the first tap
        // picks.
        backend.answer(s + "c1/buildings", "{\"errCode\":0,\"pageEntity\":[{\"buildingID\":\"b1\",\"buildingName\":\"1栋\"}]}");
        backend.answer(s + "b1/apartments", "{\"errCode\":0,\"pageEntity\":[{\"apartmentID\":\"a1\",\"apartmentNumb\":\"101\"}]}");
        // The community is saved before the form is built, so the form can read it at setup.
        CommSp2.setCityName("杭州");
        CommSp2.setCommName("翠苑一区");
        CommSp2.setCommID("c1");
    }

    /** Taps the first row once the list shows rows carrying the key. */
    private static void tapFirstRow(ListView list, String key) throws InterruptedException {
        // Building and apartment rows share one ListView, so the key tells them apart; without it,
        // the second tap could land on a stale building row.
        StartApp.until(() -> list.getAdapter().getCount() > 0 && ((Map<?, ?>) list.getAdapter().getItem(0)).containsKey(key));
        // populateItems lays out the adapter rows so that getChildAt(0) exists for the click.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
    }

    @Test
    public void pickingARoomKeepsCityAndCommunity() throws Exception {
        AddRepairActivity a = Robolectric.buildActivity(AddRepairActivity.class).setup().get();
        a.findViewById(R.id.rlSelectDepartment).performClick();
        // Peeking leaves the started intent in place for StartApp.follow, and the copy kept here
        // is what the result is sent back against.
        Intent asked = shadowOf(a).peekNextStartedActivityForResult().intent;
        Activity picker = StartApp.follow(a);
        ListView rows = (ListView) picker.findViewById(R.id.lv_zoning);
        tapFirstRow(rows, "buildingName");
        tapFirstRow(rows, "apartmentNumb");
        // The picker sets RESULT_OK once the room is tapped; Robolectric does not carry the result
        // back by itself, so it is handed to the form here.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        assertEquals("杭州", ((TextView) a.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("翠苑一区", ((TextView) a.findViewById(R.id.tv_neighbourhood)).getText().toString());
        assertEquals("1栋", ((TextView) a.findViewById(R.id.tv_department)).getText().toString());
        assertEquals("101", ((TextView) a.findViewById(R.id.tv_room_number)).getText().toString());
    }

    @Test
    public void anEmptyRepairSaysWhatIsMissing() {
        AddRepairActivity a = Robolectric.buildActivity(AddRepairActivity.class).setup().get();
        a.findViewById(R.id.btnComSug).performClick();
        // Submitting with no content shows this toast.
        assertEquals("请填写报修内容", ShadowToast.getTextOfLatestToast());
    }
}
