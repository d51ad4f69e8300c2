/*
 * Builds the pay screen for a goods order with a stubbed list of two payment codes, then waits
 * until the WeChat row text appears. It checks that the balance and WeChat rows are shown and no
 * Alipay row is. It then selects the WeChat row, taps the pay button and waits for a request on
 * the WeChat pay path.
 */
package com.taltarex.mobile.pay.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;
import static start.StartApp.until;

import android.content.Intent;
import android.os.Looper;

import com.brinozo.taltarex.mobile.R;

import start.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paying: the methods the backend offers show as named rows, and choosing WeChat then 支付 asks for a WeChat order. */
@RunWith(RobolectricTestRunner.class)
public class UsersPaidActivityTest {
    private static final String WECHAT = "/taltarex_api/app/taltarex/service/base/weiXinPayRequest";
    @Rule
    public Backend backend = new Backend();

    @Test
    public void offeredMethodsShowAndWeChatIsAskedFor() throws Exception {
        // Two payment codes are offered, and the assertion below expects the balance and WeChat
        // rows to follow from them, with no Alipay row.
        backend.answer("taltarex_api/app/taltarex/service/sysPaymentConfig/list", "{\"errCode\":0,\"pageEntity\":[{\"paymentCode\":\"1\"},{\"paymentCode\":\"3\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsersPaidActivity.class)
                .putExtra("type", "goods").putExtra("orderInfo", "东北大米").putExtra("totalPrice", "50")
                .putExtra("totalCost", "50").putExtra("money", "80").putExtra("outtradeno", "o1").putExtra("productID", "p1");
        UsersPaidActivity a = Robolectric.buildActivity(UsersPaidActivity.class, intent).setup().get();
        String shown = await(a, "微信支付");
        assertTrue(shown, shown.contains("  余额支付\n") && shown.contains("  微信支付\n") && !shown.contains("支付宝"));

        a.findViewById(R.id.rlWeChatPaidPrice).performClick();
        // Idling the main looper lets the row's selection settle before the pay button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tvPaid).performClick();
        // The request goes out asynchronously, so the test waits for one on the WeChat path before
        // asserting.
        until(() -> backend.last(WECHAT) != null);
        assertNotNull(backend.last(WECHAT));
    }
}
