/*
 * Checks JPushTagHelper's requests, read back from the log lines written under the "JPush" tag.
 * Valid tags go out together in one setAliasAndTags call, and the same call is repeated 60 seconds
 * later when unanswered. Invalid tags and an empty alias are dropped.
 */
package com.mirelor.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JPushTagHelperTest {

    /** What reached JPushInterface (its stand-in logs each request under "JPush"). */
    private static List<String> sent() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPush")) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void validTagsAreSetTogetherAndRetriedAfterTimeout() {
        JPushTagHelper helper = JPushTagHelper.getInstance();
        helper.setContext(RuntimeEnvironment.getApplication());
        // Of five tags, "-" becomes "_" (room_3), the empty string and null are dropped, "bad tag"
        // with its space is dropped, and the Chinese tag is kept.
        helper.setTag("room-3", "", null, "bad tag", "小区A");
        // Idling the main looper runs the queued request so it reaches the log.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("setAliasAndTags alias=null tags=[room_3, 小区A]"), sent());

        // The service did not answer in time: the same tags go again 60 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, sent().size());
        assertEquals(sent().get(0), sent().get(1));
    }

    @Test
    public void invalidOnlyTagsAndAliasesSendNothing() {
        JPushTagHelper helper = JPushTagHelper.getInstance();
        helper.setContext(RuntimeEnvironment.getApplication());
        // With only invalid tags nothing is sent, and the empty alias sends nothing. The last
        // alias goes out as "13800_1380" with tags null.
        helper.setTag("bad tag", "a/b");
        helper.setAlias("");
        helper.setAlias("13800-1380");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("setAliasAndTags alias=13800_1380 tags=null"), sent());
    }
}
