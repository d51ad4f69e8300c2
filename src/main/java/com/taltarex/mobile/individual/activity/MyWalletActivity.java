/*
 * Keeps the wallet screen in step with the server. Each onResume sends one wallet request tagged
 * WALLET_INFO, and the reply comes back on the handler. The handler keeps the returned entity in
 * wallet, records its walletID in CurryApplication and fills the balance and frozen labels. The
 * click handler then uses that state: the balance-detail screen gets the stored walletID, and
 * withdraw passes three amounts from the last entity. Handler code 500 shows the server's message,
 * and 1011 goes to isLogin.
 */
package com.taltarex.mobile.individual.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;

import java.util.Map;

/**
 * @类描述：我的钱包。显示可用余额和冻结金额，进入余额明细、充值、提现和冻结说明。
 */
public class MyWalletActivity extends TaltaRexBaseActivity implements View.OnClickListener {
	/**
	 * The tag handed to sendRequest and matched in handleMessage; the handler reads 500 and 1011
	 * from the same what field.
	 */
	private static final int WALLET_INFO = 0;
	private TextView tvBalance;
	private TextView tvFrozen;
	/**
	 * The last wallet entity; empty until the first reply, so withdraw waits for it.
	 */
	private Map<String, Object> wallet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);
		((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.my_wallet));
		tvBalance = (TextView) findViewById(R.id.tvBalance);
		tvFrozen = (TextView) findViewById(R.id.tvFrozen);
		tvFrozen.setOnClickListener(this);
		findViewById(R.id.tvBalanceDetail).setOnClickListener(this);
		findViewById(R.id.btnRecharge).setOnClickListener(this);
		findViewById(R.id.btnWithdraw).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asked again on every return, so a recharge or withdrawal shows at once.
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, "/taltarex_api/app/taltarex/service/v2.0.0/myWallet/app",
				null, handler, WALLET_INFO, HttpUtil.ACTION_URI);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBalanceDetail:
			Intent detail = new Intent(this, BalanceDetailActivity.class);
			// Read from CurryApplication, which the handler sets on each wallet reply; before any
			// reply the extra carries whatever the application already held.
			detail.putExtra("walletID", CurryApplication.getInstance().getWalletID());
			startActivity(detail);
			break;
		case R.id.tvFrozen:
			startActivity(new Intent(this, FreezeExplainActivity.class));
			break;
		case R.id.btnRecharge:
			startActivity(new Intent(this, BalanceRechargeActivity.class));
			break;
		case R.id.btnWithdraw:
			// Withdraw does nothing until a reply with a non-null entity has been stored.
			if (wallet == null) {
				break;
			}
			Intent withdraw = new Intent(this, BalanceWithdrawActivity.class);
			// String.valueOf turns a missing key into the text "null" rather than throwing.
			withdraw.putExtra("totalMoney", String.valueOf(wallet.get("totalMoney")));
			withdraw.putExtra("frozenMoney", String.valueOf(wallet.get("frozenMoney")));
			withdraw.putExtra("money", String.valueOf(wallet.get("money")));
			startActivity(withdraw);
			break;
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WALLET_INFO:
				Map<String, Object> entity = (Map<String, Object>) JSONHelper
						.jsonToMap(String.valueOf(msg.obj)).get("entity");
				// A reply without "entity" leaves the previous wallet and both labels as they
				// were.
				if (entity != null) {
					wallet = entity;
					// The wallet ID is kept for the screens that open the balance detail after a
					// recharge.
					CurryApplication.getInstance().setWalletID(String.valueOf(entity.get("walletID")));
					// For example, money 12.5 and frozenMoney 3 show "12.5元" and "冻结3元"; a missing
					// value shows as "null元".
					tvBalance.setText(entity.get("money") + "元");
					tvFrozen.setText("冻结" + entity.get("frozenMoney") + "元");
				}
				break;
			case 500:
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			case 1011:
				// Passes null because this screen keeps no loading dialog to close.
				isLogin(null);
				break;
			}
		}
	};
}
