/*
 * Shows one flash-sale activity: a banner, a countdown, a grid of goods and an optional link to
 * the next activity. onCreateView inflates and binds the layout once and keeps it, because the
 * fragment retains its instance. requestData fetches the activity, and its callback passes the
 * resulting map to initData, which fills the views, hands the list and status to GoodsGridAdapter
 * and restarts the countdown. When the countdown ends it calls requestData again, so the screen
 * refreshes itself at each phase change. Pull to refresh and tapping the empty layout take the
 * same path.
 */
package com.taltarex.mobile.tehui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.jump.TeHuiJumper;
import com.common.jump.WebJumper;
import com.common.sp.AppSp;
import com.common.sp.UserSp;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.CountDownHMSHandler;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.taltarex.mobile.common.fragment.TaltaRexBaseFragment;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 特惠频道主界面
 */

public class TeHuiFragment2 extends TaltaRexBaseFragment {
	@Bind(R.id.gvGoods)
	ScrollGridView gvGoods;

	@Bind(R.id.tvTipTime)
	TextView tvTipTime;
	@Bind(R.id.tvHour)
	TextView tvHour;
	@Bind(R.id.tvMinute)
	TextView tvMinute;
	@Bind(R.id.tvSecond)
	TextView tvSecond;
	@Bind(R.id.tvRemark)
	TextView tvRemark;
	@Bind(R.id.ivNext)
	ImageView ivNext;
	@Bind(R.id.ivSignIn)
	ImageView ivSignIn;
	@Bind(R.id.emptyLayout)
	EmptyLayout emptyLayout;

	/**
	 * Points to the same list the adapter shows. setGvAdapter starts both with one empty list and
	 * initData replaces both with the server's list, so click positions index the right map.
	 */
	List<Map<String, Object>> list;

	// 1：正在进行，0：还没开始
	private int status, defaltTime = 61;
	private GoodsGridAdapter adapter;
	CountDownHMSHandler countDownHandler;
	private String activityID, nextActivityID;
	private boolean isDestroyView;
	@Bind(R.id.rl_statusbar)
	RelativeLayout rlStatusbar;
	@Bind(R.id.llNext)
	LinearLayout llNext;
	@Bind(R.id.ivTopAD)
	ImageView ivTopAD;
	@Bind(R.id.swipeRefresh)
	SwipeRefreshLayout swipeRefresh;
	private WindowManager wm;
	private boolean hidden = false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeping the instance across configuration changes lets homePageView and the adapter
		// survive, so onCreateView can reuse the view.
		setRetainInstance(true);
		bundle = getArguments();
		// Whenever arguments are present, hidden is set, which makes initView remove the status
		// bar row.
		if (bundle != null) {
			activityID = bundle.getString("activityID");
			hidden = true;
		}
	}

	private View homePageView;
	private Bundle bundle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		isDestroyView = false;
		// 已创建过的视图直接复用，只重新绑定
		if (homePageView == null) {
			homePageView = inflater.inflate(R.layout.fragment_te_hui, container, false);
			ButterKnife.bind(this, homePageView);
			isConnected();
			wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
			initView();
			setGvAdapter();
			requestData();
			showSignIn(null);
		} else {
			// The retained view is bound again because onDestroyView unbound its fields.
			ButterKnife.bind(this, homePageView);
		}
		clearChildView(homePageView);
		return homePageView;
	}

	private void showSignIn(ImageView iv) {
		// A null argument falls back to the bound ivSignIn; the click handler passes the tapped
		// view instead.
		if (iv == null)
			iv = ivSignIn;
		if (UserSp.hasSign())
			iv.setImageResource(R.drawable.ic_sign_in);
		else
			iv.setImageResource(R.drawable.ic_sign_in_red);
	}

	private void initView() {
		if (hidden) {
			rlStatusbar.setVisibility(View.GONE);
		}
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestData();
			}
		});
		emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestData();
			}
		});
	}

	@OnClick({ R.id.ivSignIn, R.id.ivNext })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivSignIn:
			// 如果没有签到
			if (!UserSp.hasSign()) {
				UserSp.setSignInDate();
				showSignIn((ImageView) view);
			}
			// The guide flag is read before it is cleared, so only the first tap opens sign-in
			// with isFirstTime true.
			jumpToSignIn(AppSp.isShowGuide());
			AppSp.setIsShowGuide(false);
			break;
		case R.id.ivNext:
			if (!StringUtil.isBlank(nextActivityID))
				jumpToTehuiActivity();
			break;
		}
	}

	private void jumpToSignIn(boolean isFirstTime) {
		WebJumper.jumpToSignIn(getActivity(), isFirstTime);
	}

	private void jumpToTehuiActivity() {
		IntentHelper.getInstances().intentWithExtra(getActivity(), TehuiActivity.class, "id", nextActivityID);
	}

	private void jumpToTeHuiDetail(String activityGoodsID) {
		TeHuiJumper.jumpToTeHuiDetail(getActivity(), activityGoodsID);
	}

	/**
	 * 请求特惠数据
	 */
	private void requestData() {
		TeHuiBiz.getTehuiData(activityID, new VolleyHttpUtil.ResponseCallBack() {
			@Override
			public void handleResponse(JSONObject jsonObject, int responseCode) {
				// Once the view is destroyed its bound fields are null, so a late response is
				// dropped.
				if (!isDestroyView) {
					swipeRefresh.setRefreshing(false);
					emptyLayout.dismiss();
					if (OrangeErrorHandler.getInstance().isSuccess(jsonObject)) {
						Map<String, Object> map = OrangeDataHandler.getMapWithEntityNoGson(jsonObject);
						if (map != null) {
							initData(map);
						} else {
							emptyLayout.setErrorType(EmptyLayout.NODATA);
						}
					} else {
						emptyLayout.setErrorType(EmptyLayout.NODATA);
					}
				}
			}
		});
	}

	/**
	 * 开抢提醒接口请求
	 */
	private void requestRemindInfo() {
		// The reminder is set for the fragment's current activityID, whichever row was tapped.
		TeHuiBiz.getRemindInfo(activityID, new VolleyHttpUtil.ResponseCallBack() {

			@Override
			public void handleResponse(JSONObject jsonObject, int responseCode) {

				if (OrangeErrorHandler.getInstance().isSuccess(jsonObject)) {
					ToastHelper.getInstance().displayToastWithQuickClose("开抢提醒设置成功");
				} else {
					ToastHelper.getInstance().displayToastWithQuickClose("开抢提醒设置失败");
				}
			}
		});
	}

	private void setGvAdapter() {
		list = new ArrayList<>();
		adapter = new GoodsGridAdapter(list, getActivity());
		gvGoods.setAdapter(adapter);
		gvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (list == null || list.size() <= 0)
					return;
				jumpToTeHuiDetail(String.valueOf(list.get(position).get("activityGoodsID")));
			}
		});
		adapter.setInf(new GoodsGridAdapter.TehuiInf() {
			@Override
			public void buy(Map<String, Object> map) {
				// The emptiness check uses the fragment's list, which initData keeps equal to the
				// adapter's list.
				if (map == null || list.size() <= 0)
					return;
				jumpToTeHuiDetail(String.valueOf(map.get("activityGoodsID")));
			}

			@Override
			public void remind(Map<String, Object> map) {
				requestRemindInfo();
			}
		});
		gvGoods.setFocusable(false);
	}

	private void initData(Map<String, Object> map) {
		list = (List<Map<String, Object>>) map.get("activityGoods");
		nextActivityID = String.valueOf(map.get("nextActivityID"));
		activityID = String.valueOf(map.get("activityID"));
		// leftTime may arrive as decimal text, so it is parsed as a double and truncated: "3599.7"
		// gives 3599.
		defaltTime = (int) Double.parseDouble(String.valueOf(map.get("leftTime")));// 默认的剩余时间

		status = Integer.parseInt(String.valueOf((map.get("status"))));// 1：正在进行，0：还没开始
		String startTime = String.valueOf(map.get("startTime"));// 抢购开始时间
		String potoUrl = String.valueOf(map.get("potoUrl"));// 活动图片
		String remak = String.valueOf(map.get("remak"));// 活动备注
		String activityNumber = String.valueOf(map.get("activityNumber"));// 场次
		String endTime = String.valueOf(map.get("endTime"));// 抢购结束时间
		String activityName = String.valueOf(map.get("activityName")); // 活动名称

		String nextpotoUrl = String.valueOf(map.get("nextpotoUrl"));// 下一场活动的图片

		if (wm == null) {
			wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		}
		int w = wm.getDefaultDisplay().getWidth();// 屏幕宽度
		// The banner height keeps a 16:9 ratio using integer division: a 1080-pixel-wide screen
		// gives 1080 * 9 / 16 = 607.
		int h_topad = w * 9 / 16;// 活动推广图
		LinearLayout.LayoutParams params_topad = new LinearLayout.LayoutParams(w, h_topad);

		// After onDestroyView the fields are null while homePageView is still retained, so they
		// are bound again and the listeners re-added before use.
		if (ivTopAD == null) {
			ButterKnife.bind(this, homePageView);
			initView();
		}
		ivTopAD.setLayoutParams(params_topad);
		ivNext.setLayoutParams(params_topad);

		ivTopAD.setPadding(14, 14, 14, 14);
		ivNext.setPadding(14, 14, 14, 14);

		tvRemark.setText(remak);

		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.shop_header)
				.showImageForEmptyUri(R.drawable.shop_header).showImageOnFail(R.drawable.shop_header)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		ImageLoader.getInstance().displayImage(potoUrl, ivTopAD, options);

		// Status 0 shows the start-time tip; any other value shows the end-time tip.
		if (status == 0)
			tvTipTime.setText(getActivity().getResources().getString(R.string.activity_time_tip_start));
		else
			tvTipTime.setText(getActivity().getResources().getString(R.string.activity_time_tip_end));
		// With no next activity the whole next block is hidden, and the ivNext click does nothing
		// either.
		if (StringUtil.isBlank(nextActivityID)) {
			llNext.setVisibility(View.GONE);
		} else {
			llNext.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(nextpotoUrl, ivNext, options);// 显示下一场活动的图片
		}

		// The status must reach the adapter before notifyDataSetChanged, because getView reads it
		// for the button text and colors.
		adapter.setList(list);
		adapter.setStatus(status);
		adapter.notifyDataSetChanged();

		startTimeDown();
	}

	/**
	 * 时间倒计时
	 */
	private void startTimeDown() {
		// Each call discards any running timer and starts a fresh one from defaltTime. The
		// recursion goes at most one level deep, since the field is null on the second call.
		if (countDownHandler == null) {
			countDownHandler = new CountDownHMSHandler(tvHour, tvMinute, tvSecond, 0);
			countDownHandler.setOnCountDownTimerFinishedListener(new CountDownHMSHandler.OnCountDownTimerFinishedListener() {

				@Override
				public void onFinish() {
					// Reaching zero reloads the activity, whose response calls initData and starts
					// the next countdown.
					requestData();
				}

				@Override
				public void onCountDown(int hour, int minute, int second) {
				}

			});
			countDownHandler.startTimer(defaltTime);

		} else {
			countDownHandler.stopTimer();
			countDownHandler = null;
			startTimeDown();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer is stopped only when the fragment itself is destroyed, not with its view, so
		// it keeps running while the retained view is detached.
		if (countDownHandler != null)
			countDownHandler.stopTimer();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isDestroyView = true;
		ButterKnife.unbind(this);
	}

}
