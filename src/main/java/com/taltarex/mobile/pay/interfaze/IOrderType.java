/*
 * Contract to show a popup at a view, set its image and dismiss it.
 */
package com.taltarex.mobile.pay.interfaze;

import android.view.View;

public interface IOrderType {

	void showLocation(View v);
	
	void setCurrentImage(String s);
	
	void dismissPopWindow();
	
}
