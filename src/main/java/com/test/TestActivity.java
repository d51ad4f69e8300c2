/*
 * Activity that shows a list of orders fetched from a server. onCreate builds the adapter around
 * an empty list and a shared map, then sends a GET request for page 1 with 10 rows. Responses
 * reach the Handler as LIST_SEARCH messages, are parsed into row maps, and replace the adapter's
 * list. sumbit shows the "time" value that HaAdapter stores in the shared map when a row's icon is
 * clicked.
 */
package com.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.JsonReponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestActivity<T> extends Activity {
	private static final int LIST_SEARCH = 1;
	private HaAdapter<Map<String, Object>> beanAdapter;
	private Map<String, Object> mapString;
	private ListView lv;
	private List<Map<String, Object>> mapList;

	/**
	 * A Handler built without a Looper is bound to the thread that constructs the activity, so
	 * handleMessage runs there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case LIST_SEARCH:
				// String.valueOf turns a null msg.obj into the text "null" rather than throwing.
				mapList = JsonReponseHandler.getListFromJson(
						String.valueOf(msg.obj), beanAdapter, null);

				// A null parse result leaves the previously shown list in place.
				if (mapList != null) {
					 beanAdapter.setList(mapList);
					 beanAdapter.notifyDataSetChanged();
				}

				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		initView();
		// initView runs first so beanAdapter exists by the time any response message is handled.
		getDataFromServer();
	}

	private void getDataFromServer() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Paging values go in as Integers, while orderType and payStatus go in as strings.
		map.put("pageIndex", 1);
		map.put("pageSize", 10);
		map.put("orderType", "0");
		map.put("payStatus", "1");
		// Request settings go in one map: parameters under map, target under url, and LIST_SEARCH under wat.
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("map", map);
		request.put("url", "https://api.demoapp.example:8080/demoapp_api/app/demoapp/service/v2.0.0/orderInfo/orders?");
		request.put("wat", LIST_SEARCH);
		new JSONRequest(JSONRequest.GET, request, handler, HttpUtil.ACTION_URI);
	}

	private void initView() {
		mapString = new HashMap<String, Object>();
		mapList = new ArrayList<Map<String, Object>>();
		lv = (ListView) findViewById(R.id.lv);
		beanAdapter = new HaAdapter<Map<String, Object>>(this,
				R.layout.test_adapter, mapList, mapString);
		// Row key "tscreate" fills tv1 and "pdtDesc" fills tv2, though HaAdapter then overwrites
		// tv2 with fixed text.
		beanAdapter.addField("tscreate", R.id.tv1);
		beanAdapter.addField("pdtDesc", R.id.tv2);
		lv.setAdapter(beanAdapter);
	}

	public void sumbit(View v) {
		// Before any icon is clicked, "time" is absent and string concatenation shows "null".
		Toast.makeText(this, mapString.get("time") + "", Toast.LENGTH_SHORT)
				.show();

	}

}
