/*
 * Exercises JSONRequest against a Backend rule that serves canned JSON per path, once through the
 * Handler form and once through the listener form. ask() sends a GET with caller code 7, waits for
 * the handler to store a reply and takes it off the list, so each call consumes exactly one
 * answer. The test expects errCode 0 to reply with the caller's code and the raw body. It expects
 * 2001 to reply with 1011 and the code_1011 string, and any other code to reply with 500 and
 * errInfo.
 */
package com.taltarex.mobile.common.biz;

import static org.junit.Assert.assertEquals;
import static start.StartApp.until;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.taltarex.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import start.Backend;

@RunWith(RobolectricTestRunner.class)
public class JSONRequestTest {
    /**
     * As a JUnit rule, the backend wraps each test method.
     */
    @Rule
    public Backend backend = new Backend();
    private final List<Message> answers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copies the message because the looper recycles the original after dispatch.
            answers.add(Message.obtain(msg));
        }
    };

    private Message ask(String path) throws InterruptedException {
        JSONRequest.getInstance().sendRequest(JSONRequest.GET, path, new HashMap<String, Object>(), handler, 7, HttpUtil.ACTION_URI);
        // The reply arrives later than sendRequest returns, so answers is still empty straight
        // after the call and has to be waited on.
        until(() -> !answers.isEmpty());
        // Removing the reply leaves answers empty for the next ask(), so until waits for the new
        // reply instead of returning at once on an old one.
        return answers.remove(0);
    }

    /** Success answers the caller's what with the body; an expired login answers 1011 with its text. */
    @Test
    public void successAndExpiredLogin() throws Exception {
        backend.answer("ok", "{\"errCode\":0,\"errInfo\":\"OK\"}");
        backend.answer("expired", "{\"errCode\":2001,\"errInfo\":\"x\"}");
        backend.answer("other", "{\"errCode\":77,\"errInfo\":\"出错了\"}");
        Message ok = ask("/ok");
        assertEquals(7, ok.what);
        assertEquals("{\"errCode\":0,\"errInfo\":\"OK\"}", ok.obj);
        Message expired = ask("/expired");
        assertEquals(1011, expired.what);
        // The expected text is read from resources, so it follows the app's string rather than a
        // literal.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.code_1011), expired.obj);
        Message other = ask("/other");
        // errCode 77 is neither 0 nor 2001, so the reply uses 500 and carries errInfo as obj.
        assertEquals(500, other.what);
        assertEquals("出错了", other.obj);
    }

    /** Two listener requests sent one after the other each answer their own listener. */
    @Test
    public void eachListenerGetsItsOwnReply() throws Exception {
        backend.answer("a", "{\"errCode\":0,\"errInfo\":\"A\"}");
        backend.answer("b", "{\"errCode\":0,\"errInfo\":\"B\"}");
        final List<String> first = new ArrayList<>();
        final List<String> second = new ArrayList<>();
        // Each listener receives a code and the body, and only the body is kept so the two lists
        // can be compared as text.
        JSONRequest.getInstance().sendRequest(JSONRequest.GET, "/a", new HashMap<String, Object>(), (wat, buf) -> first.add(buf), HttpUtil.ACTION_URI);
        JSONRequest.getInstance().sendRequest(JSONRequest.GET, "/b", new HashMap<String, Object>(), (wat, buf) -> second.add(buf), HttpUtil.ACTION_URI);
        // Waits for the combined count rather than for each reply in turn, because the test fixes
        // no order of arrival.
        until(() -> first.size() + second.size() == 2);
        assertEquals("[{\"errCode\":0,\"errInfo\":\"A\"}]", first.toString());
        assertEquals("[{\"errCode\":0,\"errInfo\":\"B\"}]", second.toString());
    }
}
