/*
 * Sends one request per call to a fixed URL with an optional header map and an optional JSON body,
 * and reports the outcome as an HttpConnStatus. post and put choose a bodiless or a JSON-body path
 * depending on whether params is empty; get and delete never send a body. Each path builds its own
 * DefaultHttpClient, executes, and on status 200 stores the body as the description, otherwise the
 * status code and a text from statusCodeDes. A thrown exception becomes code 1000 with the generic
 * text, so callers get a status object instead of an exception.
 */
package com.brinozo.android.core;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

@Deprecated
public class JsonHttpServlet implements IHttpServlet {
	private boolean isHeaderDebug;
	/**
	 * Turns on logging of the URL, request outcomes and a null header map.
	 */
	private boolean isDebug = false;
	private String url;
	/**
	 * Copied onto each request by addHeader; when null, requests go out with only the client's own
	 * headers.
	 */
	private HashMap<String, String> header;
	/**
	 * JSON body for post and put; null when built with the constructor that takes no params.
	 */
	private String params;

	

	/**
	 * Leaves params null, so post and put send no body; the isHeaderDebug argument only controls
	 * the header log here.
	 */
	public JsonHttpServlet(String url, HashMap<String, String> header,
						   boolean debug, boolean isHeaderDebug) {
		isDebug = debug;
		if (isDebug)
			Log.e(JsonHttpServlet.class.getSimpleName(), "JHS2 url = " + url);
		this.url = url;
		this.header = header;
		if (isHeaderDebug) {
			if (header != null) {
				if (isHeaderDebug)
					Log.e(JsonHttpServlet.class.getSimpleName(), "JHS header = "
							+ header.toString());
			} else {
				Log
						.e(JsonHttpServlet.class.getSimpleName(),
								"Note : JHS header is null ");
			}
		}
	}

	/**
	 * Stores params as the body for post and put; get and delete ignore it.
	 */
	public JsonHttpServlet(String url, HashMap<String, String> header,
						   String params, boolean debug, boolean isHeaderDebug) {

		isDebug = debug;
		if (isDebug)
			Log.e(JsonHttpServlet.class.getSimpleName(), "JHS3 url = " + url);
		this.url = url;
		this.header = header;
		this.params = params;

		if (isHeaderDebug) {
			if (header != null) {
				Log.e(JsonHttpServlet.class.getSimpleName(), "JHS : url = "
						+ url + " , header = " + header.toString());
			} else {
				Log.e(JsonHttpServlet.class.getSimpleName(),
						"Note : JHS header is null ");
			}
		}
	}

	/**
	 * Appends every header entry to request; a null map is only logged in debug mode, and a null
	 * request is skipped.
	 */
	private void addHeader(HttpRequestBase request) {
		if (header != null) {
			if (request != null) {
				for (Map.Entry<String, String> entry : header.entrySet()) {
					request.addHeader(entry.getKey(), entry.getValue());
				}
			}
		} else {
			if (isDebug) {
				Log.e(JsonHttpServlet.class.getSimpleName(),
						"Http Header is null!!!");
			}
		}
	}

	public HttpConnStatus post() {
		HttpPost httpPost = new HttpPost(url);
		addHeader(httpPost);
		HttpConnStatus hcs;
		try {
			// "".endsWith(params) is true only for an empty params, so null or an empty string
			// takes the bodiless path with timeouts set, and anything else is sent as the body.
			if (params == null || "".endsWith(params)) {
				hcs = response(httpPost);
			} else {
				hcs = response(httpPost, params);
			}
		} catch (Exception e) {
			e.printStackTrace();
			hcs = new HttpConnStatus();
			// 1000 lies outside the HTTP status range, so it marks a thrown exception and maps to
			// the generic description.
			hcs.setCode(1000);
			hcs.setDescribe(statusCodeDes(1000));
		}
		return hcs;
	}

	public HttpConnStatus get() {
		HttpConnStatus hcs = null;
		try {
			// Http2Get adds the headers itself, whereas post and put add them before calling
			// response.
			hcs = Http2Get();
		} catch (Exception e) {
			e.printStackTrace();
			hcs = new HttpConnStatus();
			hcs.setCode(1000);
			hcs.setDescribe(statusCodeDes(1000));
		}
		return hcs;
	}

	/**
	 * Public and callable directly: sends params as a UTF-8 JSON body with 30 s connect and read
	 * timeouts, keeping the headers already on httpPost.
	 */
	public HttpConnStatus response(HttpPost httpPost, String params)
			throws Exception {
		HttpConnStatus hcs = new HttpConnStatus();
		// 设置参数
		BasicHttpParams httpParams = new BasicHttpParams();
		httpParams.setParameter("charset", "utf-8");
		HttpConnectionParams.setConnectionTimeout(httpParams,
				TIMEOUT_CONNECTION);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_CONNECTION);
		HttpClient httpclient = new DefaultHttpClient(httpParams);
		StringEntity s = new StringEntity(params, "utf-8");
		s.setContentType("application/json");
		httpPost.setEntity(s);

		HttpResponse httpResponse = httpclient.execute(httpPost);

		int statusCode = httpResponse.getStatusLine().getStatusCode();
		// Only 200 counts as success; a 201 or 204 is reported through statusCodeDes with the
		// generic text.
		if (statusCode == HttpStatus.SC_OK) {
			String responseBody = EntityUtils
					.toString(httpResponse.getEntity());
			if (isDebug) {
				Log.e(JsonHttpServlet.class.getSimpleName(),
						"JHS3 request ok , 200 ,response = " + responseBody);
			}
			hcs.setCode(statusCode);
			hcs.setDescribe(responseBody);
		} else {
			if (isDebug) {
				Log.e(JsonHttpServlet.class.getSimpleName(),
						"JHS3 request fail , errCode = " + statusCode);
			}
			hcs.setCode(statusCode);
			hcs.setDescribe(statusCodeDes(statusCode));
		}
		// Each call makes its own client, so it is shut down after each completed exchange.
		httpclient.getConnectionManager().shutdown();
		return hcs;
	}

	private HttpConnStatus response(HttpPost httpPost) throws Exception {
		HttpConnStatus hcs = new HttpConnStatus();
		HttpClient httpClient = new DefaultHttpClient();
		// Sets the timeouts by the raw parameter names that HttpConnectionParams uses in the body
		// path.
		httpClient.getParams()
				.setParameter("http.connection.timeout", TIMEOUT_CONNECTION);// 连接超时
		httpClient.getParams().setParameter("http.socket.timeout", TIMEOUT_CONNECTION); // 读取超时

		HttpResponse httpResponse = httpClient.execute(httpPost);

		int statusCode = httpResponse.getStatusLine().getStatusCode();
		if (statusCode == HttpStatus.SC_OK) {
			String result = EntityUtils.toString(httpResponse.getEntity());
			hcs.setCode(statusCode);
			hcs.setDescribe(result);
			if (isDebug) {
				Log.e(JsonHttpServlet.class.getSimpleName(),
						"JHS2 request ok , 200 ,response = " + result);
			}
		} else {
			hcs.setCode(statusCode);
			hcs.setDescribe(statusCodeDes(statusCode));
			if (isDebug) {
				Log.e(JsonHttpServlet.class.getSimpleName(),
						"JHS2 request fail , errCode = " + statusCode);
			}
		}
		httpClient.getConnectionManager().shutdown();
		return hcs;
	}

	/**
	 * Same result rules as the POST paths: body on 200, otherwise the code plus statusCodeDes
	 * text.
	 */
	private HttpConnStatus Http2Get() throws Exception {
		HttpConnStatus hcs = new HttpConnStatus();
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams()
				.setParameter("http.connection.timeout", TIMEOUT_CONNECTION);// 连接超时
		httpClient.getParams().setParameter("http.socket.timeout", TIMEOUT_CONNECTION); // 读取超时
		HttpGet httpGet = new HttpGet(url);
		addHeader(httpGet);
		HttpResponse httpResponse = httpClient.execute(httpGet);

		int statusCode = httpResponse.getStatusLine().getStatusCode();
		if (statusCode == HttpStatus.SC_OK) {
			HttpEntity entity = httpResponse.getEntity();
			String result = EntityUtils.toString(entity);
			if (isDebug) {
				Log.e(JsonHttpServlet.class.getSimpleName(),
						"JHS3 request ok , 200 ,response = " + result);
			}
			hcs.setCode(statusCode);
			hcs.setDescribe(result);
		} else {
			hcs.setCode(statusCode);
			hcs.setDescribe(statusCodeDes(statusCode));
			if (isDebug) {
				Log.e(JsonHttpServlet.class.getSimpleName(),
						"JHS2 request fail , errCode = " + statusCode);
			}
		}
		httpClient.getConnectionManager().shutdown();
		return hcs;
	}

	/**
	 * Shared by every path except the bodiless PUT.
	 */
	private static final int TIMEOUT_CONNECTION = 30000;// 连接及读取超时（毫秒）

	@Override
	public HttpConnStatus put() {
		HttpPut httpPut = new HttpPut(url);
		addHeader(httpPut);
		HttpConnStatus hcs;
		try {
			// Same empty-params rule as post.
			if (params == null || "".endsWith(params)) {
				hcs = response(httpPut);
			} else {
				hcs = response(httpPut, params);
			}
		} catch (Exception e) {
			e.printStackTrace();
			hcs = new HttpConnStatus();
			hcs.setCode(1000);
			hcs.setDescribe(statusCodeDes(1000));
		}
		return hcs;
	}
	/**
	 * Mirrors the POST body path for PUT, with the same UTF-8 JSON entity and 30 s timeouts.
	 */
	public HttpConnStatus response(HttpPut httpPut, String params)
			throws Exception {
		HttpConnStatus hcs = new HttpConnStatus();
		// 设置参数
		BasicHttpParams httpParams = new BasicHttpParams();
		httpParams.setParameter("charset", "utf-8");
		HttpConnectionParams.setConnectionTimeout(httpParams,
				TIMEOUT_CONNECTION);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_CONNECTION);
		HttpClient httpclient = new DefaultHttpClient(httpParams);
		StringEntity s = new StringEntity(params, "utf-8");
		s.setContentType("application/json");
		httpPut.setEntity(s);

		HttpResponse httpResponse = httpclient.execute(httpPut);

		int statusCode = httpResponse.getStatusLine().getStatusCode();
		if (statusCode == HttpStatus.SC_OK) {
			String responseBody = EntityUtils
					.toString(httpResponse.getEntity());
			hcs.setCode(statusCode);
			hcs.setDescribe(responseBody);
			if (isDebug) {
				Log.e(JsonHttpServlet.class.getSimpleName(),
						"JHS3 request ok , 200 ,response = " + responseBody);
			}
		} else {
			hcs.setCode(statusCode);
			hcs.setDescribe(statusCodeDes(statusCode));
			if (isDebug) {
				Log.e(JsonHttpServlet.class.getSimpleName(),
						"JHS2 request fail , errCode = " + statusCode);
			}
		}
		httpclient.getConnectionManager().shutdown();
		return hcs;
	}

	/**
	 * Unlike the other paths, sets no timeouts, so the client's defaults apply.
	 */
	private HttpConnStatus response(HttpPut httpPut) throws Exception {
		HttpClient httpClient = new DefaultHttpClient();

		HttpResponse httpResponse = httpClient.execute(httpPut);

		HttpConnStatus hcs = new HttpConnStatus();
		int statusCode = httpResponse.getStatusLine().getStatusCode();
		if (statusCode == HttpStatus.SC_OK) {
			String result = EntityUtils.toString(httpResponse.getEntity());
			hcs.setCode(statusCode);
			hcs.setDescribe(result);
			if (isDebug) {
				Log.e(JsonHttpServlet.class.getSimpleName(),
						"JHS3 request ok , 200 ,response = " + result);
			}
		} else {
			hcs.setCode(statusCode);
			hcs.setDescribe(statusCodeDes(statusCode));
			if (isDebug) {
				Log.e(JsonHttpServlet.class.getSimpleName(),
						"JHS2 request fail , errCode = " + statusCode);
			}
		}
		httpClient.getConnectionManager().shutdown();
		return hcs;
	}

	/**
	 * Never sends a body, even when params was given.
	 */
	public HttpConnStatus delete() {
		HttpDelete httpDelete = new HttpDelete(url);
		addHeader(httpDelete);
		HttpConnStatus hcs;
		try {
			hcs = response(httpDelete);
		} catch (Exception e) {
			e.printStackTrace();
			hcs = new HttpConnStatus();
			hcs.setCode(1000);
			hcs.setDescribe(statusCodeDes(1000));
		}
		return hcs;
	}

	private HttpConnStatus response(HttpDelete httpdel) throws Exception {
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams()
				.setParameter("http.connection.timeout", TIMEOUT_CONNECTION);// 连接超时
		httpClient.getParams().setParameter("http.socket.timeout", TIMEOUT_CONNECTION); // 读取超时
		HttpResponse httpResponse = httpClient.execute(httpdel);

		HttpConnStatus hcs = new HttpConnStatus();
		int statusCode = httpResponse.getStatusLine().getStatusCode();
		if (statusCode == HttpStatus.SC_OK) {
			String result = EntityUtils.toString(httpResponse.getEntity());
			hcs.setCode(statusCode);
			hcs.setDescribe(result);
			if (isDebug) {
				Log.e(JsonHttpServlet.class.getSimpleName(),
						"JHS3 request ok , 200 ,response = " + result);
			}
		} else {
			hcs.setCode(statusCode);
			hcs.setDescribe(statusCodeDes(statusCode));
			if (isDebug) {
				Log.e(JsonHttpServlet.class.getSimpleName(),
						"JHS2 request fail , errCode = " + statusCode);
			}
		}
		httpClient.getConnectionManager().shutdown();
		return hcs;
	}

	/**
	 * Gives 400 and 401 their own Chinese texts; every other code, such as 404, 500 or the 1000
	 * used for exceptions, gets the generic unexpected-server-error text.
	 */
	private String statusCodeDes(int statusCode) {
		String str = "";
		switch (statusCode) {
		case 400:
			str = "客户端请求有语法错误，不能被服务器所理解";
			break;
		case 401:
			str = "请求未经授权，这个状态代码必须和WWW-Authenticate报头域一起使用";
			break;
		default:
			str = "服务器发生不可预期的错误";
		}
		return str;
	}
}
