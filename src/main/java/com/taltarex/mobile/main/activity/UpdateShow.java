/*
 * Loads the page named by the "url" extra into the layout's wvDesc web view. Links clicked on that
 * page are not followed inside the view. A link ending in ".apk" is passed to the system with
 * ACTION_VIEW, so another app can handle it.
 */
package com.taltarex.mobile.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.web.WebWin;

public class UpdateShow extends TaltaRexBaseActivity {

    String url; //URL
    WebView wwDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_show);
        getUpdateIntent();
        initView();
    }

    /**
     * 获取Intent传值
     */
    private void getUpdateIntent() {
        // Expects the starting Intent to carry extras with a "url" string.
        url = getIntent().getExtras().getString("url");
    }


    /**
     * 绘制视图
     */
    private void initView() {
        // The view is cast to WebWin, and the assignment to a WebView field means WebWin must be a
        // WebView type.
        wwDesc = (WebWin) findViewById(R.id.wvDesc);
        wwDesc.loadUrl(url);
        wwDesc.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view,
                                                    final String url) {
                // Only the URL suffix is checked, so "x.apk" matches but "x.apk?v=1" does not.
                if (url.endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK lets the view intent start outside this activity's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // The method returns true for every URL, so the WebView never navigates on a link.
                // Links that do not end in ".apk" do nothing.
                return true;
            }
        });
    }
}
