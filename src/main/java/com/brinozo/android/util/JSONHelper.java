package com.brinozo.android.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON text to maps and lists and back. Objects become maps, arrays lists, and values keep the
 * type JSON gave them (String, Integer, Long, Double, Boolean); JSON null becomes null.
 * A map's text (toString) is its object's JSON, so a nested object reads again with
 * jsonToMap(map.get("...").toString()).
 */
public class JSONHelper {

	private static class JsonMap extends LinkedHashMap<String, Object> {
		@Override
		public String toString() {
			return Map2Json(this);
		}
	}

	/**
	 * Reads a JSON object. Text that is no JSON object (null, blank, malformed) gives null.
	 */
	public static Map<String, Object> jsonToMap(String json) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			Object value = new JSONTokener(json).nextValue();
			return value instanceof JSONObject ? jsonobjToMap((JSONObject) value) : null;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * A JSONObject as a map, nested objects and arrays included; null gives null.
	 */
	public static Map<String, Object> jsonobjToMap(JSONObject object) {
		if (object == null) {
			return null;
		}
		Map<String, Object> map = new JsonMap();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, toJava(object.opt(key)));
		}
		return map;
	}

	private static Object toJava(Object value) {
		if (value instanceof JSONObject) {
			return jsonobjToMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toJava(array.opt(i)));
			}
			return list;
		}
		return value == JSONObject.NULL ? null : value;
	}

	/**
	 * A map, with nested maps, lists and arrays, as JSON text; null gives "{}".
	 */
	public static String Map2Json(Map<String, Object> map) {
		return map == null ? "{}" : toJson(map).toString();
	}

	private static Object toJson(Object value) {
		if (value instanceof Map) {
			JSONObject object = new JSONObject();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				try {
					object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
				} catch (JSONException e) {
					throw new IllegalArgumentException(e);
				}
			}
			return object;
		}
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object item : (Collection<?>) value) {
				array.put(toJson(item));
			}
			return array;
		}
		if (value instanceof Object[]) {
			JSONArray array = new JSONArray();
			for (Object item : (Object[]) value) {
				array.put(toJson(item));
			}
			return array;
		}
		return value == null ? JSONObject.NULL : value;
	}
}
