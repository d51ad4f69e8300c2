/*
 * Writes account and community values through UserSp and CommSp2, then reads them back through the
 * GetUserInfo singleton's map getters and access token. Setting an account of empty strings then
 * clears the login ID, makes the user a visitor and leaves the property-fee province empty.
 */
package com.taltarex.mobile.login.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.sp.CommSp2;
import com.common.sp.SharedPreferUtil;
import com.common.sp.UserSp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetUserInfoTest {

    /** The older screens read the account and community that login and city choice stored. */
    @Test
    public void readsWhatLoginStoredAndLogoutClearsIt() {
        SharedPreferUtil.getInstance().initSharePrefs(RuntimeEnvironment.getApplication());
        // The values are stored after getInstance and still seen by the getters, so the getters
        // read the store rather than a snapshot taken at creation.
        GetUserInfo info = GetUserInfo.getInstance();
        UserSp.setLoginID("m1");
        UserSp.setLoginName("13900000000");
        UserSp.setAccessToken("t1");
        CommSp2.setCommID("c7");
        assertEquals("m1", info.getUserAccount().get("loginID"));
        assertEquals("13900000000", info.getUserType().get("loginName"));
        assertEquals("t1", info.getAccessToken());
        assertEquals("c7", info.getComInfo().get("commID"));
        // With login ID m1 stored, the user is not a visitor.
        assertFalse(info.isVisitor());

        // All three account keys are set to empty strings, so the account is blank rather than
        // missing.
        HashMap<String, Object> none = new HashMap<>();
        none.put("loginID", "");
        none.put("loginName", "");
        none.put("loginType", "");
        info.setUserAccount(none);
        assertEquals("", UserSp.getLoginID());
        assertTrue(info.isVisitor());
        // Once the account is blank, the fee info's province key reads as an empty string.
        assertEquals("", info.getPropertyFeeInfo().get("province"));
    }
}
