/*
 * Shows a list of previously chosen communities ranked by a string "num" field, and lets the user
 * pick one as current, delete one, clear all, or jump to city selection. History entries are JSON
 * strings, and getHistoryCommList parses them into maps ordered by rank. The item-click and delete
 * handlers reload through getHistoryCommList before refreshing the shared adapter. Picking an
 * entry moves it to the top rank, and deleting one closes the gap by shifting higher ranks down by
 * one. onCreate must bind the views before findView, which dereferences them and attaches all
 * listeners.
 */
package com.taltarex.mobile.individual.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.LocationJumper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.zoning.adapter.SelectCommunityListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class MyCommunityActivity extends TaltaRexBaseActivity {

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_one)
	TextView tvOne;
	@Bind(R.id.tvCurrentComm)
	TextView tvCurrentComm;
	@Bind(R.id.tvCleanRecord)
	TextView tvCleanRecord;
	@Bind(R.id.lvHistoryComm)
	ListView lvHistoryComm;

	/**
	 * Rows shown by the adapter. findView replaces the empty list made by initView with the loaded
	 * history, and clearing this list empties the view.
	 */
	private List<Map<String, Object>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_community);

		ButterKnife.bind(this);

		// initView runs first, but findView replaces its list. findView needs ButterKnife.bind to
		// have filled the fields, or it fails on null views.
		initView();
		findView();
	}

	/**
	 * Created in findView and shared by every handler, which pushes a reloaded or cleared list
	 * into it and then notifies it to redraw.
	 */
	SelectCommunityListViewAdapter<Map<String, Object>> adapter;

	private void initView() {
		list = new LinkedList<Map<String, Object>>();
	}

	private void findView() {
		tvTitle.setText("我的小区");
		tvOne.setText("更多小区");
		// The current community starts blank and is set only when a history row is clicked.
		tvCurrentComm.setText("");

		list = getHistoryCommList();
		adapter = new SelectCommunityListViewAdapter<Map<String, Object>>(
				this, list);

		lvHistoryComm.setAdapter(adapter);

		tvCleanRecord.setOnClickListener(listener);
		tvOne.setOnClickListener(listener);
		lvHistoryComm.setOnItemClickListener(itemListener);
		lvHistoryComm.setOnItemLongClickListener(longClickListener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Only the clear-record and more-communities views carry this listener, so any other
			// id falls through and does nothing.
			switch (view.getId()) {
			case R.id.tvCleanRecord:

				delAllDialog();
				break;
			case R.id.tv_one:
				jump();
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			Set<String> commSet = new HashSet<String>();
			Map<String, Object> mapFormer = new HashMap<String, Object>();
			List<Map<String, Object>> listFormer = new ArrayList<Map<String, Object>>();

			List<Map<String, Object>> listTemp = getHistoryCommList();
			// position indexes the freshly reloaded list, which is in the same highest-rank-first
			// order the adapter shows.
			mapFormer.putAll(listTemp.get(position));
			String currComm = String.valueOf(listTemp.get(position).get("comm"));
			int num = 0;
			try {
				Set<String> setTemp = new HashSet<String>();
				// Entries other than the clicked one are kept. The clicked one's rank is recorded
				// in num and it is left out so it can be re-added on top.
				Iterator<String> it = commSet.iterator();
				while (it.hasNext()) {
					String temp = it.next();
					JSONObject jo = new JSONObject(temp);
					if (!currComm.equals(jo.get("comm"))) {
						setTemp.add(jo.toString());
					} else {
						num = Integer.parseInt(String.valueOf(jo.get("num")));
					}
				}
				Set<String> setTemp1 = new HashSet<String>();
				Iterator<String> it1 = setTemp.iterator();
				while (it1.hasNext()) {
					String temp1 = it1.next();
					JSONObject jo1 = new JSONObject(temp1);
					int num1 = Integer.parseInt(String.valueOf(jo1.get("num")));
					// Ranks above the clicked one move down by one to close its gap. For example,
					// with ranks 1, 2, 3 and a click on 2, rank 3 becomes 2 while 1 stays.
					if (num1 > num) {
						jo1.put("num", (num1 - 1) + "");
					}
					setTemp1.add(jo1.toString());
				}

				JSONObject jo2 = new JSONObject();
				// The clicked entry is re-added with the highest rank, one more than the number of
				// others. In the example two remain, so it gets 3 and is listed first.
				jo2.put("num", "" + (setTemp1.size() + 1));
				jo2.put("city", String.valueOf(mapFormer.get("city")));
				jo2.put("commID", String.valueOf(mapFormer.get("commID")));
				jo2.put("comm", String.valueOf(mapFormer.get("comm")));
				jo2.put("distance", String.valueOf(mapFormer.get("distance")));
				jo2.put("stree", String.valueOf(mapFormer.get("stree")));
				jo2.put("commNamePyAll", String.valueOf(mapFormer.get("commNamePyAll")));
				jo2.put("districtID", String.valueOf(mapFormer.get("districtID")));
				jo2.put("phone", String.valueOf(mapFormer.get("phone")));
				setTemp1.add(jo2.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("city", String.valueOf(listTemp.get(position).get("city")));
			map.put("commID", String.valueOf(listTemp.get(position).get("commID")));
			map.put("comm", String.valueOf(listTemp.get(position).get("comm")));
			map.put("distance", String.valueOf(listTemp.get(position).get("distance")));
			map.put("stree", String.valueOf(listTemp.get(position).get("stree")));
			map.put("commNamePyAll", String.valueOf(listTemp.get(position).get("commNamePyAll")));
			map.put("districtID", String.valueOf(listTemp.get(position).get("districtID")));
			map.put("phone", String.valueOf(listTemp.get(position).get("phone")));
			tvCurrentComm.setText(String.valueOf(listTemp.get(position).get("comm")));

			List<Map<String, Object>> listComm = new LinkedList<Map<String, Object>>();
			// The list is reloaded rather than reordered in place so the adapter mirrors the ranks
			// held in the history entries.
			listComm = getHistoryCommList();
			adapter.setList(listComm);
			adapter.notifyDataSetChanged();
		}
	};

	private AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
									   int position, long id) {
			delDialog(position);
			// Returning true consumes the long press, so no item click follows.
			return true;
		}
	};

	/**
	 * Parses each JSON history string into a map of its string fields, skipping any that fail to
	 * parse, then returns the maps ordered by rank.
	 */
	private List<Map<String, Object>> getHistoryCommList() {
		List<Map<String, Object>> listHist = new ArrayList<Map<String, Object>>();
		Set<String> set = new HashSet<String>();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String str = it.next();
			try {
				JSONObject jo = new JSONObject(str);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("num", String.valueOf(jo.get("num")));
				map.put("city", String.valueOf(jo.get("city")));
				map.put("commID", String.valueOf(jo.get("commID")));
				map.put("comm", String.valueOf(jo.get("comm")));

				map.put("stree", String.valueOf(jo.get("stree")));
				map.put("distance", String.valueOf(jo.get("distance")));
				map.put("commNamePyAll", String.valueOf(jo.get("commNamePyAll")));
				map.put("districtID", String.valueOf(jo.get("districtID")));
				map.put("phone", String.valueOf(jo.get("phone")));

				listHist.add(map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Order entries by their "num" value, highest first
		List<Map<String, Object>> listOrder = new LinkedList<Map<String, Object>>();
		int sizeList = listHist.size();
		// Ranks are matched as strings from the list size down to 1. With three entries ranked
		// "2", "3", "1" the result is 3, 2, 1. An entry whose rank is outside 1..size is dropped,
		// and a duplicated rank appears once per entry.
		for (int i = sizeList - 1; i >= 0; i--) {
			for (int j = 0; j < listHist.size(); j++) {
				String iStr = "" + (i + 1);
				if (iStr.equals(String.valueOf(listHist.get(j).get("num")))) {
					listOrder.add(listHist.get(j));
				}
			}
		}
		return listOrder;
	}

	public void jump() {
		// Hands off to the city picker screen.
		LocationJumper.jumpToSelectCity(this);
	}

	private void delDialog(final int position) {
		final ConfirmDialog dialog = new ConfirmDialog(
				MyCommunityActivity.this, "温馨提示", "确认该条记录？", "取消",
				"确认");
		dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
			@Override
			public void doLeft() {
				dialog.dismiss();
			}

			@Override
			public void doRight() {
				List<Map<String, Object>> listFormer = new ArrayList<Map<String, Object>>();
				List<Map<String, Object>> listDelter = new ArrayList<Map<String, Object>>();
				Set<String> setDel = new HashSet<String>();
				Set<String> setTemp = new HashSet<String>();

				// 删除对应json变成listMap
				List<Map<String, Object>> listDel = getHistoryCommList();
				// Reads the selected entry's rank from the reloaded list. A non-numeric rank
				// throws NumberFormatException, which the JSONException handler below does not
				// catch.
				int num = Integer.parseInt(String.valueOf(listDel.get(position).get("num")));
				Iterator<String> it = setDel.iterator();
				while (it.hasNext()) {
					String strDel = it.next();
					try {
						JSONObject jo = new JSONObject(strDel);
						int num1 = Integer.parseInt(String.valueOf(jo.get("num")));
						// Ranks above the deleted one drop by one, lower ranks are kept as they
						// are, and the equal rank is left out. Deleting rank 2 of 1..4 leaves 1,
						// 2, 3.
						if (num1 > num) {
							jo.put("num", "" + (num1 - 1));
							setTemp.add(jo.toString());
						} else if (num1 < num) {
							setTemp.add(jo.toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// 删除完成

				// 更新listView
				// Reloaded so the view matches the stored ranks, not the stale position.
				adapter.setList(getHistoryCommList());
				adapter.notifyDataSetChanged();

				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Same delete-and-renumber logic as delDialog, shown through a stock AlertDialog instead of
	 * ConfirmDialog.
	 */
	private void delDialog1(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认该条记录？");

		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						List<Map<String, Object>> listFormer = new ArrayList<Map<String, Object>>();
						List<Map<String, Object>> listDelter = new ArrayList<Map<String, Object>>();
						Set<String> setDel = new HashSet<String>();
						Set<String> setTemp = new HashSet<String>();

						// 删除对应json变成listMap
						List<Map<String, Object>> listDel = getHistoryCommList();
						// Like delDialog, position is resolved against a fresh reload, so it must
						// still match the row order the adapter displays.
						int num = Integer.parseInt(String.valueOf(listDel.get(position).get("num")));
						Iterator<String> it = setDel.iterator();
						while (it.hasNext()) {
							String strDel = it.next();
							try {
								JSONObject jo = new JSONObject(strDel);
								int num1 = Integer.parseInt(String.valueOf(jo.get("num")));
								if (num1 > num) {
									jo.put("num", "" + (num1 - 1));
									setTemp.add(jo.toString());
								} else if (num1 < num) {
									setTemp.add(jo.toString());
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// 删除完成

						// 更新listView
						adapter.setList(getHistoryCommList());
						adapter.notifyDataSetChanged();
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	private void delAllDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(
				MyCommunityActivity.this, "温馨提示", "确认清除全部记录？", "取消",
				"确认");
		dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
			@Override
			public void doLeft() {
				dialog.dismiss();
			}

			@Override
			public void doRight() {
				// Clearing the list the adapter was built with and resetting it empties the
				// history view at once.
				list.clear();
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		});
		dialog.show();
	}

	/**
	 * Same clear-all logic as delAllDialog, shown through a stock AlertDialog.
	 */
	private void delAllDialog1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认清除全部记录？");

		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						list.clear();
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

}
