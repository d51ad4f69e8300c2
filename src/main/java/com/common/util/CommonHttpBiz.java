/*
 * Helpers that check a JSON response with OrangeErrorHandler and extract its payload with
 * OrangeDataHandler only on success. On failure, the map helpers and handleListMap return null,
 * while handlePageEntity returns an empty list, so callers of the former must check for null.
 */
package com.common.util;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommonHttpBiz {

	public static Map<String, Object> handleEntity(JSONObject response) {
        Map<String, Object> map = null;
        if (OrangeErrorHandler.getInstance().isSuccess(response)) {
            map = OrangeDataHandler.getMapWithEntityNoGson(response);
        }
        return map;
    }
    
    /**
     * Same as handleEntity, but passes false to isSuccess, which is the form UpdateBiz also uses.
     */
    public static Map<String, Object> handleEntityWithoutToast(JSONObject response){
    	Map<String, Object> map = null;
    	if(OrangeErrorHandler.getInstance().isSuccess(response, false)) {
    		map = OrangeDataHandler.getMapWithEntityNoGson(response);
    	}
    	return map;
    }
    
    /**
     * Returns a raw List whose element type comes from the caller's Type, so callers cast the
     * items themselves.
     */
    public static List handlePageEntity(JSONObject response, Type type) {
        List list = new ArrayList();
        if (OrangeErrorHandler.getInstance().isSuccess(response)) {
            list = OrangeDataHandler.getListFromJsonWithPageEntity(response,
            		type, null, null);
        }
        return list;
    }
    
    public static List<Map<String, Object>> handleListMap(JSONObject response) {
        List<Map<String, Object>> list = null;
        if (OrangeErrorHandler.getInstance().isSuccess(response)) {
            list = OrangeDataHandler.getListFromJsonWithPageEntity(
                    response, new TypeToken<List<Map<String, Object>>>(){}.getType(), null, null);
        }
        return list;
    }
}
