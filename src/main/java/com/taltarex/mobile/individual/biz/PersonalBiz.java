/*
 * Sends the profile requests under one shared cancel tag and parses the profile reply.
 * getPersonalInfo and getOtherService pass the response to the caller's callback.
 * handlePersonalInfo pulls the certification flag and message count out of that response.
 * cancelPage4Request drops whichever of the two requests is still pending.
 */
package com.taltarex.mobile.individual.biz;

import com.common.sp.UserSp;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;

import java.util.Map;

import org.json.JSONObject;

public class PersonalBiz {

    public static void getPersonalInfo(VolleyHttpUtil.ResponseCallBack callback) {
        VolleyHttpUtil.getInstance().getWithCallbackWithTag("/comapp/app/myinfo/authorize", callback, "PersonalBiz_PAGE4");
    }

    public static int handlePersonalInfo(JSONObject result) {
        int messageCount = 0;
        // A reply the error handler does not accept yields 0 and leaves the stored certification
        // flag untouched.
        if(OrangeErrorHandler.getInstance().isSuccess(result, false)) {
            Map<String, Object> mapEntity = OrangeDataHandler.getMapWithEntityNoGson(result);
            if (mapEntity != null) {
                UserSp.setHasCert(String.valueOf(mapEntity.get("certificationStat")));
                try {
                    // A missing or non-numeric count is logged and the result stays 0; for
                    // example, an absent key becomes the text "null", which parseInt rejects.
                    messageCount = Integer.parseInt(String.valueOf(mapEntity.get("messageCount")));
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
        }
        return messageCount;
    }

    public static void getOtherService(VolleyHttpUtil.ResponseCallBack callback) {
        VolleyHttpUtil.getInstance().getWithCallbackWithTag("/comapp/app/myinfo/sumservice", callback, "PersonalBiz_PAGE4");
    }

    public static void cancelPage4Request() {
        VolleyHttpUtil.getInstance().cancel("PersonalBiz_PAGE4");
    }
}
