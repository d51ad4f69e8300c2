/*
 * Callback for a tap on a keyword list item; onClick carries no position or item.
 */
package com.taltarex.mobile.search.listener;

/**
 * 热门搜索关键字条目点击处理
 */
public interface OnKeywordItemClickListener {
	public void onClick();
}
