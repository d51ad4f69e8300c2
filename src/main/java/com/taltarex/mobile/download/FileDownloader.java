/*
 * Reads a remote file's size from the HTTP response headers, without reading the body, and formats
 * it in megabytes.
 */
package com.taltarex.mobile.download;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * 文件下载的辅助方法
 */
public class FileDownloader {

	private static final int TIMEOUT = 10 * 1000;

	/**
	 * 文件大小，以M为单位，如"2.35M"；取不到时为""
	 */
	public static String getDownloadSize(String fileUrl) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(fileUrl).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			int size = conn.getContentLength();
			// A missing length (-1) or any status other than 200 gives "", as does any IOException
			// below.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK || size < 0) {
				return "";
			}
			// Bytes to megabytes: 3145728 bytes gives "3.00M"; Locale.US keeps "." as the decimal
			// sign on any device.
			return String.format(Locale.US, "%.2fM", size / 1024f / 1024f);
		} catch (IOException e) {
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
