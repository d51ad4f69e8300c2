/*
 * Receives a changed order status as an int code.
 */
package com.taltarex.mobile.individual.biz;

public interface OrderStatusChangeNotify {
	 void notify(int orderStatus);
}
