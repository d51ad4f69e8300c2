/*
 * Shows a screen that looks up its title views, blanks the title and hides the right-hand title,
 * then sends a GET request through JSONRequest with a memberName parameter and the activity's
 * Handler as receiver. Replies are handled in handler: a 500 message shows its text as a toast,
 * and a 1 message is parsed as JSON, where errCode 0 closes the screen and any other code shows
 * errInfo. initView must run before findView, because findView writes to the views that initView
 * fills in.
 */
package com.taltarex.mobile.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class RegistrationProtocolActivity extends TaltaRexBaseActivity
{
	private TextView tv_title;
	private TextView tv_title_right;

	private WebView wv_register;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rp);
		initView();
		findView();
		sendRequest();
	}
	private void findView()
	{
		tv_title.setText("");
		tv_title_right.setVisibility( View.GONE);
	}

	private void initView()
	{
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		wv_register=(WebView) findViewById(R.id.wv_register);
	}

	/**
	 * A Handler built without a Looper argument binds to the thread that creates the activity, so
	 * handleMessage runs there and may show toasts or finish the activity.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			// 500 is handled as a failure whose obj text is shown unchanged.
			case 500:
				ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
				break;
			case 1:
				if (msg.obj != null)
				{
					// The reply text is turned into a map. A null map falls through to the else
					// branch, which shows a toast.
					HashMap<String, Object> map = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(msg.obj));
					if (map != null)
					{
						// errCode must be present and parse as an integer, or toString or parseInt
						// throws inside the handler. For example, errCode 0 finishes the activity,
						// while 3 shows errInfo.
						int errCode = Integer.parseInt(map.get("errCode").toString());
						String errInfo = String.valueOf(map.get("errInfo"));
						Log.e("BaseActivity", msg.what + "");
						if (errCode == 0)
						{
							RegistrationProtocolActivity.this.finish();
						} else
						{
							ToastHelper.getInstance().displayToastWithQuickClose(errInfo);
						}
					} else
					{
						ToastHelper.getInstance().displayToastWithQuickClose("");
					}

				}
				break;
			}
		}
	};

	private void sendRequest()
	{
		String memberName = "";
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("memberName", memberName);
		
		Map<String, Object> rootMap = new HashMap<String, Object>();
		// The request is described by three keys: 'map' for parameters, 'url' and 'wat'. The wat
		// value 1 matches the case 1 branch in handler.
		rootMap.put("map", map);
		rootMap.put("url", "https://api.service.example:8080/taltarex_web/views/agreement/index.html");
		rootMap.put("wat", 1);
		// The JSONRequest object is not kept; results are expected only through handler.
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}
}
