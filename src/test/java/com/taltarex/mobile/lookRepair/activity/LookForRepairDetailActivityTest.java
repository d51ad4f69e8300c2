/*
 * Runs the repair-order detail screen under Robolectric against a stubbed backend. One test stubs
 * the completed-order search and checks the text the screen renders. The other opens the screen
 * and checks that a PUT carrying the order id was sent. Both start the activity with an intent
 * whose "id" extra is R1, the same value as the invcRepaireID in the stubbed entity.
 */
package com.taltarex.mobile.lookRepair.activity;

import static org.junit.Assert.assertTrue;
import static start.StartApp.await;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStub;

import start.Backend;

/** A repair order's detail shows every step of its timeline below the order; opened by its id, it is marked read. */
@RunWith(RobolectricTestRunner.class)
public class LookForRepairDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void timelineRowsShow() throws Exception {
        // The entity holds two pageEntity follow entries, followType 1 and 2, whose tsedit
        // millisecond stamps differ by 3600000, one hour. The assertion below looks for two
        // timeline labels besides the order code.
        backend.answer("taltarex_repair_api/app/repair/service/invcRepaire/search/complate",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"newestFollowStat\":\"2\",\"repaireCode\":\"WX001\","
                + "\"repaireSubStatus\":\"1\",\"repairemanID\":\"m1\",\"invcRepaireID\":\"R1\",\"invcID\":\"i1\","
                + "\"linkmanName\":\"王师傅\",\"linkmanTel\":\"13900000000\",\"address\":\"1栋101\",\"pageEntity\":["
                + "{\"followID\":\"f1\",\"followType\":\"1\",\"tsedit\":\"1457417109000\"},"
                + "{\"followID\":\"f2\",\"followType\":\"2\",\"tsedit\":\"1457420709000\"}]}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookForRepairDetailActivity.class).putExtra("id", "R1");
        LookForRepairDetailActivity a = Robolectric.buildActivity(LookForRepairDetailActivity.class, intent).setup().get();
        String shown = await(a, "WX001");
        // The two labels differ in punctuation: 下单 is followed by a full-width colon and 抢单 by an
        // ASCII colon, so each check must match its own form exactly.
        assertTrue(shown, shown.contains("  WX001\n") && shown.contains("  下单：") && shown.contains("  抢单:"));
    }

    @Test
    public void openedByIdIsMarkedRead() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookForRepairDetailActivity.class).putExtra("id", "R1");
        Robolectric.buildActivity(LookForRepairDetailActivity.class, intent).setup();
        // No answer is stubbed in this test; only the recorded request is inspected, matched by
        // method and path fragment. String.valueOf makes a missing request show as "null" in the
        // failure message.
        BackendStub.Request read = backend.sent("PUT", "/repair/service/invcRepaire/");
        assertTrue(String.valueOf(read), read != null && read.body.contains("\"invcRepaireID\":\"R1\""));
    }
}
