/*
 * Lists a user's public parking cards with pull-to-refresh and paged loading, and lets a card
 * whose status is "0" be deleted after a long press and confirmation. The first page comes from
 * ParkingInfomation.getListPublic(); later pages are fetched with a paged GET whose callback feeds
 * updateListView, which merges them into the shared list by the flags mode. Refresh and load-more
 * run after a 2-second delay on mHandler, move pageNo, and stop the pull animations at once,
 * before the response arrives. A successful delete restarts from page one so the list is replaced.
 */
package com.taltarex.mobile.parkingcard.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.ButterKnife;

import com.common.jump.CommonJumper;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.google.gson.reflect.TypeToken;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.parkingcard.activity.ApplyForParkingCardBeginActivity;
import com.taltarex.mobile.parkingcard.adapter.HaveCardListAdapter;
import com.taltarex.mobile.parkingcard.bean.ParkingInfomation;
import com.taltarex.mobile.parkingcard.biz.ParkingCardHttpBiz;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PublicFragment extends Fragment implements HaveCardListAdapter.OnLongClickListenerInterface {
	private PullToRefreshListView lvList;
	private View view;
	/**
	 * Merge mode for the next response: 1 replaces the list (refresh or after delete), 0 appends
	 * to it (load more).
	 */
	private int flags = 1;
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
	/**
	 * Sent as the "pageIndex" parameter; reset to 1 on refresh and delete, and incremented by one
	 * on each load-more.
	 */
	private int pageNo = Constant.PAGE_NO_DEFAULT;// 页码

	/** 等待提示框 */
	private Dialog dialog;
	/** 计时器 */
	private Handler mHandler;
	private Button btnSubmit;
	/**
	 * The rows backing the adapter; responses are merged into this same list object rather than
	 * replacing it.
	 */
	private List<Map<String, Object>> list;
	/**
	 * Holds only the last page parsed from a response.
	 */
	private List<Map<String, Object>> list2;
	private HaveCardListAdapter adapter = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_parking_public, null);
		}
		initeView();
		findView();
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		ButterKnife.bind(this, view);
		return view;
	}

	private void initeView() {
		lvList = (PullToRefreshListView) view.findViewById(R.id.lvList);
		btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
	}

	private void findView() {
		list = ParkingInfomation.getListPublic();
		mHandler = new Handler();
		pullListView();
		setAdapter();
		lvList.setPullLoadEnable(true);
		btnSubmit.setOnClickListener(listener);
		lvList.setOnItemLongClickListener(longListener);
	}

	public void updateUI() {
		list = ParkingInfomation.getListPublic();
		mHandler = new Handler();
		setAdapter();
		pullListView();
		lvList.setPullLoadEnable(true);
		btnSubmit.setOnClickListener(listener);
		lvList.setOnItemLongClickListener(longListener);
	}

	/****
	 * 申请停车卡
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnSubmit:
				IntentHelper.getInstances().getIntent(getActivity(), ApplyForParkingCardBeginActivity.class);
				break;
            default:break;
            }

		}
	};
	/*****
	 * 长按列表删除
	 */
	private String parkingCardID = "";
	/**
	 * Set by the long-press handler before the confirmation dialog, then read by isDeleteDialog
	 * for the message and by deleteParkingCard for the request.
	 */
	private String carNumber = "";
	public AdapterView.OnItemLongClickListener longListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
			// Position 0 is taken by the pull-to-refresh header, so valid rows run from 1 to
			// list.size(); for example, position 3 maps to list index 2.
			if (position < 1 || position > list.size()) {
				return false;
			} else {
				// Each row map needs non-null "id", "num_plate" and "status" values, or toString
				// throws.
				parkingCardID = list.get(position - 1).get("id").toString(); 
				carNumber = list.get(position - 1).get("num_plate").toString();
				String status = list.get(position - 1).get("status").toString();
				// Cards with any other status are not offered for deletion, yet the press is still
				// consumed.
				if("0".equals(status)){
					isDeleteDialog();
				}
				return true;
			}
		}
	};

	/**
	 * Swaps a null list for an empty one, so list is non-null from here on, and rebuilds the
	 * adapter around it with this fragment as the long-click callback.
	 */
	private void setAdapter() {
		if (list == null) {
			list = new ArrayList<>();
		}
		if (list2 == null) {
			list2 = new ArrayList<>();
		}
		adapter = new HaveCardListAdapter<>(getActivity(), list, this);
		lvList.setAdapter(adapter);
	}

	/***************************************** 网络请求 *********************************************/
	private void getParkingCard(int pageSize, int pageNo) {
		// The request is asynchronous, so callers that rebind the adapter right after it still see
		// the old list until updateListView runs.
		HashMap<String, String> map = new HashMap<>();
		map.put("pageSize", String.valueOf(pageSize));
		map.put("pageIndex", String.valueOf(pageNo));

		VolleyHttpUtil.getInstance().getWithCallback("/parkmngm/app/taltarex/service/parkingCard/app/list", map, new VolleyHttpUtil.ResponseCallBack() {
			@Override
			public void handleResponse(JSONObject jsonObject, int errCode) {
				// Parses a page of row maps from the response, with the adapter and dialog passed
				// to the parser.
				list2 = OrangeDataHandler.getListFromJsonWithPageEntity(jsonObject, new TypeToken<List<Map<String, Object>>>() {
				}.getType(), adapter, dialog);
				updateListView(list2);
			}
		});
	}

	/**
	 * Deletion happens only through the right-hand button; the left one just dismisses.
	 */
	private void isDeleteDialog() {// 弹出对话框
		String message="确定要删除"+carNumber+"吗？";
		final ConfirmDialog confirmDialog=new ConfirmDialog(getActivity(), getResources().getString(R.string.warm_prompt), message, 
				getResources().getString(com.brinozo.android.R.string.cancel), getResources().getString(com.brinozo.android.R.string.sure));
		confirmDialog.show();
		confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
			@Override
			public void doLeft() {
				confirmDialog.dismiss();
			}
			@Override
			public void doRight() {
				confirmDialog.dismiss();
				deleteParkingCard();
			}
		});
	}

	private void deleteParkingCard() {// 删除停车卡
		ParkingCardHttpBiz.delPakingCard(parkingCardID, new VolleyHttpUtil.ResponseCallBack() {
			@Override
			public void handleResponse(JSONObject jsonObject, int errCode) {
				// On success, pageNo and flags are reset so the reloaded first page replaces the
				// whole list, removing the deleted card.
				if(OrangeErrorHandler.getInstance().isSuccess(jsonObject)){
					pageNo = 1;
					flags = 1;
					getParkingCard(pageSize, pageNo);
					onLoad();
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					ToastHelper.getInstance()._toast("删除成功");
				}else{
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast("删除失败");
				}
			}
		});
	}

	/***************************************** 初始化listView *********************************************/
	private void pullListView() {
		lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			// 刷新
			@Override
			public void onRefresh() {
				// Both actions wait 2000 ms before requesting; a Handler made on the main thread
				// runs the Runnable there, so touching views is allowed.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						flags = 1;
						pageNo = 1;
						getParkingCard(pageSize, pageNo);
						onLoad();
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
				}, 2000);
			}

			// 加载
			@Override
			public void onLoadMore() {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Append mode with the next page; for example, from pageNo 1 this requests
						// pageIndex 2 and adds its rows after the current ones.
						flags = 0;
						pageNo++;
						getParkingCard(pageSize, pageNo);
						onLoad();
						if (list != null) {
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}
					}
				}, 2000);

			}
		});
	}

	// 停止刷新动作
	private void onLoad() {
		// Stops both the refresh and load-more animations, whichever one started, and stamps the
		// header with the current local time.
		lvList.stopRefresh();
		lvList.stopLoadMore();
		lvList.setRefreshTime(new Date().toLocaleString());
	}

	/***************************************** 更新listView *********************************************/
	private void updateListView(List<Map<String, Object>> list2) {
		// A null page turns off load-more but leaves the rows untouched.
		if (list2 == null || list == null) {
			lvList.setPullLoadEnable(false);
		} else if (list2.size() == 0) {
			// An empty page always turns off load-more; on a refresh it also clears the rows,
			// because the server has none left.
			if (flags == 1) {
				list.clear();
				lvList.setPullLoadEnable(false);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			} else {
				lvList.setPullLoadEnable(false);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		} else {
			// A non-empty page keeps load-more on, even if it is shorter than pageSize; only a
			// later empty page turns it off. For example, appending a 10-row page to 10 rows gives
			// 20 rows.
			if (flags == 1) {
				list.clear();
				lvList.setPullLoadEnable(true);
				list.addAll(list2);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			} else {
				lvList.setPullLoadEnable(true);
				list.addAll(list2);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Message what 0 carries a JSON list page merged like a network response; what 1 carries a
	 * delete reply whose "errInfo" must equal "OK" to reload page one; 1011 closes the dialog and
	 * goes to login; 500 shows the message text as a toast.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
				updateListView(list2);
				break;
			case 1:
				if (JSONHelper.jsonToMap(msg.obj.toString()).get("errInfo").toString().equals("OK")) {
					DialogHelper.closeDialog(dialog);
					pageNo = 1;
					flags = 1;
					getParkingCard(pageSize, pageNo);
					onLoad();
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					ToastHelper.getInstance()._toast("删除成功");
				} else {
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast("删除失败");
				}
				break;
			case 1011:
				DialogHelper.closeDialog(dialog);
				CommonJumper.jumpToLoginWhenExitWithClear(getActivity());
				break;
			case 500:
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast("" + msg.obj.toString());
				break;
            default:break;
            }
		}
	};

	@Override
	public void delete(int position, Map<String, Object> map) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
}
