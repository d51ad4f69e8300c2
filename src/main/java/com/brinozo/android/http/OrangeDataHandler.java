package com.brinozo.android.http;

import android.app.Dialog;
import android.widget.BaseAdapter;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the data parts of an answer: the "entity" object and the "pageEntity" rows.
 */
public class OrangeDataHandler {

    private static final Gson gson = new Gson();

    private static JSONObject toJson(Object response) {
        if (response instanceof JSONObject) {
            return (JSONObject) response;
        }
        if (response == null) {
            return null;
        }
        try {
            return new JSONObject(response.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject entity(JSONObject response) {
        return response == null ? null : response.optJSONObject("entity");
    }

    /**
     * The entity as a map read by Gson (numbers become Double); null without an entity.
     */
    public static Map<String, Object> getMapWithEntity(JSONObject response) {
        JSONObject entity = entity(response);
        return entity == null ? null : (Map<String, Object>) gson.fromJson(entity.toString(), Map.class);
    }

    /**
     * The entity as a map with the JSON types kept; null without an entity.
     */
    public static Map<String, Object> getMapWithEntityNoGson(JSONObject response) {
        return JSONHelper.jsonobjToMap(entity(response));
    }

    public static Map<String, Object> getValueWithEntity(JSONObject response) {
        return getMapWithEntityNoGson(response);
    }

    /**
     * The entity's values under the keys, in their order, as text; null without an entity.
     */
    public static ArrayList<String> getValueListWithEntity(JSONObject response, String... keys) {
        JSONObject entity = entity(response);
        if (entity == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (String key : keys) {
            list.add(entity.optString(key));
        }
        return list;
    }

    /**
     * The entity as an object of the class; null without an entity.
     */
    public static Object getBeanWithEntity(JSONObject response, Class<?> clazz) {
        JSONObject entity = entity(response);
        return entity == null ? null : gson.fromJson(entity.toString(), clazz);
    }

    /**
     * The "pageEntity" rows read by Gson as the type (a List type).
     */
    public static <T> List<T> getListFromJsonWithPageEntity(Object response, Type type, BaseAdapter adapter, Dialog dialog) {
        return getListFromJson(response, "pageEntity", type, adapter, dialog);
    }

    /**
     * The rows under the key, read by Gson as the type, or as maps where type is null. Gives an
     * empty list where the answer has no such rows. Closes the dialog and hands the rows to the
     * adapter (a FatherAdapter) where the answer has them.
     */
    public static <T> List<T> getListFromJson(Object response, String key, Type type, BaseAdapter adapter, Dialog dialog) {
        DialogHelper.closeDialog(dialog);
        List<T> list = null;
        JSONObject json = toJson(response);
        JSONArray rows = json == null ? null : json.optJSONArray(key);
        if (rows != null) {
            if (type == null) {
                list = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    list.add((T) JSONHelper.jsonobjToMap(rows.optJSONObject(i)));
                }
            } else {
                list = gson.fromJson(rows.toString(), type);
            }
        }
        if (list != null && adapter instanceof FatherAdapter) {
            ((FatherAdapter) adapter).setList(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return list == null ? new ArrayList<T>() : list;
    }
}
