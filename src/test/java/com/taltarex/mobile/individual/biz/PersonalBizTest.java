/*
 * Runs handlePersonalInfo over three answers and checks the returned message count and the stored
 * certification flag. It expects count 3 with certification 1, count 0 with certification 0 when
 * messageCount is absent, and 0 for an error code.
 */
package com.taltarex.mobile.individual.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.sp.SharedPreferUtil;
import com.common.sp.UserSp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalBizTest {

    @Test
    public void readsTheMessageCountAndStoresTheCertification() throws Exception {
        // Preferences are initialised first, because handlePersonalInfo stores the flag that
        // hasCert reads.
        SharedPreferUtil.getInstance().initSharePrefs(RuntimeEnvironment.getApplication());
        JSONObject ok = new JSONObject("{\"errCode\":0,\"entity\":{\"certificationStat\":\"1\",\"messageCount\":\"3\"}}");
        assertEquals(3, PersonalBiz.handlePersonalInfo(ok));
        assertTrue(UserSp.hasCert());

        JSONObject noCount = new JSONObject("{\"errCode\":0,\"entity\":{\"certificationStat\":\"0\"}}");
        assertEquals(0, PersonalBiz.handlePersonalInfo(noCount));
        assertFalse(UserSp.hasCert());

        // With errCode 500 and no entity, the method returns 0 rather than throwing.
        assertEquals(0, PersonalBiz.handlePersonalInfo(new JSONObject("{\"errCode\":500}")));
    }
}
