/*
 * Checks the login input rules and the toast each failure shows. A blank phone number or a
 * ten-character one is refused, and an eleven-character one passes. An empty or null secret is
 * refused with a tip that depends on whether it is a password or an SMS code.
 */
package com.taltarex.mobile.login.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brinozo.android.util.ToastHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginBizTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // ToastHelper needs the application before validation can show tips, and ShadowToast then
        // reads the latest one.
        ToastHelper.getInstance().init(app);
    }

    @Test
    public void phoneMustBeElevenCharacters() {
        // A single space counts as empty, so blank input gets the enter-number tip, not the format
        // tip.
        assertFalse(LoginBiz.validatePhoneNum(" ", app));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        assertFalse(LoginBiz.validatePhoneNum("1381234567", app));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        assertTrue(LoginBiz.validatePhoneNum("13812345678", app));
    }

    @Test
    public void blankPasswordOrSmsCodeIsRefusedWithItsOwnTip() {
        // The boolean picks the tip: true for the login password, false for the SMS code.
        assertFalse(LoginBiz.validatePassword("", true));
        assertEquals("登录密码不能为空", ShadowToast.getTextOfLatestToast());

        // null is refused like an empty string, with the SMS-code tip.
        assertFalse(LoginBiz.validatePassword(null, false));
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());

        assertTrue(LoginBiz.validatePassword("123456", true));
    }
}
