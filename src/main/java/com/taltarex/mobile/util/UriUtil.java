/*
 * Web address helpers: prefix server-relative paths with the configured server_url, and read a
 * query parameter from an address.
 */
package com.taltarex.mobile.util;

import android.content.Context;
import android.net.Uri;

import com.brinozo.taltarex.mobile.R;

/**
 * 网页地址处理
 */
public class UriUtil {

	/**
	 * 不带主机的路径（如 WebViewURL 中的 "/taltarex_web/..."）前面补上服务器地址 server_url
	 */
	public static String replaceUri(Context context, String path) {
		// Only paths that start with "/" are changed. Null and absolute URLs come back as they
		// are.
		if (path != null && path.startsWith("/")) {
			return context.getString(R.string.server_url) + path;
		}
		return path;
	}

	/**
	 * 地址中参数 key 的值，没有时为 null
	 */
	public static String getValue(String path, String key) {
		if (path == null) {
			return null;
		}
		// Returns the decoded value of the first occurrence of the key, or null when the key is
		// absent.
		return Uri.parse(path).getQueryParameter(key);
	}
}
