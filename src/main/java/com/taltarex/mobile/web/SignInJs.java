/*
 * Subclass of CommonJs that adds nothing and exposes the same JavaScript methods.
 */
package com.taltarex.mobile.web;

import android.app.Activity;

public class SignInJs extends CommonJs {

	public SignInJs(Activity context) {
		super(context);
		
	}
	
}
