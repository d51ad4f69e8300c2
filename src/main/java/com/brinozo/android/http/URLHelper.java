package com.brinozo.android.http;

/**
 * Joins the server address and a request path.
 */
public class URLHelper {

	/**
	 * The backend addresses that the code names whole (the setting backend_origins): requests to
	 * them go to the server address instead.
	 */
	private static String[] backendOrigins = new String[0];

	public static void setBackendOrigins(String[] origins) {
		backendOrigins = origins;
	}

	/**
	 * A path that is already a whole address is kept; else it is put behind the server address
	 * with exactly one slash between them.
	 */
	public static String getURL(String serverURL, String uri) {
		if (uri == null) {
			return serverURL;
		}
		if (serverURL == null || serverURL.length() == 0) {
			return uri;
		}
		if (uri.startsWith("http://") || uri.startsWith("https://")) {
			for (String origin : backendOrigins) {
				if (uri.startsWith(origin + "/")) {
					return getURL(serverURL, uri.substring(origin.length()));
				}
			}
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
