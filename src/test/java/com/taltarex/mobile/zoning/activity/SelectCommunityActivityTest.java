/*
 * The community picker, given a city name, loads that city's communities from the stub backend.
 * When a row is tapped it finishes with result code 6 and the community's commID and comm as
 * extras. The list carries header views, so the first community sits at position
 * getHeaderViewsCount(), not at 0.
 */
package com.taltarex.mobile.zoning.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.pass;

import android.content.Intent;
import android.widget.ListView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import start.Backend;

/** The community picker returns the community whose row was tapped, below the list's pull-to-refresh header. */
@RunWith(RobolectricTestRunner.class)
public class SelectCommunityActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // The reply is registered before the activity is built, because the activity requests on
        // setup.
        backend.answer("taltarex_api/app/taltarex/service/base/getCommunities",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[{\"commID\":\"C1\",\"comm\":\"阳光花园\"},"
                + "{\"commID\":\"C2\",\"comm\":\"翠湖小区\"}]}");
    }

    @Test
    public void tappingTheFirstCommunityReturnsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCommunityActivity.class).putExtra("cityName", "杭州");
        SelectCommunityActivity a = Robolectric.buildActivity(SelectCommunityActivity.class, intent).setup().get();
        // Lets the reply arrive and fill the list before a row is tapped.
        pass(Duration.ofSeconds(2));
        ListView list = (ListView) a.findViewById(R.id.lv_select_community);
        // Offsetting by the header count makes the tap land on the first community, C1.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        assertEquals(6, shadowOf(a).getResultCode());
        assertEquals("C1", shadowOf(a).getResultIntent().getStringExtra("commID"));
        assertEquals("阳光花园", shadowOf(a).getResultIntent().getStringExtra("comm"));
    }
}
