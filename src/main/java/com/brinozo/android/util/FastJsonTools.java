/*
 * Reads JSON text with fastjson into beans or into lists of maps.
 */
package com.brinozo.android.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FastJsonTools {

    public static <T> T getBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * A JSON array of objects as maps; for an answer object, its "pageEntity" rows.
     */
    public static List<Map<String, Object>> getListMap(String json) {
        Object value = JSON.parse(json);
        if (value instanceof JSONObject) {
            // An object without pageEntity gives no array here, and the result is an empty list.
            value = ((JSONObject) value).getJSONArray("pageEntity");
        }
        // For [{"a":1}] one map comes back; a JSON number gives an empty list.
        if (!(value instanceof JSONArray)) {
            return new ArrayList<>();
        }
        return JSON.parseObject(((JSONArray) value).toJSONString(), new TypeReference<List<Map<String, Object>>>() {
        });
    }
}
