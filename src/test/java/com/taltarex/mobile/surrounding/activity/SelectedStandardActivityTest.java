/*
 * Opens the spec picker with a serialized GoodsInfo in rent mode and presses plus twice. It checks
 * that the day count stops at the goods' limit and that a toast says why.
 */
package com.taltarex.mobile.surrounding.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.goodsrent.entity.GoodsInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.Backend;

/** The spec picker in rent mode: the days go up to the goods' limit and no further. */
@RunWith(RobolectricTestRunner.class)
public class SelectedStandardActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void rentDaysStopAtTheLimit() throws Exception {
        // A ladder at 10 a day, rented for at most 2 days.
        GoodsInfo ladder = new GoodsInfo();
        ladder.setrGoodID("g1");
        ladder.setGoodName("梯子");
        ladder.setPrice("10");
        // In rent mode the day limit of 2 is taken from pdtDesc, as the class comment and the
        // capped count show.
        ladder.setPdtDesc("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectedStandardActivity.class)
                .putExtra("flag", 1).putExtra("isRent", true).putExtra("specification", ladder).putExtra("position", 0);
        SelectedStandardActivity a = Robolectric.buildActivity(SelectedStandardActivity.class, intent).setup().get();
        TextView days = (TextView) a.findViewById(R.id.tvCount);
        a.findViewById(R.id.ibPlus).performClick();
        // One press already reaches the limit of 2. The second press leaves the count at 2 and
        // raises the toast instead.
        assertEquals("2", days.getText().toString());
        a.findViewById(R.id.ibPlus).performClick();
        assertEquals("2", days.getText().toString());
        assertEquals("超过可租借天数", ShadowToast.getTextOfLatestToast());
    }
}
