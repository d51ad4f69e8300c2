/*
 * Handles list responses: it dismisses the loading dialog, parses the JSON through JSONHelper,
 * pulls out the list stored under a key, and pushes it into a FatherAdapter. The two public
 * overloads differ in what they do with an empty list.
 */
package com.taltarex.mobile.util;

import android.app.Dialog;
import android.widget.Adapter;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.util.JSONHelper;

import java.util.List;
import java.util.Map;

/**
 * 列表接口的返回处理：关闭加载框，取出返回中的列表
 */
public class JsonReponseHandler {

	/**
	 * 返回 pageEntity 中的列表并显示在 adapter 中；返回内容不是 JSON 或没有该列表时为 null。
	 * 列表为 null 或为空时 adapter 不变（分页的空页不清掉已有的行）。
	 */
	public static List<Map<String, Object>> getListFromJson(String json, Adapter adapter, Dialog dialog) {
		// The key is fixed to "pageEntity" here.
		List<Map<String, Object>> list = getList(json, "pageEntity", dialog);
		// An empty page or a non-FatherAdapter leaves the adapter as it was, but the list is still
		// returned for the caller's paging logic.
		if (list != null && !list.isEmpty() && adapter instanceof FatherAdapter) {
			((FatherAdapter) adapter).setList(list);
			((FatherAdapter) adapter).notifyDataSetChanged();
		}
		return list;
	}

	/**
	 * 取出 key 下的列表并显示在 adapter 中（列表为 null 时 adapter 不变）；listView 调用处传 null，不使用
	 */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getListFromJson(String json, String key, Object listView,
			FatherAdapter adapter, Dialog dialog) {
		// Unlike the pageEntity overload, an empty list does replace the adapter's rows here. The
		// adapter must be non-null.
		List<Map<String, Object>> list = getList(json, key, dialog);
		if (list != null) {
			adapter.setList(list);
			adapter.notifyDataSetChanged();
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> getList(String json, String key, Dialog dialog) {
		// The dialog is closed before parsing, so it disappears even when the response is bad.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		Map<String, Object> map = JSONHelper.jsonToMap(json);
		// A missing key, or a value under it that is not a List, gives null, just like unparseable
		// JSON does.
		if (map == null || !(map.get(key) instanceof List)) {
			return null;
		}
		return (List<Map<String, Object>>) map.get(key);
	}
}
