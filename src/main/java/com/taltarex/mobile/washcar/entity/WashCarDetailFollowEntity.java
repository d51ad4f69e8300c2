/*
 * Holds one operation-log record of a car-wash order: ids, a status, create and edit times, and
 * optional remark, opType and user ids. It is a plain bean with one setter and one getter per
 * field and no logic. The long timestamps read 0 when unset. The Object-typed fields hold whatever
 * value was stored, so callers check for null and type before use.
 */
package com.taltarex.mobile.washcar.entity;

/**
 * @Description:洗车订单详情操作记录
 */
public class WashCarDetailFollowEntity{


	private String orderLogID;
	private long tscreate;
	private Object createuserID;
	private String orderID;
	/**
	 * remark is Object here but String in WashCarDetailEntity, so the same key needs different
	 * handling in the two classes.
	 */
	private Object remark;
	private Object opType;
	private String itemStat;
	private Object edituserID;
	private long tsedit;
	private String orderStatus;

	public void setOrderLogID(String orderLogID) {
		this.orderLogID = orderLogID;
	}

	public void setTscreate(long tscreate) {
		this.tscreate = tscreate;
	}

	public void setCreateuserID(Object createuserID) {
		this.createuserID = createuserID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setRemark(Object remark) {
		this.remark = remark;
	}

	public void setOpType(Object opType) {
		this.opType = opType;
	}

	public void setItemStat(String itemStat) {
		this.itemStat = itemStat;
	}

	public void setEdituserID(Object edituserID) {
		this.edituserID = edituserID;
	}

	public void setTsedit(long tsedit) {
		this.tsedit = tsedit;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderLogID() {
		return orderLogID;
	}

	public long getTscreate() {
		return tscreate;
	}

	public Object getCreateuserID() {
		return createuserID;
	}

	public String getOrderID() {
		return orderID;
	}

	public Object getRemark() {
		return remark;
	}

	public Object getOpType() {
		return opType;
	}

	public String getItemStat() {
		return itemStat;
	}

	public Object getEdituserID() {
		return edituserID;
	}

	public long getTsedit() {
		return tsedit;
	}

	public String getOrderStatus() {
		return orderStatus;
	}
}
