/*
 * Gathers static HTTP helpers that return response bodies as strings, readers that pull fields out
 * of a JSON reply, and an image-to-Base64 encoder. The first _post wraps a service id and JSON
 * parameters in a method/param envelope and retries on exceptions; the other request methods make
 * one attempt. The Apache-based methods return the string "500" for a non-200 status, and every
 * request method returns an empty string after an exception. The getReturn helpers expect a reply
 * with returnCode, returnMsg and returnParams keys, the last holding nested JSON with total and
 * list.
 */
package com.brinozo.android.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.brinozo.android.util.JSONHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

@Deprecated
public class CoreHelper {
	/** Debug Tag */
	private static final String TAG = CoreHelper.class.getSimpleName();
	
	/**
	 * Applied by the first _post to both connecting and waiting for data, 30 s each.
	 */
	private static final int TIMEOUT_CONNECTION = 30000;// 连接超时（毫秒）

    /** 失败重试次数 */
    private static final int RETRY_TIME = 1000;

    /**
     * 向服务器发送请求并返回结果
     * 
     * @param url
     *            请求的地址
     * @param serviceId
     *            传递给后台的方法标记
     * @param params
     *            请求的参数 (json string)
     * @param accesToken 
     * @return 请求结果
     */
	public static String _post(String url, String serviceId, String params, String accesToken) {
		// The request is rebuilt in finally after each attempt; these headers survive retries
		// because they are copied over there.
		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader("charset", "utf-8");
		httpPost.addHeader("Content-Type", "application/json");
		// Set only when a response is read, so giving up after retries or an interrupt returns an
		// empty string.
		String responseBody = "";
		// 回话最大尝试重连次数
		int time = 0;
		// Ends only by returning a response, by reaching RETRY_TIME failed attempts, or by an
		// interrupt during the pause.
		while (true) {
			try {
				BasicHttpParams httpParams = new BasicHttpParams();
				httpParams.setParameter("charset", "utf-8");
				HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_CONNECTION);
				HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_CONNECTION);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				String result = "";
				// params is inserted raw, so it must already be JSON: serviceId "login" with
				// params {"a":1} gives {"method":"login","param":{"a":1}}.
				result = "{\"method\":\"" + serviceId + "\",\"param\":" + params + "}";
				Log.e("result", result);
				StringEntity s = new StringEntity(result, "utf-8");
				s.setContentType("application/json");
				httpPost.setEntity(s);
				// setHeader rather than addHeader, because the copied headers already carry the
				// previous AccessToken and a second one would be appended.
				httpPost.setHeader("AccessToken", accesToken);
				HttpResponse httpResponse = httpclient.execute(httpPost);
				// 无异常，跳出连接重试之死循环
				int statusCode = httpResponse.getStatusLine().getStatusCode();

				// Any status other than 200, even 201 or 204, is reported as "500" with no retry.
				if (statusCode != HttpStatus.SC_OK) {
					Log.e("错误", "statusCode:" + statusCode);
					responseBody = "500";
					return responseBody;
				}
				if (statusCode == HttpStatus.SC_OK) {
					// Decodes with the charset from the response Content-Type, falling back to
					// ISO-8859-1 when none is given.
					responseBody = EntityUtils.toString(httpResponse.getEntity());
					System.out.println("serviceId========>" + serviceId);
					System.out.println("Json DATA=====>" + responseBody);
				}
				return responseBody;
			} catch (Exception ex) {
				// With a one-second pause per failure and RETRY_TIME 1000, a dead server holds
				// this thread here for roughly 1000 seconds, longer when attempts run into the 30
				// s timeouts.
				time++;
				// 重试最多超时次数，跳出连接
				if (time >= RETRY_TIME) {
					System.out.println("发生致命的异常，可能是协议不对或者返回的内容有问题");
					ex.printStackTrace();
					break;
				}
				// 休眠1秒，让服务器喘口气再继续
				try {
					// An interrupt ends the pause and stops the retries.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// Restores the interrupt flag so callers can still see it.
					Thread.currentThread().interrupt();
					break;
				} 
			} finally {
				// Runs after every attempt, returning ones included: abort releases the
				// connection, and the fresh HttpPost takes the headers so a retry never reuses an
				// aborted request.
				httpPost.abort();
				HttpPost next = new HttpPost(url);
				next.setHeaders(httpPost.getAllHeaders());
				httpPost = next;
			}
		}
		return responseBody;
     
       
    }
    
	
	/**
	 * 用POST 的方式提交
	 * 
	 * @param uri
	 * 
	 * @param header AccessToken
	 * 
	 * @return
	 */
	public static String _post(String uri,String header) {
		// Sends a bodiless POST with the client's default timeouts; returns the body on 200, "500"
		// otherwise, and an empty string on an exception.
		String result = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(uri);
			httpPost.addHeader("AccessToken", header);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = httpResponse.getEntity();
				result = EntityUtils.toString(entity);
				Log.i("opst", result);
			} else {
				result = "500";
			}
			httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	
	/**
	 * 用GET 的方式提交
	 * 
	 * @param uri
	 * 
	 * @param header AccessToken
	 * 
	 * @return
	 */
	public static String _get(String uri,String header) {
		Log.e(TAG, "_GET");
		// Same contract as the bodiless POST above, sent as a GET.
		String result = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(uri);
			httpGet.addHeader("AccessToken", header);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			Log.e(TAG, "execute");
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = httpResponse.getEntity();
				result = EntityUtils.toString(entity);
				Log.i(TAG, "result=" + result);
			} else {
				result = "500";
			}
			httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	
	/**
	 * 用GET 的方式提交
	 * 
	 * @param uri
	 * 
	 * @return
	 */
	public static String _get(String uri) {
		// Uses HttpURLConnection with no headers; an HTTP error status makes getInputStream throw,
		// so this returns an empty string rather than "500".
		String result = "";
		HttpURLConnection httpConn = null;
		BufferedReader bufReader = null;
		try {

			URL url = new URL(uri);
			httpConn = (HttpURLConnection) url
					.openConnection();
			InputStreamReader input = new InputStreamReader(httpConn
					.getInputStream(), "utf-8");
			bufReader = new BufferedReader(input);
			String line = "";
			StringBuilder contentBuf = new StringBuilder();

			while ((line = bufReader.readLine()) != null) {
				// readLine drops line breaks, so a body "a\nb" comes back as "ab".
				contentBuf.append(line);
			}
			result = contentBuf.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Close errors are ignored so that disconnect still runs.
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (IOException e) {
				}
			}
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
		return result;
	}

	
	/**
	 * Parses the whole reply and returns the string form of its top-level returnMsg value.
	 */
	public static String getReturnMsg(String josnStr){
		return JSONHelper.jsonToMap(josnStr).get("returnMsg").toString();
		
	}
	
	
	/**
	 * Same as getReturnMsg, for the returnCode key.
	 */
	public static String getReturnCode(String josnStr){
		return JSONHelper.jsonToMap(josnStr).get("returnCode").toString();
	}
	
	
	public static HashMap<String, Object> getReturnParams(String josnStr){
		// returnParams is turned back into text and parsed a second time, so it must itself be a
		// JSON object.
		String returnParams = JSONHelper.jsonToMap(josnStr).get("returnParams").toString();
		
		return (HashMap<String, Object>) JSONHelper.jsonToMap(returnParams);
		
	}


	public static HashMap<String, Object> getReturnParamsList(String josnStr){
		HashMap<String, Object> map =  getReturnParams(josnStr);
		
		// Three parses deep: the reply, then returnParams, then its list value, which is parsed
		// with jsonToMap into a map.
		return (HashMap<String, Object>) JSONHelper.jsonToMap(map.get("list").toString());
		
	}

	
	public static String  getTotal(String josnStr){
		
		// Reads total from inside returnParams, not from the top level.
		return getReturnParams(josnStr).get("total").toString();
		
	}
	
	public static String encodeBase64File(String path) throws Exception{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		// With inJustDecodeBounds set, this call only fills the size fields; no pixels are loaded.
		BitmapFactory.decodeFile(path, options);
		//压缩图片 
		int sampleSize=(int)(options.outHeight/800.0f);
		if (sampleSize <= 0) sampleSize = 1;
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds=false;
		Bitmap img=BitmapFactory.decodeFile(path, options);
		
		byte[]buffer=compressToJpeg(img);
		// Base64.DEFAULT inserts line breaks into the output.
		return Base64.encodeToString(buffer, Base64.DEFAULT);
	}
	
	
	 /**
	  * Encodes at JPEG quality 70; returns null if compression throws, for example when bit is
	  * null.
	  */
	 private static byte[] compressToJpeg(Bitmap bit){ 
	        byte[] buf = null;        
	        try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bit.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                buf = baos.toByteArray();
                Log.d("TAG", "size!!!:"+buf.length);
            } catch (Exception e) {
                e.printStackTrace();
                buf = null;
            }
	        return buf;    
	    }
	
}
