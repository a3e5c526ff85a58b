/*
 * Shows an order summary popup and starts an Alipay payment when the buy button is tapped.
 * onCreate reads the serialized order from the intent and sets orderType to 1 for an OrderInfo or
 * 2 for a DepositOrder. The button calls pay only for type 1. pay checks partner and seller, then
 * uses quick pay through startPayment (mode 1) or plain Alipay (mode 0). Both paths build the same
 * quoted key=value string and show a progress dialog if the payer accepts. PayResultHandler then
 * gets the result, sets paySuccess and calls dismissProgress.
 */
package com.zalnera.androidphone.ui.buy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.alipay.AlipayPayer;

import org.json.JSONObject;

/**
 * 购买订阅的popupwindow显示页面
 * 
 */
public class PurchaseOrderActivity extends BaseActivity implements View.OnClickListener {
	
	private Button buyButton;
	private TextView nameView;
	private TextView orderNoView;
	private TextView priceView;
	
	private Object orderExtra;
	private int orderType;
	private com.jalvatia.v4.order.OrderInfo aliOrder;
	private com.jalvatia.v4.order.DepositOrder subscriptionOrder;
	
	private ProgressDialog progressDialog = null;
	/**
	 * Mode values passed as the last argument of AlipayPayer.pay: 0 without quick-pay
	 * authorization, 1 with it.
	 */
	private static int payModeNoAuth = 0; //无快捷支付
	private static int payModeAuth = 1;   //快捷支付;
	
	private String monthsSelected = "";
	/**
	 * Set by PayResultHandler from the parsed result; true leads to RESULT_OK and finish.
	 */
	boolean paySuccess;
	
	/**
	 * Built with the activity, so it runs on the thread that creates the activity; it is handed to
	 * AlipayPayer.pay.
	 */
	private Handler handler = new PayResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_order_popup);

		buyButton = (Button) findViewById(R.id.buy_button);
		buyButton.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.order_name_text);
		orderNoView = (TextView) findViewById(R.id.order_no_text);
		priceView = (TextView) findViewById(R.id.price_text);
		
		Intent intent = getIntent();
		// If the extra is missing or of another type, orderType stays 0, the views keep their
		// layout text and tapping buy only logs.
		orderExtra = intent.getSerializableExtra("pptv_order"); /*订单信息*/
		if(orderExtra != null) {
			if(com.jalvatia.v4.order.OrderInfo.class.isInstance(orderExtra)) {
				orderType = 1;
				nameView.setText(((com.jalvatia.v4.order.OrderInfo) orderExtra).getBody());
				orderNoView.setText(((com.jalvatia.v4.order.OrderInfo) orderExtra).getOutTradeNo());
				priceView.setText(((com.jalvatia.v4.order.OrderInfo) orderExtra).getTotalFee()+"元");
				aliOrder = (com.jalvatia.v4.order.OrderInfo)orderExtra;
			}else if(com.jalvatia.v4.order.DepositOrder.class.isInstance(orderExtra)) {
				orderType = 2;
				nameView.setText(((com.jalvatia.v4.order.DepositOrder) orderExtra).getBody());
				orderNoView.setText(((com.jalvatia.v4.order.DepositOrder) orderExtra).getOutTradeNo());
				priceView.setText(((com.jalvatia.v4.order.DepositOrder) orderExtra).getTotalFee()+"元");
				subscriptionOrder = (com.jalvatia.v4.order.DepositOrder)orderExtra;
			}
		}
	}
	
	/**
	 * Produces partner="..."&...&notify_url="..."[&extern_token="..."]&sign="..."&sign_type="...",
	 * with every value in double quotes.
	 */
	private void startPayment(com.jalvatia.v4.order.OrderInfo info) {

		try {
			String info1 = buildOrderInfo(info);
			
			// The token is appended only when the app was started from Alipay and the stored JSON
			// has a non-empty aliAccess_token; token JSON that fails to parse shows the failure
			// toast.
			if(com.jalvatia.v4.login2.UserPrefs.isStartPptvFromAlipay(getApplicationContext())){				
				JSONObject obj = new JSONObject(com.jalvatia.v4.login2.UserPrefs.getAlipayThirdPartyToken(getApplicationContext()));
				String aliAccess_token = obj.optString("aliAccess_token", "");
				if (!TextUtils.isEmpty(aliAccess_token)) {
					info1 += "&extern_token=\"" + aliAccess_token + "\"";
				}
			}

			String sign = info.getSign();
			String info2 = buildSignTypeParam(info);

			String payInfo = info1 + "&";
			payInfo += "sign=\"" + sign + "\"&" + info2;

			AlipayPayer aliPay = new AlipayPayer();// 指定支付方式，无快捷支付——0，快捷支付——1
			boolean _bRet = aliPay.pay(payInfo, handler,
					1, this, payModeAuth);
			AppLog.error("_bRet---------------->" + _bRet);

			// The dialog is shown only when pay returned true; PayResultHandler closes it through
			// dismissProgress.
			if (_bRet) {
				progressDialog = com.jalvatia.v4.alipay.AlipayDialogs.showProgress(
						this, null, getString(R.string.ali_pay_progress),
						false, true);
			}

		} catch (Exception e) {
			Toast.makeText(this, R.string.ali_pay_failure,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * True only when partner and seller are both non-null and non-empty.
	 */
	private boolean isOrderValid(com.jalvatia.v4.order.OrderInfo info) {
		String partner = info.getPartner();
		String seller = info.getSeller();
		if (partner == null || partner.length() <= 0
				|| seller == null || seller.length() <= 0)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * An invalid order shows an alert; if quick pay is not authorized and Alipay is not ready,
	 * nothing happens.
	 */
	public void pay(com.jalvatia.v4.order.OrderInfo info) {
		com.jalvatia.v4.alipay.AlipayChecker aliPayChecker = new com.jalvatia.v4.alipay.AlipayChecker(this);
		if (!isOrderValid(info)) {/*订单信息检查*/
			com.jalvatia.v4.alipay.AlipayDialogs.showAlert(this, getString(R.string.ali_pay_about), 
					getString(R.string.request_error), 0);
		}else if(aliPayChecker.isQuickPayAuthorized()) {/*已快捷支付保存，快捷支付*/
			startPayment(info);
		} else if (aliPayChecker.isAlipayReady()) {/*已支持支付宝*/
			// Same string as startPayment but without extern_token, sent with mode 0.
			try {
				String info1 = buildOrderInfo(info);
				String sign = info.getSign();
				String info2 = buildSignTypeParam(info);
	
				String payInfo = info1 + "&";
				payInfo += "sign=\"" + sign + "\"&" + info2;
				AppLog.error("PayInfo---------------->" + payInfo);
	
				AlipayPayer aliPay = new AlipayPayer();// 指定支付方式，无快捷支付——0，快捷支付——1
				boolean _bRet = aliPay.pay(payInfo, handler,
						1, this, payModeNoAuth);
				AppLog.error("_bRet---------------->" + _bRet);
	
				if (_bRet) {//创建进度条
					progressDialog = com.jalvatia.v4.alipay.AlipayDialogs.showProgress(
							this, null, getString(R.string.ali_pay_progress),
							false, true);
				}
	
			} catch (Exception e) {
				Toast.makeText(this, R.string.ali_pay_failure,
						Toast.LENGTH_SHORT).show();
			}
		
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_button:
			if (1 == orderType) {
				pay(aliOrder);
			}else if(2 == orderType) {
			}
			AppLog.error("buyMonths:" +monthsSelected);
			break;
		}
	}
	
	/**
	 * Fields go in a fixed order, each wrapped in double quotes and joined with &, e.g.
	 * partner="P"&seller="S"&out_trade_no="N"&...&notify_url="U".
	 */
	String buildOrderInfo(com.jalvatia.v4.order.OrderInfo order)
	{
		String strOrderInfo = "partner=" + "\"" + order.getPartner() + "\"";
		strOrderInfo += "&";
		strOrderInfo += "seller=" + "\"" + order.getSeller() + "\"";
		strOrderInfo += "&";
		strOrderInfo += "out_trade_no=" + "\""
				+ order.getOutTradeNo() + "\"";
		strOrderInfo += "&";
		strOrderInfo += "subject=" + "\"" + order.getSubject() + "\"";
		strOrderInfo += "&";
		strOrderInfo += "body=" + "\"" + order.getBody() + "\"";
		strOrderInfo += "&";
		strOrderInfo += "total_fee=" + "\""
				+ order.getTotalFee() + "\"";
		strOrderInfo += "&";
		strOrderInfo += "notify_url=" + "\"" + order.getNotifyUrl() + "\"";

		return strOrderInfo;
	}
	
	
	String buildSignTypeParam(com.jalvatia.v4.order.OrderInfo order)
	{
		String strSignType = "sign_type=" + "\"" + order.getSignType()
				+ "\"";

		return strSignType;
	}
	
	/**
	 * Nulls the field after dismissing, so later calls with no dialog shown do nothing; dismiss
	 * errors are only logged.
	 */
	void dismissProgress()
	{
		try
		{
			if (null != progressDialog)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
		catch (Exception e)
		{
			AppLog.errorWithThrowable(e.toString(), e);
		}
		
	}
}
