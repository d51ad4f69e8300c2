/*
 * Stubs the module config with two modules and waits until the second module's name shows on the
 * home activity. It then checks geometry: the grid's second tile must fit within the pager's
 * height. It also checks navigation: clicking that tile must start the goods list screen. The
 * second module's uri carries mode=38 and id m1, the route the test expects to lead to
 * SurroundingGoodListActivity.
 */
package com.taltarex.mobile.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;

import android.view.View;
import android.widget.GridView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.surrounding.activity.SurroundingGoodListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Backend;

/** The side-menu home page's module pager is as high as its grid, and a tile opens its module. */
@RunWith(RobolectricTestRunner.class)
public class HomeSlidingFragmentActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void moduleTileShowsAndOpensItsScreen() throws Exception {
        backend.answer("taltarex_api/app/taltarex/service/sysModuleConfig/modeInfo", "{\"errCode\":0,\"pageEntity\":["
                + "{\"sort\":\"1\",\"modeName\":\"物业缴费\",\"icon\":\"\",\"isopen\":\"1\",\"iscert\":\"0\",\"uri\":\"taltarex://x?mode=2\"},"
                + "{\"sort\":\"2\",\"modeName\":\"附近优惠\",\"icon\":\"\",\"isopen\":\"1\",\"iscert\":\"0\",\"uri\":\"taltarex://x?mode=38&id=m1\"}]}");
        HomeSlidingFragmentActivity home = Robolectric.buildActivity(HomeSlidingFragmentActivity.class).setup().get();
        await(home, "附近优惠");
        View pager = home.findViewById(R.id.home_container_scroll);
        GridView grid = (GridView) home.findViewById(R.id.gv_features);
        View tile = grid.getChildAt(1);
        // Requiring positive heights keeps a zero-size layout from passing. The tile's bottom, in
        // its grid's coordinates, must not exceed the pager's height, or the tile would be cut
        // off.
        assertTrue(pager.getHeight() > 0 && tile.getHeight() > 0 && tile.getBottom() <= pager.getHeight());
        tile.findViewById(R.id.llfeature).performClick();
        assertEquals(SurroundingGoodListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
