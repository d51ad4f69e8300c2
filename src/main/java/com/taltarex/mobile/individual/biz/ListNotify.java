/*
 * Keeps the single listener last passed to register and hands each notitys call's arguments to it.
 */
package com.taltarex.mobile.individual.biz;

import java.util.List;

public class ListNotify {
	private OnListChangeListener fensi;
	//注册粉丝
	public void register(OnListChangeListener listener){
		fensi=listener;
	}
	//通知粉丝
	public void notitys(List<String> position,String total){
		fensi.receive(position, total);
	}

}
