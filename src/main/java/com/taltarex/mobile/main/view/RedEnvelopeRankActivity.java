/*
 * Shows the red-envelope leaderboard as a web page inside a WebView. onCreate reads the login id,
 * comm id and the envelope id that RedEnvelopeActivity stores after a win, and appends them as
 * query parameters to the server's leaderboard page. It then loads the page with JavaScript
 * enabled, and onDestroy tears the WebView down.
 */
package com.taltarex.mobile.main.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.sp.CommSp2;
import com.common.sp.OtherSp;
import com.common.sp.UserSp;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.util.LogE;

public class RedEnvelopeRankActivity extends Activity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.webView)
    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope_rank);
        ButterKnife.bind(this);

        String userId = UserSp.getLoginID();
        String commId = CommSp2.getCommID();
        String redEnvelopeId = OtherSp.getRedEnvelopeID();

        String url = CurryApplication.getInstance().getServerURL() + "/taltarex_web/views/share/leaderboard.html?"
                + "redenvID="+ redEnvelopeId+"&userID="+userId+"&commID="+commId;
        LogE.E(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.loadUrl(url);
        tvTitle.setText("排行榜");
    }

    /**
     * Calls Activity's own back handling, which finishes this screen.
     */
    public void onBackClick(View view) {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and the WebView destroyed before super.onDestroy, so its resources
        // are released while the activity still exists.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

}
