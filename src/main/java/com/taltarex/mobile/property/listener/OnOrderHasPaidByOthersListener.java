/*
 * Declares a callback whose single onClick takes no arguments.
 */
package com.taltarex.mobile.property.listener;

public interface OnOrderHasPaidByOthersListener {
	public abstract void onClick();
}
