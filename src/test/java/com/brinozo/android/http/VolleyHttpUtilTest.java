/*
 * Drives VolleyHttpUtil against the Backend rule. POST and GET requests carry the headers set on
 * the shared instance. Answers come back either as a parsed JSONObject in a Message with the
 * caller's what, or through a ResponseCallBack with an errCode. Handler messages are copied into
 * answers and awaited one at a time. The last test goes through VoucherHttpBiz to check that
 * cancelling a pending best-voucher request keeps its answer from arriving.
 */
package com.brinozo.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartApp.pass;
import static start.StartApp.until;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taltarex.mobile.voucher.biz.VoucherHttpBiz;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import backend.BackendStub;
import start.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolleyHttpUtilTest {
    @Rule
    public Backend backend = new Backend();
    private final List<Message> answers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            answers.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        backend.answer("api/items", "{\"errCode\":0,\"total\":2,\"pageEntity\":[{},{}]}");
        backend.answer("api/save", "{\"errCode\":0,\"errInfo\":\"OK\"}");
        // Headers set on the instance from getInstance are expected on every later request in the
        // test, both POST and GET.
        VolleyHttpUtil http = VolleyHttpUtil.getInstance();
        // the headers CurryApplication sets
        http.setHeader("commID", "c7");
        http.setHeader("accessToken", "t9");
        http.setHeader("ver", "4.2.0");
    }

    private Message awaitAnswer() throws InterruptedException {
        until(() -> !answers.isEmpty());
        assertEquals(1, answers.size());
        return answers.remove(0);
    }

    @Test
    public void postAndGetCarryTheHeadersAndAnswerTheHandlerWithItsWhat() throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("{id}", "save");
        body.put("name", "张三");
        // The "{id}" entry fills the path placeholder and is not sent. The body asserted below
        // holds only the name.
        VolleyHttpUtil.getInstance().postWithHandler("/api/{id}", body, handler, 9);
        Message got = awaitAnswer();
        assertEquals(9, got.what);
        // Unlike HttpUtil, obj here is the parsed JSONObject rather than the raw answer text.
        assertEquals("OK", ((JSONObject) got.obj).getString("errInfo"));
        BackendStub.Request sent = backend.last("/api/save");
        assertEquals("POST", sent.method);
        assertEquals("{\"name\":\"张三\"}", sent.body);
        assertEquals("c7", sent.headers.get("commID"));
        assertEquals("t9", sent.headers.get("accessToken"));
        assertEquals("4.2.0", sent.headers.get("ver"));

        HashMap<String, String> query = new HashMap<>();
        query.put("pageIndex", "2");
        // The String map becomes the query, "pageIndex=2", and the accessToken header goes with
        // the GET as well.
        VolleyHttpUtil.getInstance().getWithHandler("/api/items", handler, 7, query);
        got = awaitAnswer();
        assertEquals(7, got.what);
        assertEquals(2, ((JSONObject) got.obj).getJSONArray("pageEntity").length());
        sent = backend.last("/api/items");
        assertEquals("GET", sent.method);
        assertEquals("pageIndex=2", sent.query);
        assertEquals("t9", sent.headers.get("accessToken"));
    }

    @Test
    public void aFailedRequestAnswersTheCallbackWithTheNetworkError() throws Exception {
        // No answer is registered for /api/missing, so the callback receives errCode 6011 and a
        // JSONObject whose errInfo is the network-failure text.
        VolleyHttpUtil.getInstance().getWithCallback("/api/missing", new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                handler.obtainMessage(errCode, response).sendToTarget();
            }
        });
        Message got = awaitAnswer();
        assertEquals(6011, got.what);
        assertEquals("网络连接失败", ((JSONObject) got.obj).getString("errInfo"));
    }

    /** Answers the handler with the given what, to tell the requests apart. */
    private VolleyHttpUtil.ResponseCallBack answerAs(final int what) {
        return new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                handler.obtainMessage(what, response).sendToTarget();
            }
        };
    }

    @Test
    public void aCancelledBestVoucherRequestNoLongerAnswers() throws Exception {
        // Registered without the leading slash, like the answers in setUp.
        backend.answer("coupon/app/taltarex/service/sysCoupon/usefullList", "{\"errCode\":0,\"pageEntity\":[]}");
        VoucherHttpBiz.getVoucherHighestPriceListWithService("10.00", VoucherHttpBiz.TYPE_PROPERTY, answerAs(1));
        // The cancel falls between the two requests, so only the second answer, with what 2, is
        // expected.
        VoucherHttpBiz.cancelVoucherHighestPriceList();
        VoucherHttpBiz.getVoucherHighestPriceListWithService("20.00", VoucherHttpBiz.TYPE_PROPERTY, answerAs(2));
        assertEquals(2, awaitAnswer().what);
        // pass lets 500 ms go by so that a late answer to the cancelled first request would have
        // time to arrive; the list must stay empty.
        pass(Duration.ofMillis(500));
        assertTrue(answers.isEmpty());
    }
}
