/*
 * Builds and sends repair-service requests. The four repair methods wrap the caller's parameter
 * map, a service path and a wat code in a root map and hand it to the shared JSONRequest, which
 * reports back through the given Handler. submit and select, the Request interface methods,
 * instead call HttpUtil directly with callbacks that post a message to the handler.
 */
package com.taltarex.mobile.houserepair.biz;

import android.os.Handler;

import com.common.sp.CommSp2;
import com.brinozo.android.callback.ICallBack;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.interfases.Request;

import java.util.HashMap;
import java.util.Map;

public class RepairBiz implements Request {

	private static RepairBiz repair = null;
	private final String TAG = RepairBiz.class.getSimpleName();

	/**
	 * Creates the single shared instance on the first call; later calls return the same object.
	 */
	public static RepairBiz getInstance() {
		if (repair == null) {
			repair = new RepairBiz();
		}
		return repair;
	}

	public void addRepair(Map<String, Object> map, String filenames,
			Handler handler) {
		// Writes pics into the caller's own map, so the map passed in is changed.
		map.put("pics", filenames);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url",
				"/proprepair/app/taltarex/PropMngmComp/service/v3.1.0/repair/add");
		rootMap.put("wat", 1);

		JSONRequest.getInstance().sendRequest(JSONRequest.POST, rootMap, handler, HttpUtil.ACTION_JSON);
	}

	public void getMyRepairList(Map<String, Object> map, int pageSize,
			int pageNo, Handler handler) {
		// Paging values go into the caller's map under pageIndex and pageSize before it is
		// wrapped.
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url",
				"/proprepair/app/taltarex/PropMngmComp/service/v3.1.0/repair/list");
		rootMap.put("wat", 1);

		JSONRequest.getInstance().sendRequest(JSONRequest.POST, rootMap, handler, HttpUtil.ACTION_JSON);
	}

	public void getRepairDetailInfo(Map<String, Object> map, Handler handler) {
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url",
				"/proprepair/app/taltarex/PropMngmComp/service/v3.1.0/repair/detail/{repID}");
		rootMap.put("wat", 2);

		JSONRequest.getInstance().sendRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	public void addRepairJudgement(Map<String, Object> map, Handler handler) {
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url",
				"/proprepair/app/taltarex/PropMngmComp/service/v3.1.0/repair/addScore");
		rootMap.put("wat", 1);

		JSONRequest.getInstance().sendRequest(JSONRequest.PUT, rootMap, handler, HttpUtil.ACTION_JSON);
	}

	@Override
	public void submit(Object object, final Handler handler) throws Exception {
		// The object must be a Map; any other type fails the cast with ClassCastException.
		final Map<String, Object> map = (Map<String, Object>) object;
		HttpUtil.getHttp().post(
				"/taltarex_api/app/taltarex/service/complaintSuggestion/",
				map, 2, handler, new ICallBack() {

					@Override
					public void request(String buf, Handler handler, int wat)
							throws Exception {
						// The reply is parsed as JSON and its errInfo is compared with OK. The
						// handler gets a message with code wat carrying the success or failure
						// text. A reply without errInfo throws at toString.
						String userCode = JSONHelper.jsonToMap(buf).get(
								"errInfo").toString();
						handler.obtainMessage(wat,
								userCode.equals("OK") ? "保存成功" : "保存失败")
								.sendToTarget();
					}
				}, 1);

	}

	@Override
	public void select(Object object, final Handler handler) throws Exception {
		// 查询
		Map<String, Object> map = (Map<String, Object>) object;
		// The path embeds the community ID from CommSp2. The callback forwards the raw response
		// text, unparsed, as the message object.
		HttpUtil.getHttp().get(
				"/taltarex_api/app/taltarex/service/complaintSuggestion/"
						+ CommSp2.getCommID() + "/repairuggestion?", map, 1,
				handler, new ICallBack() {

					@Override
					public void request(String buf, Handler handler, int wat)
							throws Exception {
						handler.obtainMessage(wat, buf).sendToTarget();
					}
				}, 0);

	}
}
