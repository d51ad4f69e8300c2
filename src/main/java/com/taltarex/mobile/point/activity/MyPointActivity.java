/*
 * Shows the user's available points. After its views are bound, it fills the title bar and
 * requests the point totals once. It then either prints the valid amount with an "ml" suffix or
 * hides that view and shows a tip. Clicks on four bound views open other screens through jumper
 * helpers.
 */
package com.taltarex.mobile.point.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.jump.PointJumper;
import com.common.jump.TeHuiJumper;
import com.common.jump.WebJumper;
import com.common.sp.AppSp;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.point.biz.MyPointBiz;
import com.taltarex.mobile.util.StringUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 功能描述:   我的积分；
 */
public class MyPointActivity extends TaltaRexBaseActivity {
	
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_title_right)
	TextView tvTitleRight;
	@Bind(R.id.tvJifen)
	TextView tvJifen;
	@Bind(R.id.tvTip)
	TextView tvTip;
	@Bind(R.id.tvQianDao)
	TextView tvQianDao;
	@Bind(R.id.tvShopping)
	TextView tvShopping;
	@Bind(R.id.tvGongFang)
	TextView tvGongFang;
	
	
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_my_score);
        // Binding must come before initView and before the request callback, because both use the
        // bound TextViews.
        ButterKnife.bind(this);
        initView();
        requestPoints();
    }
    private void initView() {
        tvTitle.setText("我的橙汁");
        tvTitleRight.setText("橙汁明细");
    }

    /**
     * 获取积分
	 */
    private void requestPoints() {
		MyPointBiz.getMyPoints(new VolleyHttpUtil.ResponseCallBack() {
			@Override
			public void handleResponse(JSONObject response, int errCode) {
				// Nothing happens on an unsuccessful response, so the point view keeps whatever
				// text the layout gives it.
				if(OrangeErrorHandler.getInstance().isSuccess(response)){
					Map<String, Object> m = OrangeDataHandler.getMapWithEntityNoGson(response);
					String validPoints = m.get("validPoints").toString();//  M	可用积分；
					String freezePoints = m.get("freezePoints").toString();//  M	零时冻结积分；
					// A blank value or exactly "0" swaps the amount for the tip. Any other value,
					// such as "120", is shown as "120ml".
					if (StringUtil.isBlank(validPoints) || validPoints.equals("0")) {
						tvJifen.setVisibility(View.GONE);
						tvTip.setVisibility(View.VISIBLE);
					}else {
						tvJifen.setText(validPoints+"ml");
					}
				}
			}
		});
    }

    @OnClick({ R.id.tvQianDao, R.id.tvShopping, R.id.tvGongFang, R.id.tv_title_right })
	public void onClick(View view){
		switch (view.getId()) {
			case R.id.tvQianDao:
				// Passes the guide flag from AppSp to the sign-in web page.
				WebJumper.jumpToSignIn(this, AppSp.isShowGuide());
				break;
			case R.id.tvShopping:
				TeHuiJumper.jumpToTehui(this);
				break;
			case R.id.tvGongFang:
				WebJumper.jumpToJifenGongFang(this);
				break;
			case R.id.tv_title_right:
				PointJumper.jumpToPointDetail(this);
				break;
		}
	}
   
    
}
