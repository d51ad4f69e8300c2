package com.taltarex.mobile.individual.biz;

import android.view.View;

/**
 * 不同订单的相同实现
 */
public interface IOrderType {
	
	/**设置当前图片*/
	public void setCurrentImage(String path);
	/**地图回调*/
	public void showLocation(View v);
	/**关闭popwindow*/
	public void dismissPopWindow();
}
