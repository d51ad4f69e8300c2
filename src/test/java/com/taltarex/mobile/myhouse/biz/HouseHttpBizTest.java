/*
 * Feeds handwritten JSON replies to HouseHttpBiz's static handlers and checks what each returns
 * for a success code and for an error code. The commit handler gets null for its two further
 * arguments.
 */
package com.taltarex.mobile.myhouse.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.taltarex.mobile.myhouse.entity.IndustryBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HouseHttpBizTest {

    @Test
    public void certReplyKeepsTheCertificationAndItsHouses() throws Exception {
        JSONObject reply = new JSONObject("{\"errCode\":0,\"entity\":{\"certificationID\":\"cert7\","
                + "\"hasParkingSpace\":\"1\",\"houseList\":[{\"apartmentID\":\"a1\",\"apartmentName\":\"1栋101\"}]}}");
        // errCode 0 yields a bean holding certificationID, hasParkingSpace and the house list; a
        // nonzero errCode, 5 below, yields null.
        IndustryBean ib = HouseHttpBiz.handleCommitCertInfo(reply, null, null);
        assertEquals("cert7", ib.getCertificationID());
        assertEquals("1", ib.getHasParkingSpace());
        assertEquals("1栋101", ib.getHouseList().get(0).getApartmentName());

        assertNull(HouseHttpBiz.handleCommitCertInfo(new JSONObject("{\"errCode\":5}"), null, null));
    }

    @Test
    public void waitConfirmCountCarriesTheSingleRecord() throws Exception {
        // total arrives as the string 1 and comes back under count, with the single record's
        // linkAptHouseholderID as certID and its identity as status.
        HashMap<String, String> one = HouseHttpBiz.handleWaitConfirmCount(new JSONObject("{\"errCode\":0,\"total\":\"1\","
                + "\"pageEntity\":[{\"linkAptHouseholderID\":\"L1\",\"identity\":\"2\"}]}"));
        assertEquals("1", one.get("count"));
        assertEquals("L1", one.get("certID"));
        assertEquals("2", one.get("status"));

        // On an error code the map is still returned, with count set to 0.
        assertEquals("0", HouseHttpBiz.handleWaitConfirmCount(new JSONObject("{\"errCode\":3}")).get("count"));
    }

    @Test
    public void codeEffectTimeFallsBackOnBadTime() throws Exception {
        // An overdate that is not a time gives back three dots instead of throwing.
        assertEquals("...", HouseHttpBiz.handleCodeEffectTime(
                new JSONObject("{\"errCode\":0,\"entity\":{\"overdate\":\"soon\"}}")));
    }
}
