package com.taltarex.mobile.pay.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;
import static start.StartApp.pass;

import android.content.Intent;
import android.os.Looper;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;

import backend.BackendStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Paying: the methods the backend offers show as named rows, and choosing WeChat then 支付 asks for a WeChat order. */
@RunWith(RobolectricTestRunner.class)
public class UsersPaidActivityTest {
    private static final String WECHAT = "/taltarex_api/app/taltarex/service/base/weiXinPayRequest";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void offeredMethodsShowAndWeChatIsAskedFor() throws Exception {
        File f = new File(folder.getRoot(), "taltarex_api/app/taltarex/service/sysPaymentConfig/list");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), "{\"errCode\":0,\"pageEntity\":[{\"paymentCode\":\"1\"},{\"paymentCode\":\"3\"}]}".getBytes("utf-8"));
        backend = new BackendStub(folder.getRoot(), 0).start();
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());
        HttpUtil.getHttp().setServerURL("http://127.0.0.1:" + backend.port());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsersPaidActivity.class)
                .putExtra("type", "goods").putExtra("orderInfo", "东北大米").putExtra("totalPrice", "50")
                .putExtra("totalCost", "50").putExtra("money", "80").putExtra("outtradeno", "o1").putExtra("productID", "p1");
        UsersPaidActivity a = Robolectric.buildActivity(UsersPaidActivity.class, intent).setup().get();
        String shown = await(a, "微信支付");
        assertTrue(shown, shown.contains("  余额支付\n") && shown.contains("  微信支付\n") && !shown.contains("支付宝"));

        a.findViewById(R.id.rlWeChatPaidPrice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tvPaid).performClick();
        for (int i = 0; i < 50 && backend.last(WECHAT) == null; i++) {
            pass(Duration.ofMillis(100));
        }
        assertNotNull(backend.last(WECHAT));
    }
}
