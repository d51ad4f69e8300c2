/*
 * Holds one service order ID in a static field, so every caller reads and overwrites the same
 * shared value.
 */
package com.taltarex.mobile.hourlyEmployee.entity;

public class ServiceInformationBean {

	private static String serviceOrderID;

	public static String getServiceOrderID() {
		return serviceOrderID;
	}

	public static void setServiceOrderID(String serviceOrderID) {
		ServiceInformationBean.serviceOrderID = serviceOrderID;
	}

}
