/*
 * Builds the label naming the selected month or month range, cutting a year prefix off each month
 * first.
 */
package com.taltarex.mobile.property.biz;

import com.brinozo.android.util.StringUtil;

public class PropertyBiz {


	/**
	 * Keeps the part after the first dash, so "x-03" gives "03"; blank text, text without a dash,
	 * or "x-" comes back unchanged.
	 */
	private static String clearYear(String monthInfo){
			if(!StringUtil.isBlank(monthInfo)&&monthInfo.contains("-")){
				String [] ss=monthInfo.split("-");
						if(ss.length>1){
							monthInfo=ss[1];
				}
			}
			return monthInfo;
	}
	public static String getSelectedYearInfo(String firstMonth, String tailMonth) {
		String yearSelectedInfo=null;
		if (firstMonth.equals("") && tailMonth.equals("")) {
			yearSelectedInfo = "(未选择月份)";
		} else if (tailMonth.equals("")) {
			yearSelectedInfo = "(已选月份：" +clearYear(firstMonth) + ")";
		} else {
			yearSelectedInfo = "(已选月份：" +  clearYear(firstMonth) + " - " + clearYear(tailMonth) + ")";

		}
		return yearSelectedInfo;
	}
}
