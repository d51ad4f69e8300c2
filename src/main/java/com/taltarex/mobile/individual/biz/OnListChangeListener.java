/*
 * Callback that ListNotify invokes with a string list and a total.
 */
package com.taltarex.mobile.individual.biz;

import java.util.List;

public interface OnListChangeListener {
	public void receive(List<String> position,String total);
}
