package com.mirelor.zenbevio.pay.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a PayOrder into the payer's forms: the text to sign and the JSON to send; and the payer's
 * answer back into JSON.
 */
public class BaseHelper {

    /**
     * The order's non-empty parameters but the signature, sorted by name, as
     * "name1=value1&name2=value2".
     */
    public static String sortParam(PayOrder order) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params(order).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }

    /** The order's non-empty parameters as a JSON object text. */
    public static String toJSONString(PayOrder order) {
        return new JSONObject(params(order)).toString();
    }

    /** An answer that is not JSON gives an empty object. */
    public static JSONObject string2JSON(String str) {
        try {
            return new JSONObject(str);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    private static Map<String, String> params(PayOrder order) {
        Map<String, String> map = new TreeMap<String, String>();
        for (Field f : PayOrder.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.getType() != String.class) {
                continue;
            }
            f.setAccessible(true);
            try {
                String value = (String) f.get(order);
                if (value != null && value.length() > 0) {
                    map.put(f.getName(), value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
