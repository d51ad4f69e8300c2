/*
 * Shows a rotating one-line announcement ticker and a button that opens the full announcement
 * list. onCreateView inflates the layout once, findView wires the clicks and starts a runnable
 * that reschedules itself, and requestAllAds fills names and listmap from the server. The
 * runnable, the network callback and the click listener all share index, names, listmap and isOk,
 * and names.get(i) is always the title of listmap.get(i).
 */
package com.taltarex.mobile.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.MessageJumper;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.gallavex.DataTrack;
import com.google.gson.reflect.TypeToken;
import com.taltarex.mobile.main.biz.MainHttpBz;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.widget.textview.UpMarqueeTextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** 滚动广告的fragment **/  
public class RollAdsFragment extends Fragment{
	
	@Bind(R.id.tvMarquee)
	UpMarqueeTextView mMarqueeTextView;
	
	@Bind(R.id.ivJumpAll)
	ImageView ivJumpAll;
	View homePageView;
	
	/**
	 * Raw announcement entries from the last successful response; a failed request leaves them
	 * unchanged.
	 */
	List<Map<String, Object>> listmap;
	
	/**
	 * Set to 1 once the ticker has shown an entry, and back to 0 when names is cleared; ticker
	 * clicks do nothing while it is 0.
	 */
	private int isOk = 0;
	
	private List names  =new ArrayList<>();
	//默认初始index值为0
	private int index = 0;  

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tvMarquee:
					// Runs only when the view holds an entry, so getValue() has already been set
					// by the runnable.
					if(names.size() > 0 && isOk == 1){
						String url = String.valueOf(mMarqueeTextView.getValue().get("url"));
						String annoID = String.valueOf(mMarqueeTextView.getValue().get("annoID"));
						MessageJumper.jumpToAnnouncementDetail(getActivity(), url, annoID, true, null);
						dataTrack(String.valueOf(mMarqueeTextView.getValue().get("title")));
					}
					break;
				case R.id.ivJumpAll:
					MessageJumper.jumpToAnnouncementList(getActivity());
					break;
			}

			BLog.getInstance().click("message");
		}
	};

	private Runnable mRefreshAdRunnable = new Runnable() {

		@Override
		public void run() {
			String text=null;
			// Example with three titles: index 2 shows the third title, index becomes 3, which
			// exceeds 2, so it wraps to 0. With no titles, index becomes 1, which exceeds -1, so
			// it resets to 0 and stays there.
			if(names.size() > 0 && index < names.size()){
					text = names.get(index).toString();
				    mMarqueeTextView.setValue(listmap.get(index));
				    isOk = 1;
			}
			index=index+1;
			if(index > names.size() - 1){
				index =0;
			}
			// When there is nothing to show, the view keeps its previous text.
			if(null!= text&&!"".equals(text)){
				mMarqueeTextView.setText(text);
			}

			// Reposts itself every 6 seconds, so rotation goes on until onDestroy removes the
			// pending callback.
			mRefreshAdHandler.postDelayed(mRefreshAdRunnable, 6000);
		}
	};
	/**
	 * A Handler built without a Looper argument posts to the Looper of the thread that constructs
	 * the fragment.
	 */
	private final MyHandler<FragmentActivity> mRefreshAdHandler = new MyHandler<FragmentActivity>(getActivity());

	static class MyHandler<T> extends Handler {

		WeakReference<T> mActivity;

		MyHandler(T activity) {
			mActivity = new WeakReference<T>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			mActivity.get();
		}
	};
    
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		mRefreshAdHandler.removeCallbacks(mRefreshAdRunnable);
		super.onDestroy();
	}
	
  	@Override
  	public View onCreateView(LayoutInflater inflater,
 			ViewGroup container, Bundle savedInstanceState) {
  		if(homePageView== null){
  			homePageView =  inflater.inflate(R.layout.fragment_rollads, container, false);
  			ButterKnife.bind(this, homePageView);
  			
  			findView();
  			requestAllAds();
  		}
  		
  		// The view is cached across onCreateView calls, and a view can have only one parent, so it
  		// is detached from the old one first.
  		ViewGroup parent = (ViewGroup) homePageView.getParent();  
	    if (parent != null) {  
	    	parent.removeView(homePageView);  
	    }
		return homePageView;
  	}
  	 
  	private void findView(){
		if (mRefreshAdRunnable != null) {
			// This first run happens before requestAllAds has filled names, so it only schedules
			// the next tick six seconds later.
			mRefreshAdRunnable.run();
		}
		mMarqueeTextView.setOnClickListener(listener);
		ivJumpAll.setOnClickListener(listener);
		if(names.size() > 0 ){
			names.clear();
			isOk =0;
		}
  	}

	public void requestAllAds(){
		MainHttpBz.getAllads(new VolleyHttpUtil.ResponseCallBack() {
			@Override
			public void handleResponse(JSONObject jsonObject, int code) {
				// Restarts rotation at the first entry of the new list.
				index = 0;
				if(names.size() > 0 ){
					names.clear();
					isOk = 0;
				}
				if(OrangeErrorHandler.getInstance().isSuccess(jsonObject, false)){
					Type type = new TypeToken<List<Map<String, Object>>>() {}.getType();
					listmap = OrangeDataHandler.getListFromJsonWithPageEntity(jsonObject, type, null , null);
					if(listmap != null){
						//将滚动广告内容请存入map
						Map<String,String> rollmap = new HashMap<String,String>();
						for (Map<String, Object> map : listmap) {
							rollmap.put(map.get("title").toString(), map.get("content").toString());
							// Titles are appended in listmap order so that indexes stay aligned;
							// an entry without a title or content makes toString throw.
							names.add(map.get("title").toString());
						}
					}
				}
			}
		});
	}

	private void dataTrack(String title){
		Map<String,Object> map = new HashMap<>();
		map.put("announceName",title);
		DataTrack.clickTrack("lableAnnounce",map);
	}

}
