/*
 * Checks that DataTrack's static methods forward events to the IDataTrack set in its static
 * iDataTrack field. Each event is named from the page's UI_PATH, an optional "#element" and a
 * suffix such as evtBROWSE, evtCLICK or evtRECIVE. It is passed to track together with a content
 * map, and the tracker here records both. tearDown clears the static tracker after each test.
 */
package com.gallavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.gallavex.inc.IDataTrack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataTrackTest {
    private final List<String> events = new ArrayList<>();
    private final List<Map<String, Object>> contents = new ArrayList<>();

    private final IDataTrack tracker = new IDataTrack() {
        @Override
        public void initContent(Context context) {
        }

        @Override
        public void track(String event, Map<String, Object> content) {
            events.add(event);
            contents.add(content);
        }

        @Override
        public void identify(String ui_cuid, Map<String, Object> map) {
        }
    };

    @After
    public void tearDown() {
        // The field is static, so leaving it set would let the next test record events before it
        // sets its own tracker.
        DataTrack.iDataTrack = null;
    }

    @Test
    public void aPagesTrackMapReachesTheTracker() {
        DataTrack.iDataTrack = tracker;
        Map<String, Object> page = new HashMap<>();
        page.put("UI_HOST", "taltarex");
        page.put("UI_PATH", "/sharePop");

        // The click after the browse reuses that page's UI_PATH: the second event is
        // "/sharePop#btnShareToQQ evtCLICK", and its map gains UI_ELMT. The browse passes the page
        // map itself, not a copy.
        DataTrack.browseTrack(page);
        DataTrack.clickTrack("btnShareToQQ", null);

        assertEquals(List.of("/sharePop evtBROWSE", "/sharePop#btnShareToQQ evtCLICK"), events);
        assertSame(page, contents.get(0));
        assertEquals("btnShareToQQ", contents.get(1).get("UI_ELMT"));
    }

    @Test
    public void queryParametersOfAClickedUrlOverrideThePagesValues() {
        DataTrack.iDataTrack = tracker;
        Map<String, Object> page = new HashMap<>();
        page.put("UI_PATH", "/old");
        // The URL's UI_PATH=/home replaces the page's "/old", and UI_ELMT=buy becomes the element,
        // giving "/home#buy evtCLICK".
        DataTrack.clickUrlTrack("taltarex://jump?UI_PATH=/home&UI_ELMT=buy", page);
        assertEquals(List.of("/home#buy evtCLICK"), events);
    }

    @Test
    public void aReceivedMessageReachesTheTracker() {
        DataTrack.iDataTrack = tracker;
        Map<String, Object> push = new HashMap<>();
        push.put("UI_PATH", "/push");
        // A received message is named with the evtRECIVE suffix.
        DataTrack.reciveTack("lablePushPop", push);
        assertEquals(List.of("/push#lablePushPop evtRECIVE"), events);
    }

    @Test
    public void nothingIsTrackedBeforeInitOrForABadJson() {
        // Without a tracker nothing is recorded. After one is set, the one-argument clickTrack
        // with text that is not JSON records nothing either.
        DataTrack.browseTrack(new HashMap<String, Object>());
        DataTrack.iDataTrack = tracker;
        DataTrack.clickTrack("not json");
        assertEquals(0, events.size());
    }
}
