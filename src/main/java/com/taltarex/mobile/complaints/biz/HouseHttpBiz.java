/*
 * Fetches a paged department list through Volley and turns its JSON reply into a list of maps.
 * getDepartmentList sends the request, and the caller's callback receives the reply.
 * handleDepartmentList then checks that reply for success and extracts the page's list.
 */
package com.taltarex.mobile.complaints.biz;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HouseHttpBiz {

    final static String URL_DEPARTMENT_LIST = null;

    public static void getDepartmentList(String communityName, String desc, VolleyHttpUtil.ResponseCallBack callBack, int page,
            int pageSize) {

        // Pending requests tagged "TAG_DEPA_LIST" are cancelled before this request is sent.
        VolleyHttpUtil.getInstance().cancel("TAG_DEPA_LIST");

        HashMap<String, String> map = new HashMap<String, String>();
        // All values go as strings; for example, page 2 and size 20 become "2" and "20".
        map.put("pageIndex", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("desc", desc);
        map.put("communityName", communityName);

        VolleyHttpUtil.getInstance().getWithCallback(URL_DEPARTMENT_LIST, map, callBack, "TAG_DEPA_LIST");
    }

    /**
     * Starts with an empty list, so a reply that fails the success check returns an empty list.
     * Only on success is the list replaced by the page entity's list.
     */
    public static List<Map<String, Object>> handleDepartmentList(JSONObject jsonObject) {
        List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
        if (OrangeErrorHandler.getInstance().isSuccess(jsonObject)) {

            // The anonymous TypeToken subclass keeps the generic List<Map<String, Object>> type,
            // which a plain class literal would erase.
            Type type = new TypeToken<List<Map<String, Object>>>() {
            }.getType();

            res = OrangeDataHandler.getListFromJsonWithPageEntity(jsonObject, type, null, null);
        }
        return res;
    }
}
