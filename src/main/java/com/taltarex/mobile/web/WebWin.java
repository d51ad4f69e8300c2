/*
 * Builds HTML pages from a template in the app's assets (html/html.xml) and shows them in this
 * WebView. Generated markup replaces placeholders such as "<!images>", "<!title>" and
 * "<!content>". Each public load method rereads the template through getHtmlTxt, fills it, and
 * then goes through the overridden loadDataWithBaseURL, which forces text/html in UTF-8. A private
 * WebViewClient keeps link navigation inside the view and hands tel: links to an ACTION_VIEW
 * intent. Scroll changes are passed on to an optional listener.
 */
package com.taltarex.mobile.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;

public class WebWin extends WebView {

	String head=null;
	String table=null;
	String images=null;
	/**
	 * Holds the last filled template; each load call overwrites it.
	 */
	String html ="";
	String content=null;
	private Context mContext;
	public OnOrangeWebViewScrollListener mScrollListener;
	public WebWin(Context context) {
		super(context);
		this.mContext=context;
		// With a WebViewClient set, the WebView handles link navigation itself instead of handing
		// URLs to an external browser; tel: links go to the dialer.
		setWebViewClient(new OpenWebViewClient());
	}

	public WebWin(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
		setWebViewClient(new OpenWebViewClient());
	}

	public WebWin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext=context;
		setWebViewClient(new OpenWebViewClient());
	}

	/**
	 * Ignores mimeType and encoding, so the callers below can pass null for both.
	 */
	public void loadDataWithBaseURL(String baseUrl, String data,
            String mimeType, String encoding,String historyUrl) {
	    super.loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", historyUrl);
	}
	
	/**
	 * pics holds "##"-separated image base URLs. null, "", "null" or a bare "-md.jpg" fall back to
	 * the bundled shop_concent.png placeholder, which is inserted without any suffix.
	 */
	public void loadDataWithBaseURL(String pics) {
		String[] imageBaseUrl=null;
		if (pics == null || "-md.jpg".equals(pics) || "null".equals(pics) || "".equals(pics)) {
			String imag = "file:///android_asset/shop_concent.png";
			imageBaseUrl=new String[]{imag};
			images = img_(imageBaseUrl);
		} else {
			String[] imagesUrl=pics.split("##");
			String[] newImagesUrl=new String[imagesUrl.length];
			// With one part, the one-slot array gets pics whole, which is what the split would
			// give. For example, "a##b" gives two slots, and img then makes "a-md.jpg" and
			// "b-md.jpg" sources.
			if (newImagesUrl.length>1) {
				imageBaseUrl = pics.split("##");
			}else {
				imageBaseUrl=newImagesUrl;
				imageBaseUrl[0]=pics;
			}
		
		images = img(imageBaseUrl);
		}
		html = getHtmlTxt().replace("<!images>", images);
		loadDataWithBaseURL(getHtmlTxt(), html, null, null, null);
	}

	/**
	 * desc must not be null, since split on null throws NullPointerException. Each "<img" fragment
	 * is wrapped in a full-width div. For example, "x<img src=p>" becomes "x" followed by the div,
	 * then "<img style = \"width:100%\" src=p></div>".
	 */
	public void loadDescWithBaseURL(String title,String desc) {
		html = getHtmlTxt().replace("<!title>", title);
		String[] str = desc.split("<img");
		String result = str[0];
		for (int i = 1; i < str.length; i++) {
			result+="<div width=\"100%\" class=\"div\"><img style = \"width:100%\""+str[i]+"</div>";
		}

		// The literal text "null" is treated as no content.
		if (result == null || "".equals(result) || "null".equals(result)) {
			html = html.replace("<!content>", "");
		} else {
			html = html.replace("<!content>", result);
		}
		Log.e("ttttt", html);
		loadDataWithBaseURL(getHtmlTxt(), html, null, null, null);
	}

	/**
	 * Takes the last character off the text before the first "<img" (taken to be '>') and closes
	 * the tag again with a centering style. If des starts with "<img", nothing is taken off and no
	 * centering style is added.
	 */
	public void loadDescWithBaseURL(String des) {
		// For "<p><img src=a><img src=b>", the parts are "<p>", " src=a>" and " src=b>". The first
		// part becomes "<p style = \"text-align:center\">". The " src=a>" image loses its '>' and
		// gets a centering style plus "</div>". The last image is appended unchanged.
		String[] str = des.split("<img");
		int end=str[0].length()-1;
		String result = str[0].substring(0,Math.max(end, 0));
		if (end >= 0) {
			result += " style = \"text-align:center\">";
		}
		for (int i = 1; i < str.length; i++) {
			result += "<div width=\"100%\" class=\"div\"><img  style = \"width:100%\"" + str[i];
			if(i< str.length-1){
				end=result.length()-1;
				result = result.substring(0, end);
				result +="style = \"text-align:center\"></div>";
			}
		}
		// Only the fragment is loaded; the template text goes in as the base URL and is not merged
		// into the page.
		loadDataWithBaseURL(getHtmlTxt(), result, null, null, null);
	}

	/**
	 * 拼接html表格
	 * @return string
	 */
	private String Table(Map<String, Object> map) {
		Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
		StringBuffer sb = new StringBuffer();
		while (iter.hasNext()) {
			Map.Entry<String, Object> entry = iter.next();
			sb.append("<tr><td>" + entry.getKey().toString()
					+ entry.getValue().toString() + "</td></tr>");
		}
		return sb.toString();
	}

	/**
	 * 拼接html图片
	 * 
	 * @return string
	 */
	private String img(String[] imageUrls) {
		StringBuffer sb = new StringBuffer();
		for (String img : imageUrls) {
			sb.append("<div width=\"100%\" class=\"div\"><img  class=\"img\" src=\"" + img+"-md.jpg "
					+ "\"/></div>");
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * 拼接html图片
	 * 
	 * @return string
	 */
	private String img_(String[] imageUrls) {
		StringBuffer sb = new StringBuffer();
		for (String img : imageUrls) {
			sb.append("<div width=\"100%\" class=\"div\"><img  class=\"img\" src=\"" + img
					+ "\"/></div>");
		}
		return sb.toString();
	}

	/**
	 * 获取html源码
	 * 
	 * @return html
	 */
	private String getHtmlTxt() {
		// Stays "" if the asset cannot be opened or read. The assignment below runs only after the
		// whole file has been read.
		String html = "";
		String line = "";
		BufferedReader bufReader = null;
		try{
		InputStreamReader inputReader = new InputStreamReader(mContext.getAssets().open("html/html.xml"));
		bufReader = new BufferedReader(inputReader);
		String text = "";
		while ((line = bufReader.readLine()) != null) {
		 // readLine strips line breaks, so "\n" is added back; a two-line asset returns
		 // "l1\nl2\n".
		 text = text + line;
		 text = text + "\n";
		}
		html = text;
		}catch (IOException e){
		e.printStackTrace();
	}finally{
		if (bufReader != null) {
			try {
				bufReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
		return html;
	}

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
	}
	/**
	 * 视图跳转事件监听，处理电话号码跳转
	 *
	 */
	private class OpenWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				mContext.startActivity(intent);
			} else
				loadUrl(url);
			
			return true;
		}
	}
	
	public void setOnOrangeWebViewScrollListener(OnOrangeWebViewScrollListener l){
		mScrollListener = l;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The WebView's own scroll handling runs first; then the listener, if one is set, gets the
		// same offsets.
		super.onScrollChanged(l, t, oldl, oldt);
		
		if (mScrollListener != null) {
			mScrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
