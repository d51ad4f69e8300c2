/*
 * Fills a grid of feature entries, first from a JSON string saved in JsonSp and then from a server
 * request. The view is inflated once and reused. initView binds the GridView to a FeatruesAdapter
 * over data_list, and findView shows the saved JSON's "pageEntity" list. requestFeatures fetches
 * fresh entries of type FETRUES_TYPE_1; when the reply is non-empty, it shows them and saves the
 * raw response for the next start.
 */
package com.taltarex.mobile.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.common.sp.JsonSp;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.main.adapter.FeatruesAdapter;
import com.taltarex.mobile.main.biz.MainHttpBz;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 第一个fragment
 */
public class Fragment1 extends Fragment implements View.OnClickListener
{
	
	private View view;
	private FeatruesAdapter featruesAdapter; //顶部gridview适配器
	private GridView gvFeatures;// 顶部gridview
	/**
	 * Starts empty; a non-empty value makes requestFeatures skip the network.
	 */
	private List<Map<String, Object>> data_list;//顶部gridview数据
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        if (view == null)
        {
            view = inflater.inflate(R.layout.fragment_server1, container, false);
            initView();
            // Must follow initView, because findView writes into featruesAdapter.
            findView();
            requestFeatures();//顶部
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
        {
            parent.removeView(view);
        }
        return view;
    }
	
	private void initView() {
		gvFeatures = (GridView) view.findViewById(R.id.gv_features);
		data_list = new ArrayList<Map<String, Object>>();
		featruesAdapter = new FeatruesAdapter(getActivity(), data_list);
		gvFeatures.setAdapter(featruesAdapter);
	}
    /**
     * 页面初始化
     * 
     */
    private void findView() 
    {
    	String msg = JsonSp.getHouseKeeperMenu1Json();
    	if (!TextUtils.isEmpty(msg)) {
    		Map<String, Object> map = JSONHelper.jsonToMap(msg);
    		// Only the adapter's list is replaced here, not data_list, so the network request in
    		// requestFeatures still goes out after the saved menu is shown.
    		featruesAdapter.setList((List<Map<String, Object>>) map.get("pageEntity"));
    		featruesAdapter.notifyDataSetChanged();
    	}
    }
	@Override
	public void onClick(View v)
	{
		// Only the offline case does anything: a short toast; online clicks are ignored.
		if (!NetworkUtil.isConnectedNet(getActivity())) {
			Toast.makeText(getActivity(), getResources().getString(com.brinozo.android.R.string.net_disconnected), Toast.LENGTH_SHORT).show();
		}

	}
    public void requestFeatures() 
    {
    	if (data_list == null || data_list.size() <= 0) 
    	{
    		MainHttpBz.requestFeatures(new VolleyHttpUtil.ResponseCallBack() {
    			
    			@Override
    			public void handleResponse(JSONObject response, int errCode) {
    				// data_list takes the parsed result even when it is null or empty, so a later
    				// call would request again.
    				data_list = MainHttpBz.handleFeatures(response);
    				if (data_list != null && data_list.size() > 0) 
    				{
    					featruesAdapter.setList(data_list);
    					featruesAdapter.notifyDataSetChanged();
    					// The saved JSON is overwritten only after a non-empty parse, so a failed
    					// or empty reply keeps the last good menu for findView.
    					JsonSp.setHouseKeeperMenu1Json(response.toString());
    				}
    			}
    		}, MainHttpBz.FETRUES_TYPE_1);
    	}
	}
}
