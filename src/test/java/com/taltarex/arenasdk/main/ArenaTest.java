/*
 * Drives the Arena singleton through init and one event against the local backend. init posts to
 * the game's init path with the token in the accessToken header, and its answer supplies the AES
 * key and the room ID that event uses afterwards. Results arrive through the EventCallback into
 * results, which awaitResult drains one at a time. The event body is decrypted here with the same
 * key to check that the event name and params were sealed.
 */
package com.taltarex.arenasdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static start.StartApp.until;

import android.app.Application;
import android.util.Base64;

import com.brinozo.android.util.JSONHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import backend.BackendStub;
import start.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArenaTest {
    /**
     * Sixteen ASCII characters give sixteen bytes, an AES-128 key; setUp returns it as the crypto
     * field of the init answer.
     */
    private static final String KEY = "0123456789abcdef";
    @Rule
    public Backend backend = new Backend();
    private final List<String> results = new ArrayList<>();
    private final EventCallback callback = new EventCallback() {
        @Override
        public void onFinish(String functionName, String seqID, String callbackData) {
            results.add(callbackData);
        }
    };

    @Before
    public void setUp() throws Exception {
        backend.answer("arena/app/game/g1/init", "{\"errCode\":0,\"entity\":{\"crypto\":\"" + KEY + "\",\"roomID\":\"r1\"}}");
        backend.answer("arena/app/room/r1/event", "{\"errCode\":0,\"errInfo\":\"OK\"}");
    }

    /**
     * Waits for exactly one callback and removes it, so the next step starts again from an empty
     * list.
     */
    private String awaitResult() throws InterruptedException {
        until(() -> !results.isEmpty());
        assertEquals(1, results.size());
        return results.remove(0);
    }

    @Test
    public void initializeReachesTheServerAndEventsGoSealedWithTheRoomKey() throws Exception {
        Arena.getInstance().initialize(RuntimeEnvironment.getApplication(), backend.url());
        Arena.getInstance().init("init", "s1", "g1", "t9", "c7", "4.2.0", callback);
        JSONObject result = new JSONObject(awaitResult());
        assertEquals("200", result.getString("StatusCode"));
        // The key must not reach the caller: the entity in the result body comes back without its
        // crypto field.
        assertFalse(result.getJSONObject("body").getJSONObject("entity").has("crypto"));
        BackendStub.Request sent = backend.last("/game/g1/init");
        assertEquals("POST", sent.method);
        assertEquals("t9", sent.headers.get("accessToken"));

        // The event goes to room r1, which only the init answer supplied, so init has to finish
        // before this call.
        Arena.getInstance().event("event", "s2", "{\"event\":\"jump\",\"params\":{\"score\":3}}", callback);
        assertEquals("200", new JSONObject(awaitResult()).getString("StatusCode"));
        String data = new JSONObject(backend.last("/room/r1/event").body).getString("data");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        // Base64 without line wraps is decoded, then decrypted with AES/ECB/PKCS5 under the room
        // key, then parsed as JSON; params is compared below as its JSON text.
        Map<String, Object> event = JSONHelper.jsonToMap(new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8"));
        assertEquals("jump", event.get("event"));
        assertEquals("{\"score\":3}", event.get("params"));
    }
}
