/*
 * Opens the repair list against a canned list answer supplied by each test. With two rows, it
 * checks that both contents show in a laid-out list without the empty note. The add control must
 * sit above the list and start AddRepairActivity. With an empty page, the note shows and the list
 * is GONE.
 */
package com.taltarex.mobile.houserepair.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Backend;

/** My repairs: the rows show under the title, the add control opens a new report, an empty answer shows the note. */
@RunWith(RobolectricTestRunner.class)
public class MyRepairListActivityTest {
    /**
     * This is the list path that each test answers with its own reply.
     */
    private static final String LIST = "proprepair/app/taltarex/PropMngmComp/service/v3.1.0/repair/list";
    @Rule
    public Backend backend = new Backend();

    /**
     * Registers the answer before the activity is built, so it is in place for the list request.
     */
    private MyRepairListActivity open(String answer) throws Exception {
        backend.answer(LIST, answer);
        return Robolectric.buildActivity(MyRepairListActivity.class).setup().get();
    }

    @Test
    public void rowsShowAndAddOpensTheReportForm() throws Exception {
        MyRepairListActivity a = open("{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":["
                + "{\"repID\":\"r1\",\"content\":\"厨房水管漏水\",\"status\":\"1\"},"
                + "{\"repID\":\"r2\",\"content\":\"楼道灯不亮\",\"status\":\"3\"}]}");
        String shown = await(a, "楼道灯不亮");
        ListView list = (ListView) a.findViewById(R.id.lvMyCom);
        // Height above zero shows the list is laid out, and not only filled.
        assertTrue(list.getHeight() > 0);
        assertTrue(shown, shown.contains("  厨房水管漏水\n") && shown.contains("  楼道灯不亮\n"));
        assertTrue(shown, !shown.contains("暂无报事报修"));

        View add = a.findViewById(R.id.llRightClick);
        // Comparing the control's height with the list's top offset checks that the control fits
        // in the space above the list.
        assertTrue(add.getHeight() > 0 && add.getHeight() < list.getTop());
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AddRepairActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyAnswerShowsTheNote() throws Exception {
        MyRepairListActivity a = open("{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[]}");
        assertTrue(await(a, "暂无报事报修").contains("  暂无报事报修\n"));
        // GONE rather than merely empty, so the list takes no space away from the note.
        assertEquals(View.GONE, a.findViewById(R.id.lvMyCom).getVisibility());
    }
}
