/*
 * Maps a platform name to a new payment object. The alipay and lianlian implementations receive
 * the callback; WeChatImpl is created without it.
 */
package com.taltarex.mobile.pay.biz;

import com.taltarex.mobile.pay.interfaze.IPayCallBack;

/**
 * 向外提供所属对象的实例对象的工厂
 *
 */
public class PayFactory {

	// 传入一个字符串参数，根据参数的值，去判断，返回哪一种实现类的对象；
	// 传入一个 String 类型的参数
	/**
	 * 有可能添加其他支付平台时，加IPayManage类型
	 */
	public <T> T produce(String param, IPayCallBack iPayCallBack) {

		// T is inferred at the call site, so a mismatched target type fails with
		// ClassCastException only at runtime. An unknown or null name returns null.
		if ("alipay".equals(param)) {
			return (T) new PayManageImpl(iPayCallBack);
		} else if ("lianlian".equals(param)) {
			return (T) new LianLianManageImpl(iPayCallBack);
		} else if ("wechat".equals(param)){
			return (T) new WeChatImpl();
		}
		return null;
	}

}
