/*
 * Checks that a location broadcast on the "MapService" action, carrying lat, lon, address and city
 * extras, becomes exactly one handler message from MapReceiver. The receiver is registered on the
 * real application and the broadcast is sent. The main looper is then drained so that both the
 * delivery and the handler run before the assertions.
 */
package com.taltarex.mobile.baiduMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapReceiverTest {

    @Test
    public void aBaiduFixReachesTheHandlerInGpsCoordinates() {
        final List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) keeps a copy because the looper recycles the original after
                // handleMessage returns, which would leave the stored fields cleared.
                got.add(Message.obtain(msg));
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new MapReceiver(handler), new IntentFilter("MapService"));

        // Tiananmen in Baidu's BD-09; its GPS (WGS-84) position is about 39.9075, 116.3913.
        app.sendBroadcast(new Intent("MapService").putExtra("lat", 39.915).putExtra("lon", 116.404)
                .putExtra("address", "东长安街").putExtra("city", "北京市"));
        // Until the looper is idled, the broadcast and the handler message are only queued, and
        // got would still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, got.size());
        assertEquals(1, got.get(0).what);
        Map<?, ?> map = (Map<?, ?>) got.get(0).obj;
        // The map holds coordinates as strings, so they are parsed first. The 0.001 tolerance
        // allows for conversion rounding: 39.915 goes in and about 39.9075 is expected.
        assertEquals(39.9075, Double.parseDouble((String) map.get("lat")), 0.001);
        assertEquals(116.3913, Double.parseDouble((String) map.get("lon")), 0.001);
        // The city is expected without its trailing 市 (北京市 in, 北京 out), while the address passes
        // through unchanged.
        assertEquals("北京", map.get("city"));
        assertEquals("东长安街", map.get("address"));
    }
}
