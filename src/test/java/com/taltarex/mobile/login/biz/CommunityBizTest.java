/*
 * Saves one community row through saveCommunityInfo and reads each field back from CommSp2, then
 * clears it and expects empty strings. It pins two conversions. The integer commID comes back as
 * the string "42". The district ID, absent from the map, is stored as the text "null".
 */
package com.taltarex.mobile.login.biz;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.common.sp.CommSp2;
import com.common.sp.SharedPreferUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommunityBizTest {

    @Before
    public void setUp() {
        // The preference store is initialised before each test, so the CommSp2 calls have a store
        // to write to.
        SharedPreferUtil.getInstance().initSharePrefs(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keepsTheChosenCommunityAndStoresMissingKeysAsNull() {
        // One row of the community list, as SelectCommunityActivity hands it on
        Map<String, Object> comm = new HashMap<String, Object>();
        comm.put("city", "杭州");
        comm.put("commID", 42);
        comm.put("phone", "0571-88888888");
        comm.put("comm", "翠苑一区");
        comm.put("stree", "文三路");
        // The map has no district key, which is why the district read below gives the text null.
        CommunityBiz.saveCommunityInfo(comm);

        assertEquals("杭州", CommSp2.getCityName());
        assertEquals("42", CommSp2.getCommID());
        assertEquals("0571-88888888", CommSp2.getCommPmPhone());
        assertEquals("翠苑一区", CommSp2.getCommName());
        assertEquals("文三路", CommSp2.getStreet());
        assertEquals("null", CommSp2.getDistrictID());

        // After clearing, the getters return empty strings, not the text null.
        CommunityBiz.clearCommunityInfo();
        assertEquals("", CommSp2.getCommID());
        assertEquals("", CommSp2.getCommName());
        assertEquals("", CommSp2.getCityName());
    }
}
