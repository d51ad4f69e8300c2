/*
 * Declares two order-type code strings as interface constants.
 */
package com.taltarex.mobile.confirmOrder.biz;

public interface OrderType {
	static final String PHONE_CHARGING = "19";
	static final String PROPERTY_WALLET_RECHARGE = "21";
}
