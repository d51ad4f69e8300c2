/*
 * Checks stores built on shared preferences once initSharePrefs has run. clearLogin empties the
 * access token and community id but keeps the payment app id. The sign-in flag is tied to today's
 * date and the registered phone.
 */
package com.common.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferUtilTest {

    @Test
    public void clearLoginForgetsTokenAndCommunityButKeepsAppInfo() {
        // This must run before any getter or setter of UserSp, CommSp2 or PaySp.
        SharedPreferUtil.getInstance().initSharePrefs(RuntimeEnvironment.getApplication());
        UserSp.setAccessToken("token-1");
        CommSp2.setCommID("42");
        PaySp.setWxAppID("wx-app");
        assertEquals("token-1", UserSp.getAccessToken());
        assertEquals("42", CommSp2.getCommID());

        // CurryApplication.clearToken
        SharedPreferUtil.getInstance().clearLogin();

        // Cleared values read back as "", not null.
        assertEquals("", UserSp.getAccessToken());
        assertEquals("", CommSp2.getCommID());
        assertEquals("wx-app", PaySp.getWxAppID());
    }

    @Test
    public void signInCountsForTodayAndThisPhoneOnly() {
        SharedPreferUtil.getInstance().initSharePrefs(RuntimeEnvironment.getApplication());
        UserSp.setRegPhone("13800138000");
        assertFalse(UserSp.hasSign());
        UserSp.setSignInDate();
        assertTrue(UserSp.hasSign());
        UserSp.setRegPhone("13900139000");
        // Changing the registered phone makes hasSign false again, so a sign-in counts only for
        // the phone it was made with.
        assertFalse(UserSp.hasSign());
    }
}
