/*
 * Holds one repair-order ID in a static field, so every caller in the process reads and writes the
 * same value through the static getter and setter.
 */
package com.taltarex.mobile.lookRepair.entity;

/**
 * @Description：查看报修单   员工----报修图标
 */

public class LookRepairBean {
	
	private static String invcRepaireID;

	/**
	 * @Description：获取 invcRepaireID
	 */
	public static String getInvcRepaireID() {
		return invcRepaireID;
	}

	/**
	 * @Description：设置 invcRepaireID
	 */
	public static void setInvcRepaireID(String invcRepaireID) {
		LookRepairBean.invcRepaireID = invcRepaireID;
	}

}
