/*
 * Holds the selected type and condition positions of the filter popup in one lazily created,
 * process-wide instance, so the list and the popup read and write the same values. Both positions
 * start at 0.
 */
package com.taltarex.mobile.shop.biz;

/**
 * 筛选弹出框当前选中的位置（类型与条件），供列表和弹出框共用
 */
public class Trader {

	private static Trader trader = null;

	private int spTyprPosition = 0;// 类型选中位置
	private int spConditionPosition = 0;// 条件选中位置

	public static Trader getInstance() {
		if (trader == null) {
			trader = new Trader();
		}
		return trader;
	}

	public int getSpTyprPosition() {
		return spTyprPosition;
	}

	public void setSpTyprPosition(int spTyprPosition) {
		this.spTyprPosition = spTyprPosition;
	}

	public int getSpConditionPosition() {
		return spConditionPosition;
	}

	public void setSpConditionPosition(int spConditionPosition) {
		this.spConditionPosition = spConditionPosition;
	}
}
