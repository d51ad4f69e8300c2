package com.brinozo.log.upload;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Sends one file to the report address as a multipart/form-data POST.
 */
public class UploadUtils {

	private static final int TIME_OUT = 10 * 1000;
	private static final String LINE_END = "\r\n";

	/**
	 * Returns the file's path when the server answers 200, so the caller can mark that file as
	 * sent; null when the file is missing or the upload failed.
	 */
	public static String uploadFile(File file, String requestURL) {
		if (file == null || !file.isFile()) {
			return null;
		}
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.write(("--" + boundary + LINE_END
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
					+ "Content-Type: application/octet-stream; charset=utf-8" + LINE_END + LINE_END).getBytes("utf-8"));
			InputStream in = new FileInputStream(file);
			try {
				byte[] bytes = new byte[1024];
				int len;
				while ((len = in.read(bytes)) != -1) {
					out.write(bytes, 0, len);
				}
			} finally {
				in.close();
			}
			out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("utf-8"));
			out.flush();
			out.close();
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? file.getPath() : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
