/*
 * Drives the payment manager with a callback that records outcomes. One test signs an order with a
 * freshly generated RSA key and waits for the asynchronous answer. The other feeds result strings
 * straight into the handler to map status codes to callbacks. Both read the outcome from the
 * shared results list, in call order.
 */
package com.taltarex.mobile.individual.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayManageImplTest {

    /**
     * Callback names are appended here in arrival order, and the assertions compare the list's
     * string form.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Each callback only appends its own name, so the list shows which outcome was reported and
     * how many times.
     */
    private PayManageImpl payManage() {
        return new PayManageImpl(new IPayCallBack() {
            public void success() { results.add("success"); }
            public void fail() { results.add("fail"); }
            public void handling() { results.add("handling"); }
        });
    }

    @Test
    public void signsTheOrderAndReportsTheUnpaidAnswerAsFailure() throws Exception {
        // A real 1024-bit RSA key is generated. Its PKCS#8 encoding is passed as Base64 with no
        // line breaks, so signing runs on a valid key.
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        JSONObject json = new JSONObject()
                .put("privateKey", Base64.encodeToString(gen.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP))
                .put("sellerEmail", "seller@shop").put("partner", "2088").put("outtradeno", "T100").put("totalCost", "12.5");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayManageImpl pay = payManage();

        pay.setParameter(activity, json);
        // The answer arrives from another thread through the main looper. The loop sleeps 20 ms
        // and idles the looper, at most 100 times or about two seconds, until some callback has
        // run.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The Alipay stand-in always answers unpaid.
        assertEquals("[fail]", results.toString());
        String info = pay.getOrderInfo();
        // The order string must begin with the partner, seller and trade number as quoted
        // key=value pairs joined by &, in that order.
        assertTrue(info, info.startsWith("partner=\"2088\"&seller_id=\"seller@shop\"&out_trade_no=\"T100\""));
        assertTrue(info, info.contains("&total_fee=\"12.5\"&"));
    }

    @Test
    public void status9000IsSuccessAnd8000IsStillHandling() {
        PayManageImpl pay = payManage();
        for (String status : new String[] {"9000", "8000", "4000"}) {
            // Each message uses what = 1 and a string with the status inside braces: 9000 maps to
            // success, 8000 to handling and 4000 to fail.
            pay.handler.handleMessage(Message.obtain(null, 1, "resultStatus={" + status + "};memo={};result={}"));
        }
        assertEquals("[success, handling, fail]", results.toString());
    }
}
