/*
 * Fills six service tiles, each with an icon, a title and, for two of them, a summary, and opens
 * the tile's target when it is tapped. On first creation it draws the tiles from a menu JSON
 * cached in JsonSp, then asks the server for fresh entries. A non-empty reply redraws the tiles
 * and replaces the cache. setItemValue routes each entry to a tile by its sort value, and each
 * tile gets a linstener that holds that entry and decides on click whether to jump, ask for login,
 * or show a toast.
 */
package com.taltarex.mobile.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.CommonJumper;
import com.common.sp.JsonSp;
import com.common.sp.UserSp;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.main.biz.JumpUtil;
import com.taltarex.mobile.main.biz.MainHttpBz;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Servicefragment extends Fragment {

	View homePageView = null;

	@Bind(R.id.iv_image1)
	ImageView ivImage1;

	@Bind(R.id.iv_image2)
	ImageView ivImage2;

	@Bind(R.id.iv_image3)
	ImageView ivImage3;

	@Bind(R.id.iv_image4)
	ImageView ivImage4;

	@Bind(R.id.iv_image5)
	ImageView ivImage5;

	@Bind(R.id.iv_image6)
	ImageView ivImage6;

	@Bind(R.id.tv_txt1)
	TextView tvText1;

	@Bind(R.id.tv_txt2)
	TextView tvText2;

	@Bind(R.id.tv_txt3)
	TextView tvText3;

	@Bind(R.id.tv_txt4)
	TextView tvText4;

	@Bind(R.id.tv_txt5)
	TextView tvText5;

	@Bind(R.id.tv_txt6)
	TextView tvText6;

	@Bind(R.id.tv_txt1_remark)
	TextView tvText1Remark;

	@Bind(R.id.tv_txt2_remark)
	TextView tvText2Remark;

	@Bind(R.id.rl_1)
	RelativeLayout rl_1;

	@Bind(R.id.rl_2)
	RelativeLayout rl_2;

	@Bind(R.id.ll_3)
	LinearLayout ll_3;

	@Bind(R.id.ll_4)
	LinearLayout ll_4;

	@Bind(R.id.ll_5)
	LinearLayout ll_5;

	@Bind(R.id.ll_6)
	LinearLayout ll_6;

	List<Map<String, Object>> list;

	/**
	 * Server entries. This stays null or empty until a non-empty reply arrives, which is what lets
	 * requestFeatures try again.
	 */
	private List<Map<String, Object>> data_list = null;

	private ImageDownloader image = ImageDownloader.getImageDownloader();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (homePageView == null) {
			homePageView = inflater.inflate(R.layout.fragment_service, container, false);
			ButterKnife.bind(this, homePageView);
			findView();
			requestFeatures();
		}

		ViewGroup parent = (ViewGroup) homePageView.getParent();
		if (parent != null) {
			parent.removeView(homePageView);
		}
		return homePageView;
	}

	private void findView() {

		String json = JsonSp.getHouseKeeperMenu2Json();
		if (!TextUtils.isEmpty(json)) {
			// Reads the pageEntity array from the cached reply; sort must be an integer string
			// here, since Integer.parseInt rejects anything else.
			list = (List<Map<String, Object>>) JSONHelper.jsonToMap(json).get("pageEntity");
			if (list != null && list.size() > 0) {
				for (Map<String, Object> map : list) {
					setItemValue(Integer.parseInt(map.get("sort").toString()), map);
				}
			}
		}

	}

	/**
	 * 请求业务入口
	 */
	public void requestFeatures() {
		// Skips the request once server data is held, so repeated calls give at most one
		// successful fetch per fragment.
		if (data_list == null || data_list.size() <= 0) {
			MainHttpBz.requestFeatures(new VolleyHttpUtil.ResponseCallBack() {
				@Override
				public void handleResponse(JSONObject response, int code) {
					data_list = MainHttpBz.handleFeatures(response);
					if (data_list != null && data_list.size() > 0) {
						for (Map<String, Object> map : data_list) {
							// sort may arrive as a decimal, so it is parsed as a float and
							// truncated: "4.0" becomes 4.
							setItemValue((int) Float.parseFloat(String.valueOf(map.get("sort"))), map);
						}
						// The cache is written only after a non-empty reply, so an empty reply
						// keeps the older menu for later findView calls.
						JsonSp.setHouseKeeperMenu2Json(response.toString());
					}
				}
			}, MainHttpBz.FETRUES_TYPE_2);


		}
	}

	private void setItemValue(int sort, final Map<String, Object> map) {
		// Sort values are not tile numbers: 1 goes to tile 1, 2 to tile 3, 3 to tile 5, 4 to tile
		// 2, 5 to tile 4 and 6 to tile 6. Any other value is ignored. Only sorts 1 and 4 fill a
		// summary.
		switch (sort) {
			case 1:
				// Concatenating with "" turns a missing key into the text "null" instead of
				// throwing.
				image.download(""+map.get("icon"), ivImage1);
				tvText1.setText(""+map.get("modeName"));
				tvText1Remark.setText(""+map.get("summary"));
				// A new listener replaces the earlier one, so a server entry with the same sort
				// takes over from the cached entry.
				rl_1.setOnClickListener(new linstener(map));
				break;
			case 2:
				image.download(""+map.get("icon"), ivImage3);

				tvText3.setText(""+map.get("modeName"));
				ll_3.setOnClickListener(new linstener(map));
				break;
			case 3:
				image.download(""+map.get("icon"), ivImage5);

				tvText5.setText(""+map.get("modeName"));
				ll_5.setOnClickListener(new linstener(map));
				break;
			case 4:
				image.download(""+map.get("icon"), ivImage2);


				tvText2.setText(""+map.get("modeName"));
				tvText2Remark.setText(""+map.get("summary"));
				rl_2.setOnClickListener(new linstener(map));
				break;
			case 5:
				image.download(""+map.get("icon"), ivImage4);

				tvText4.setText(""+map.get("modeName"));
				ll_4.setOnClickListener(new linstener(map));
				break;
			case 6:
				image.download(""+map.get("icon"), ivImage6);

				tvText6.setText(""+map.get("modeName"));
				ll_6.setOnClickListener(new linstener(map));
				break;
			default:
				break;
		}

	}

	class linstener implements View.OnClickListener {

		Map<String, Object> map;

		public linstener(Map<String, Object> map) {
			this.map = map;
		}

		@Override
		public void onClick(View v) {
			Map<String,Object> trackmap = new HashMap<>();
			trackmap.put("UI_ELMT",String.valueOf(map.get("modeName")));
			// isopen and iscert must be present, and they are compared with the string "1", so any
			// other value, including a non-string 1, counts as no.
			if (map.get("isopen").equals("1")) {
				if (map.get("iscert").equals("1")) {// 是否需要认证
					if (!StringUtil.isContainBlank(UserSp.getLoginID())) {
						JumpUtil.jumpActivity(getActivity(), String.valueOf(map.get("uri")),trackmap);
					} else {
						CommonJumper.jumpToLogin(getActivity());
					}
				} else {
					JumpUtil.jumpActivity(getActivity(), String.valueOf(map.get("uri")),trackmap);
				}

			} else {
				// Closed entries show their openInfo text; a missing value shows "null".
				ToastHelper.getInstance()._toast(map.get("openInfo") + "");
			}
		}
	}
}
