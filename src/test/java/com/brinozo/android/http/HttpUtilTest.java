/*
 * Drives HttpUtil against a Backend rule that records each request and replies with canned JSON,
 * checking both what goes out and what comes back. Each request names a Handler and a what. The
 * ICallBack here posts the raw answer text to that Handler, and handleMessage copies the Message
 * into answers. awaitAnswer then waits until exactly one answer is there. The last test checks
 * JSONHelper's map/JSON round trip on its own, without the backend.
 */
package com.brinozo.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.StartApp.until;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brinozo.android.callback.ICallBack;
import com.brinozo.android.util.JSONHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendStub;
import start.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilTest {
    /**
     * As a JUnit rule, Backend is applied around each test, so answers registered in setUp and
     * requests read through last belong to that test.
     */
    @Rule
    public Backend backend = new Backend();
    private final List<Message> answers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A copy is kept because the Looper recycles the dispatched Message after
            // handleMessage returns, which would clear its what and obj.
            answers.add(Message.obtain(msg));
        }
    };
    /** The screens' form: the answer goes to their Handler with the request's what. */
    private final ICallBack callBack = new ICallBack() {
        @Override
        public void request(String act, Handler hand, int wat) {
            hand.obtainMessage(wat, act).sendToTarget();
        }
    };

    @Before
    public void setUp() throws Exception {
        // Answers are keyed without the leading slash that the requests use: a request to
        // "/api/items" gets this body.
        backend.answer("api/items", "{\"errCode\":0,\"pageEntity\":[1,2]}");
        backend.answer("api/save", "{\"errCode\":0,\"errInfo\":\"ok\"}");
    }

    private Message awaitAnswer() throws InterruptedException {
        // until waits for the first answer, and the size check then fails if the same request
        // answered twice.
        until(() -> !answers.isEmpty());
        assertEquals(1, answers.size());
        return answers.remove(0);
    }

    @Test
    public void getSendsQueryAndPostSendsJsonAndAnswersReachTheHandler() throws Exception {
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("page", 2);
        // The assertion below expects this entry to be left out, so only page=2 reaches the
        // backend.
        query.put("Tag", "left out");
        HttpUtil.getHttp().get("/api/items", query, 7, handler, callBack);
        Message got = awaitAnswer();
        assertEquals(7, got.what);
        assertEquals(Arrays.asList(1, 2), JSONHelper.jsonToMap((String) got.obj).get("pageEntity"));
        assertEquals("page=2", backend.last("/api/items").query);
        // Every GET here carries the "app" header with the value "android".
        assertEquals("android", backend.last("/api/items").headers.get("app"));

        Map<String, Object> body = new LinkedHashMap<>();
        body.put("name", "张三");
        // The braced key fills the matching placeholder in the path, so "/api/{id}" is sent as
        // "/api/save".
        body.put("{id}", "save");
        HttpUtil.getHttp().post("/api/{id}", body, 9, handler, callBack, HttpUtil.ACTION_JSON);
        got = awaitAnswer();
        assertEquals(9, got.what);
        assertEquals("ok", JSONHelper.jsonToMap((String) got.obj).get("errInfo"));
        BackendStub.Request sent = backend.last("/api/save");
        assertEquals("POST", sent.method);
        assertEquals("张三", JSONHelper.jsonToMap(sent.body).get("name"));
    }

    @Test
    public void parametersAreEncodedAndJoinAQueryTheUrlAlreadyHas() throws Exception {
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("page", 2);
        query.put("search", "北京 a&b=c");
        HttpUtil.getHttp().get("/api/items?type=1", query, 7, handler, callBack);
        awaitAnswer();
        // The existing "?type=1" stays first, then the map entries follow in insertion order
        // joined by "&". Values are form-encoded: Chinese as UTF-8 percent bytes, the space as
        // "+", and "&" and "=" as %26 and %3D, so the value cannot split into extra parameters.
        assertEquals("type=1&page=2&search=%E5%8C%97%E4%BA%AC+a%26b%3Dc", backend.last("/api/items").query);
    }

    @Test
    public void anAnswerOtherThan200ComesBackAsError() throws Exception {
        // No answer is registered for this path, so HttpUtil reports what 500 with obj
        // HttpUtil.ERROR instead of the request's own what 7.
        HttpUtil.getHttp().get("/api/missing", null, 7, handler, callBack);
        Message got = awaitAnswer();
        assertEquals(500, got.what);
        assertEquals(HttpUtil.ERROR, got.obj);
    }

    @Test
    public void jsonHelperTurnsMapsIntoJsonAndBackAndRefusesOtherText() {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("price", 12.5);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("errCode", "0");
        map.put("entity", inner);
        map.put("rows", Arrays.asList("a", "b"));
        map.put("none", null);
        // The round trip keeps the nested map, the list, the null value and the string "0" as
        // given. Map.equals ignores order, so only the contents count.
        assertEquals(map, JSONHelper.jsonToMap(JSONHelper.Map2Json(map)));
        // jsonToMap returns null for plain text, a top-level array and null, but an empty map for
        // "{}".
        assertNull(JSONHelper.jsonToMap("网络连接失败"));
        assertNull(JSONHelper.jsonToMap("[1,2]"));
        assertNull(JSONHelper.jsonToMap(null));
        assertTrue(JSONHelper.jsonToMap("{}").isEmpty());
    }
}
