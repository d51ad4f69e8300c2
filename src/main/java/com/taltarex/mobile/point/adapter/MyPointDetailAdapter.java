/*
 * Lists its detail rows exactly as MyScoreListViewAdapter does; the constructor only hands the
 * context and row maps to it.
 */
package com.taltarex.mobile.point.adapter;

import android.content.Context;

import com.taltarex.mobile.individual.adapter.MyScoreListViewAdapter;

import java.util.List;
import java.util.Map;

/**
 * 橙汁明细列表：每行与积分记录相同（时间、来源及获得/扣除、数量）。
 */
public class MyPointDetailAdapter<T> extends MyScoreListViewAdapter<T> {

	public MyPointDetailAdapter(Context context, List<Map<String, Object>> list) {
		super(context, list);
	}
}
