package com.brinozo.android.http;

/**
 * Joins the server address and a request path.
 */
public class URLHelper {

	/**
	 * A path that is already a whole address is kept; else it is put behind the server address
	 * with exactly one slash between them.
	 */
	public static String getURL(String serverURL, String uri) {
		if (uri == null) {
			return serverURL;
		}
		if (uri.startsWith("http://") || uri.startsWith("https://") || serverURL == null || serverURL.length() == 0) {
			return uri;
		}
		boolean slashEnd = serverURL.endsWith("/");
		boolean slashStart = uri.startsWith("/");
		if (slashEnd && slashStart) {
			return serverURL + uri.substring(1);
		}
		if (!slashEnd && !slashStart) {
			return serverURL + "/" + uri;
		}
		return serverURL + uri;
	}
}
