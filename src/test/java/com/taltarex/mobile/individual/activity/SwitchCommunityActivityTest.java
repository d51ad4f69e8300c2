/*
 * Stores a city and coordinates in the community preferences and starts the switch screen with the
 * isLocation flag set. It then checks that the GET request for communities carries the stored
 * longitude and latitude in its query.
 */
package com.taltarex.mobile.individual.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.common.sp.CommSp2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStub;
import start.Backend;

/** Switching community from the located city: the list asked for is the one around the located place. */
@RunWith(RobolectricTestRunner.class)
public class SwitchCommunityActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theLocatedPlaceIsAsked() throws Exception {
        // All three values must be stored before the build, because the request is sent during
        // setup.
        CommSp2.setCityName("杭州");
        CommSp2.setLongitude("120.15");
        CommSp2.setLatitude("30.28");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchCommunityActivity.class)
                .putExtra("isLocation", true);
        Robolectric.buildActivity(SwitchCommunityActivity.class, intent).setup();

        // The recorded request is looked up by method and path, and its query is searched for each
        // coordinate as a key=value pair.
        BackendStub.Request asked = backend.sent("GET", "/base/getCommunities");
        // The request's string form serves as the failure message, so a missing coordinate shows
        // what was sent. String.valueOf also copes with a null request.
        assertTrue(String.valueOf(asked), asked.query.contains("longitude=120.15") && asked.query.contains("latitude=30.28"));
    }
}
