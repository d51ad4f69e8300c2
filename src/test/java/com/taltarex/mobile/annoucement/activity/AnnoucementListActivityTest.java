/*
 * Checks that both MessageJumper entries open AnnoucementListActivity with rows loaded from their
 * own backend path: the message centre from the sysMessage path and the notices from the announce
 * path. firstTitle builds each jump's intent into a screen, waits for rows and reads the first
 * row's title.
 */
package com.taltarex.mobile.annoucement.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.common.jump.MessageJumper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Backend;

/** The message icon opens the message centre, the notice bar's "all" the notices: each lists its rows. */
@RunWith(RobolectricTestRunner.class)
public class AnnoucementListActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.answer("message/app/message/service/v1.0.1/sysMessage/new/app2", "{\"errCode\":0,\"errInfo\":\"\",\"total\":1,"
                + "\"pageEntity\":[{\"mesID\":\"m1\",\"title\":\"订单已发货\",\"content\":\"您的订单已发货\",\"readFlag\":\"0\",\"mesType\":\"1\",\"tscreate\":1480000000000}]}");
        backend.answer("anno/app/taltarex/service/v3.1.0/announce/2/announces", "{\"errCode\":0,\"errInfo\":\"\",\"total\":1,"
                + "\"pageEntity\":[{\"mesID\":\"a1\",\"title\":\"停水通知\",\"content\":\"明日停水\",\"readFlag\":\"1\",\"tscreate\":1480000000000}]}");
    }

    /** The first row's title, once the list the jumper opened has loaded. */
    private static String firstTitle() throws Exception {
        // Takes the next started intent, so each jump must be followed by one firstTitle call
        // before the next jump.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AnnoucementListActivity a = Robolectric.buildActivity(AnnoucementListActivity.class, next).setup().get();
        ListView list = (ListView) a.findViewById(R.id.pullListView);
        // Headers come before the data rows, so the first data row sits at the header count; the
        // list counts as loaded once the adapter holds more than its headers and footers.
        int first = list.getHeaderViewsCount();
        until(() -> list.getAdapter().getCount() > first + list.getFooterViewsCount());
        // Robolectric does not lay out list children by itself; populateItems creates them so that
        // getChildAt can return the row.
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(first).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void messageCentreAndNoticesListTheirRows() throws Exception {
        MessageJumper.jumpToMessageList(RuntimeEnvironment.getApplication());
        assertEquals("订单已发货", firstTitle());
        MessageJumper.jumpToAnnouncementList(RuntimeEnvironment.getApplication());
        assertEquals("停水通知", firstTitle());
    }
}
