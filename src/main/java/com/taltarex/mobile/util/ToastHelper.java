/*
 * Toast front end. _toast and displayToastWithQuickClose go through the library's singleton, while
 * displayToastShort and displayToastLong pass the Context stored by init.
 */
package com.taltarex.mobile.util;

import android.content.Context;

/**
 * 提示，交由 com.brinozo.android.util.ToastHelper 显示；displayToastShort/Long 用本类 init 的 context
 */
public class ToastHelper {

	private static ToastHelper instance;
	private Context context;

	public static ToastHelper getInstance() {
		if (instance == null) {
			instance = new ToastHelper();
		}
		return instance;
	}

	/**
	 * Must be called before displayToastShort or displayToastLong, which otherwise pass a null
	 * context to the library.
	 */
	public void init(Context context) {
		this.context = context;
	}

	public void _toast(String msg) {
		com.brinozo.android.util.ToastHelper.getInstance()._toast(msg);
	}

	public void displayToastWithQuickClose(String msg) {
		com.brinozo.android.util.ToastHelper.getInstance().displayToastWithQuickClose(msg);
	}

	public void displayToastShort(String msg) {
		// "Short" is implemented by the library's quick-close variant, not by a separate short
		// toast.
		com.brinozo.android.util.ToastHelper.displayToastWithQuickClose(context, msg);
	}

	public void displayToastLong(String msg) {
		com.brinozo.android.util.ToastHelper.displayToastLong(context, msg);
	}
}
