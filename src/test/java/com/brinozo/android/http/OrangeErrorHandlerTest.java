/*
 * Checks how OrangeErrorHandler reads errCode and reports to the user. Success means errCode 0,
 * whether it comes as a number, as a string or as a bare int. A failure toasts its errInfo unless
 * the boolean argument is false, and one code runs the registered ILoginExpired steps in order.
 * setUp binds the handler to the application and registers a listener that records each step name
 * into steps.
 */
package com.brinozo.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrangeErrorHandlerTest {
    private final List<String> steps = new ArrayList<>();
    private final OrangeErrorHandler handler = OrangeErrorHandler.getInstance();

    @Before
    public void setUp() {
        handler.initOrangeHttpBiz(RuntimeEnvironment.getApplication());
        handler.setLoginExpired(new ILoginExpired() {
            public void exit() { steps.add("exit"); }
            public void clearCache() { steps.add("clearCache"); }
            public void clearToken() { steps.add("clearToken"); }
            public void jumpToLogin() { steps.add("jumpToLogin"); }
        });
    }

    @Test
    public void successIsErrCodeZeroAndAFailureToastsItsErrInfo() throws Exception {
        assertTrue(handler.isSuccess(new JSONObject("{\"errCode\":0}")));
        // The text form parses the answer first and accepts "0" as a string errCode.
        assertTrue(handler.isSuccess("{\"errCode\":\"0\"}", false));
        assertTrue(handler.isSuccess(0));
        assertFalse(handler.isSuccess(6011));
        // Bare codes decide the result without showing any Toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Passing false suppresses the Toast; the same failure without the flag, below, shows its
        // errInfo.
        assertFalse(handler.isSuccess(new JSONObject("{\"errCode\":500,\"errInfo\":\"余额不足\"}"), false));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(handler.isSuccess(new JSONObject("{\"errCode\":500,\"errInfo\":\"余额不足\"}")));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // null and non-JSON text both count as failure.
        assertFalse(handler.isSuccess(null));
        assertFalse(handler.isSuccess("网络连接失败"));

        // getHttpErrorCode returns the code and toasts the given failure text instead of errInfo.
        // The three-argument isSuccess toasts the given success text when errCode is 0.
        assertEquals(71002, handler.getHttpErrorCode(new JSONObject("{\"errCode\":71002}"), "认证失败", "认证成功"));
        assertEquals("认证失败", ShadowToast.getTextOfLatestToast());
        assertTrue(handler.isSuccess(new JSONObject("{\"errCode\":0}"), "认证失败", "认证成功"));
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // None of these codes started the login-expired steps.
        assertTrue(steps.isEmpty());
    }

    @Test
    public void theExpiredLoginCodeRunsTheRegisteredLoginExpiredSteps() throws Exception {
        // Code 1011 runs exit, clearCache, clearToken and jumpToLogin in that order, even with the
        // Toast turned off.
        assertFalse(handler.isSuccess(new JSONObject("{\"errCode\":1011,\"errInfo\":\"登录超时\"}"), false));
        assertEquals(java.util.Arrays.asList("exit", "clearCache", "clearToken", "jumpToLogin"), steps);
    }
}
