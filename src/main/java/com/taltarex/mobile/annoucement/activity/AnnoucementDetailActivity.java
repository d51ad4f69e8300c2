/*
 * Shows one announcement as a web page inside a WebWin under a fixed title bar, with an
 * EmptyLayout for loading and error states. The intent gives either a page URL or, for an unread
 * item or a link, an id whose URL is fetched first through MessageHttpBiz. The fetched URL and the
 * mHasGetNewUrl flag feed back into loadUrl, which then loads the page. MyWebViewClient keeps the
 * user on that page and drives the EmptyLayout from load results, and tapping the EmptyLayout
 * retries through loadUrl.
 */
package com.taltarex.mobile.annoucement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.MessageJumper;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.annoucement.biz.MessageHttpBiz;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.web.WebWin;

import org.json.JSONObject;

public class AnnoucementDetailActivity extends TaltaRexBaseActivity implements View.OnClickListener {

    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.wwDes)
    WebWin wwDes;
    @Bind(R.id.llRightClick)
    LinearLayout llRightClick;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;


    private String url = null;
    private boolean isMore;
    /**
     * Replaced by the intent extra in getIntentInfo, which is null when the extra is absent; any
     * value other than "0", null included, counts as read.
     */
    private String mIsRead = "1";
    private String annoID;
    /**
     * Set once a fetched URL arrives, so later loadUrl calls, retries included, load url directly
     * instead of fetching it again.
     */
    private boolean mHasGetNewUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annoucement_detail);
        // Must come before getIntentInfo and initView, which use the bound views.
        ButterKnife.bind(this);
        getIntentInfo();
        initView();
        loadUrl();
        setListener();
    }

    private void getIntentInfo() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // Defaults to true, so the right-hand list button shows unless a caller passes false.
        isMore = intent.getBooleanExtra("isMore", true);
        mIsRead = intent.getStringExtra("isRead");
        if ("0".equals(mIsRead)) {
            annoID = intent.getStringExtra("annoID");
        }
        // A link (JumpUtil, mode 28) hands over only the announcement's "id": its page URL is
        // asked for as an unread item's is.
        if (intent.hasExtra("id")) {
            mIsRead = "0";
            annoID = intent.getStringExtra("id");
        }
    }

    private void initView() {
        tvTitle.setText("公告详情");
        llRightClick.setOnClickListener(this);
        if (isMore) {
            ivTitleRight.setVisibility(View.VISIBLE);
        } else {
            ivTitleRight.setVisibility(View.GONE);
        }
    }


    private void setListener() {
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUrl();
            }
        });
    }

    private void requestAnnoDetail() {
        MessageHttpBiz.requestDetail(annoID, "1", new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // Overwrites any URL that came with the intent.
                url = MessageHttpBiz.handleOrderDetail(response);
                if (!StringUtil.isBlank(url)) {
                    mHasGetNewUrl = true;
                    loadUrl();
                } else {
                    emptyLayout.dismiss();
                    // A blank URL from the response shows the NODATA state in place of the page.
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                }
            }
        });
    }

    private void loadUrl() {
        // An unread announcement first fetches its detail URL from the server
        if (!"0".equals(mIsRead) || mHasGetNewUrl) {
            wwDes.setWebViewClient(new MyWebViewClient());
            wwDes.getSettings().setJavaScriptEnabled(true);
            wwDes.loadUrl(url);
        } else {
            requestAnnoDetail();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llRightClick:
                // Opens the announcement list and closes this screen, so going back from the list
                // does not return here.
                MessageJumper.jumpToAnnouncementList(this);
                finish();
                break;
        }
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the app handled the navigation, so tapped links
            // never leave the loaded announcement.
            return true;
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Clears the loading state, then shows NETWORK_ERROR; tapping the layout then retries
            // through loadUrl.
            emptyLayout.dismiss();
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the EmptyLayout once loading ends.
            emptyLayout.dismiss();
        }
    }
}
