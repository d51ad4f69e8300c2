/*
 * Callback for WebView scroll changes, receiving the new and old horizontal and vertical offsets.
 */
package com.taltarex.mobile.web;

/**
 * WebView监听器
 * 
 */
public interface OnOrangeWebViewScrollListener {

	public void onScrollChanged(int l, int t, int oldl, int oldt);
}
