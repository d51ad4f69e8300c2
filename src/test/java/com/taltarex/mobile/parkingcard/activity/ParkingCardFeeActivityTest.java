/*
 * Drives the parking card fee screen against stubbed answers for an unpaid card, a two-option fee
 * list and the order call. The first option is expected to be preselected, giving a period from
 * today to END1 at ¥300. Tapping the second option moves the period to END2 and the amount to
 * ¥550. Paying then posts the chosen fee id and cost.
 */
package com.taltarex.mobile.parkingcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.brinozo.android.util.TimeUtil;
import com.brinozo.taltarex.mobile.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import start.Backend;

/** The fee periods are shown; the card's new period runs from today (a card not yet paid) to the chosen option's day, at its price. */
@RunWith(RobolectricTestRunner.class)
public class ParkingCardFeeActivityTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * End timestamps in milliseconds for the two fee options; END2 is the larger, so choosing the
     * second option must move the period's end later.
     */
    private static final long END1 = 1893427200000L, END2 = 1924963200000L;

    @Before
    public void setUp() throws Exception {
        String s = "parkmngm/app/taltarex/service/";
        // The card answers with status "0" and an empty expiration_time, the unpaid case whose
        // period the test expects to start today.
        backend.answer(s + "parkingCard/c1", "{\"errCode\":0,\"entity\":{\"status\":\"0\",\"expiration_time\":\"\"}}");
        backend.answer(s + "parkingFee/app/list", "{\"errCode\":0,\"pageEntity\":[{\"id\":\"f1\",\"time\":" + END1
                + ",\"actual_price\":\"300\"},{\"id\":\"f2\",\"time\":" + END2 + ",\"actual_price\":\"550\"}]}");
        backend.answer(s + "parkingCard/parkingCardOrder", "{\"errCode\":0,\"entity\":{\"totalCost\":\"550\"}}");
    }

    @Test
    public void periodAndPriceFollowTheChosenOption() throws Exception {
        HashMap<String, Object> card = new HashMap<String, Object>();
        card.put("carNumber", "粤A12345");
        card.put("parkingType", "月卡");
        card.put("cardsID", "c1");
        card.put("parkID", "p1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingCardFeeActivity.class).putExtra("map", card);
        ParkingCardFeeActivity a = Robolectric.buildActivity(ParkingCardFeeActivity.class, intent).setup().get();
        TextView period = (TextView) a.findViewById(R.id.tvPeriodValidity);
        // The period label fills in after the stubbed answers are handled, so the test waits until
        // it has any text before reading it.
        until(() -> period.getText().length() > 0);
        String today = TimeUtil.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd");
        assertEquals(today + "至" + TimeUtil.timeStampToDate(END1, "yyyy-MM-dd"), period.getText().toString());
        assertEquals("¥300", ((TextView) a.findViewById(R.id.tvPayPrice)).getText().toString());

        GridView grid = (GridView) a.findViewById(R.id.gvLongTime);
        // A GridView under Robolectric has no child views until the shadow populates them, and
        // getChildAt(1) would otherwise be null.
        shadowOf(grid).populateItems();
        assertEquals("¥550", ((TextView) grid.getChildAt(1).findViewById(R.id.tvPrice)).getText().toString());
        // Clicking position 1 picks the 550 option, so the period end should switch to END2 and
        // the pay amount to ¥550.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(today + "至" + TimeUtil.timeStampToDate(END2, "yyyy-MM-dd"), period.getText().toString());
        assertEquals("¥550", ((TextView) a.findViewById(R.id.tvPayMoney)).getText().toString());

        a.findViewById(R.id.tvPay).performClick();
        String body = backend.sent("POST", "/parkingCardOrder").body;
        // The order body must carry the chosen fee, f2, and its cost 550, not the preselected f1
        // and 300.
        assertTrue(body, body.contains("\"feeID\":\"f2\"") && body.contains("\"totalCost\":\"550\""));
    }
}
