/*
 * Holds string values for a view tag and reads them by position, returning defaults instead of
 * throwing.
 */
package com.taltarex.mobile.myhouse.biz;

/**
 * 用于在视图tag中传递多个参数的实现类
 */
public class ViewTag {
	String[] arrValues;

	public ViewTag(String... tags) {
		arrValues = tags;
	}

	public String getValue() {
		return getValue(0);
	}

	public String getValue(int pos) {
		String value = "";
		if (pos < arrValues.length && pos >= 0) {
			value = arrValues[pos];
		}
		return value;
	}

	public int getIntValue() {
		return getIntValue(0);
	}

	/**
	 * Out-of-range positions and non-numeric text both give 0; tags "12","x" give 12 at position 0
	 * and 0 at position 1.
	 */
	public int getIntValue(int pos) {
		int value = 0;
		try {
			if (pos < arrValues.length && pos >= 0) {
				value = Integer.parseInt(arrValues[pos]);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return value;
	}
}
