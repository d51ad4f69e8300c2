/*
 * Holds one lazily created shared Usercenter instance and no other state.
 */
package com.taltarex.mobile.individual.biz;

public class Usercenter {
	private static Usercenter usercenter = null;

	public static Usercenter getInstance() {
		if (usercenter == null) {
			usercenter = new Usercenter();
		}
		return usercenter;
	}
	
}
