/*
 * Declares an empty class with no fields or methods.
 */
package com.taltarex.mobile.pay.biz;

public class PayBiz {
}
