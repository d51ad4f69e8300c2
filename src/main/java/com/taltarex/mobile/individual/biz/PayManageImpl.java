/*
 * Runs an Alipay SDK payment from a JSON order and reports the outcome through an IPayCallBack.
 * setParameter copies the JSON fields into a new OrederBean and calls pay. pay builds a quoted
 * key=value order string, signs it with the bean's private key, URL-encodes the signature, and
 * appends sign and sign_type. The blocking PayTask.pay call runs on a new thread, and its result
 * string is posted to the Handler. The Handler maps the result status to success, handling or fail
 * on the thread the Handler is bound to.
 */
package com.taltarex.mobile.individual.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.taltarex.mobile.pay.biz.ApliayResult;
import com.taltarex.mobile.util.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManageImpl implements IPayManage{
	private IPayCallBack iPayCallBack;
	private OrederBean orederBean;

	/**
	 * The pay thread sets this as msg.what so the Handler knows msg.obj holds the SDK result
	 * string.
	 */
	private final int APILAY_PAID = 1;

	public PayManageImpl(IPayCallBack iPayCallBack){
		this.iPayCallBack = iPayCallBack;
	}
	
	@Override
	public void setParameter(Context context, JSONObject json) {
		// Each call builds a fresh bean. Any missing JSON key throws JSONException before pay
		// runs, so the caller gets fail and no payment starts.
		orederBean = new OrederBean();
		try {
			orederBean.setRas_Private(json.getString("privateKey"));
			orederBean.setAlipay_number(json.getString("sellerEmail"));
			orederBean.setPartner_id(json.getString("partner"));
			orederBean.setOreder_Id(json.getString("outtradeno"));
			orederBean.setProduct_Name("商品购买");
			orederBean.setPrice(json.getString("totalCost"));
			orederBean.setDetail("商品购买详情");
			orederBean.setNotify_url("https://api.shop.example:8080/taltarex_api/app/servlet/appNotifyUrl");
			pay(context);
		} catch (JSONException e) {
			e.printStackTrace();
			iPayCallBack.fail();
		}
	}
	
	/**
	 * The context must be an Activity, because the runnable casts it to build the PayTask.
	 */
	private void pay(final Context context){
		String orderInfo = getOrderInfo();
		String sign = sign(orderInfo);
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The signature covers only orderInfo, so sign and sign_type are appended after it, giving
		// orderInfo&sign="<encoded>"&sign_type="RSA".
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				 // 构造PayTask 对象
	             PayTask alipay = new PayTask((Activity) context);

	             // 调用支付接口，获取支付结果
	             String result = alipay.pay(payInfo);

	             Message msg = new Message();
	             msg.what = APILAY_PAID;
	             msg.obj = result;
	             handler.sendMessage(msg);
			}
		};
		// PayTask.pay blocks until the payment flow returns, so it runs on its own thread, and the
		// result goes back through handler.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/**
	 * This is a field initializer with no Looper argument, so the Handler binds to the Looper of
	 * the thread that constructs PayManageImpl, and the callbacks run on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APILAY_PAID:
				ApliayResult resultObj = new ApliayResult((String) msg.obj);
				String resultStatus = resultObj.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					iPayCallBack.success();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						iPayCallBack.handling();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						iPayCallBack.fail();
					}
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Each value is wrapped in double quotes and the pairs are joined with &, ending with fixed
	 * service, payment_type, _input_charset, it_b_pay and return_url values. It reads orederBean
	 * directly, so setParameter must have filled it first.
	 */
	public String getOrderInfo() {

		String orderInfo = "partner=" + "\"" + orederBean.getPartner_id()
				+ "\"";
		orderInfo += "&seller_id=" + "\"" + orederBean.getAlipay_number()
				+ "\"";

		orderInfo += "&out_trade_no=" + "\"" + orederBean.getOreder_Id() + "\"";

		orderInfo += "&subject=" + "\"" + orederBean.getProduct_Name() + "\"";

		orderInfo += "&body=" + "\"" + orederBean.getDetail() + "\"";

		orderInfo += "&total_fee=" + "\"" + orederBean.getPrice() + "\"";

		orderInfo += "&notify_url=" + "\"" + orederBean.getNotify_url() + "\"";

		orderInfo += "&service=" + "\"mobile.securitypay.pay\"";

		orderInfo += "&payment_type=" + "\"1\"";

		orderInfo += "&_input_charset=" + "\"utf-8\"";

		orderInfo += "&it_b_pay=" + "\"30m\"";

		orderInfo += "&return_url=" + "\"m.alipay.com\"";

		return orderInfo;
	}

	/**
	 * Signs with the key taken from the JSON privateKey field; pay URL-encodes the returned
	 * signature before appending it.
	 */
	public String sign(String content) {
		return SignUtils.sign(content, orederBean.getRas_Private());
	}

	public String getSignType() {
		return "sign_type=" + "\"RSA\"";
	}
}
