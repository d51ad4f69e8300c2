/*
 * Builds seventeen module entries, stubs the module config with them, shows tab 0 of the main
 * activity and waits for the last name. It then checks that the grid holds seventeen children and
 * that the fifth child starts one row below the first. Finally it checks that every name appears
 * in the returned text.
 */
package com.taltarex.mobile.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartApp.await;

import android.widget.GridView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.main.activity.MainTablActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Backend;

/** The 管家 tab's module grid lays out every module the backend lists, four to a row. */
@RunWith(RobolectricTestRunner.class)
public class Fragment1Test {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void gridShowsEveryModule() throws Exception {
        StringBuilder modules = new StringBuilder();
        // Seventeen entries fill four rows of four and put one tile on a fifth row. A comma is
        // placed before every entry but the first.
        for (int i = 1; i <= 17; i++) {
            modules.append(i > 1 ? "," : "").append("{\"modeName\":\"模块").append(i)
                    .append("\",\"sort\":\"").append(i).append("\",\"icon\":\"\",\"uri\":\"\",\"isopen\":\"1\",\"iscert\":\"0\",\"openInfo\":\"\"}");
        }
        backend.answer("taltarex_api/app/taltarex/service/sysModuleConfig/modeInfo",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[" + modules + "]}");

        MainTablActivity main = Robolectric.buildActivity(MainTablActivity.class).setup().get();
        main.mTabHost.setCurrentTab(0);
        String shown = await(main, "模块17");
        GridView grid = (GridView) main.findViewById(R.id.gv_features);
        assertEquals(17, grid.getChildCount());
        // With four columns, child 4 is the first tile of the second row, so its top must equal
        // the first tile's bottom plus the vertical spacing.
        assertEquals(grid.getChildAt(4).getTop(), grid.getChildAt(0).getBottom() + grid.getVerticalSpacing());
        // The trailing newline in each match stops 模块1 from matching inside 模块10 to 模块17.
        for (int i = 1; i <= 17; i++) {
            assertTrue(shown, shown.contains("  模块" + i + "\n"));
        }
    }
}
