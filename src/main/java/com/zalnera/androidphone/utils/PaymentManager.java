/*
 * Runs one payment for an activity. Building it at once shows a cancelable progress dialog, and
 * results come back as messages to a PayResultHandler: 1 success with the order, 2 failure, 3 no
 * network. pay checks the network, then runs a DispatchRunnable on a fresh executor, which picks
 * the VIP or P_MOENY purchase through payByType. payOrder does the same with an OrderRunnable for
 * an AdPrice order, which is acted on only for VIP. Purchase calls run on the worker thread, and
 * any exception there becomes a failure message.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.buy.AlipayTokenHelper;
import com.jalvatia.v4.builder.ConfigBuilder;
import com.jalvatia.v4.db.UuidStore;
import com.zalnera.androidphone.utils.DialogHelper;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.order.DepositOrder;
import com.jalvatia.v4.order.OrderInfo;
import com.jalvatia.v4.order.PurchaseHandler;
import com.jalvatia.v4.stream.AdPrice;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <pre>
 * 使用范例：
 * 	PaymentManager pm = new PaymentManager(activity, PayType.P_MOENY);
 * 	pm.pay(1);
 * 
 * 	PaymentManager pm = new PaymentManager(activity, PayType.VIP);
 * 	pm.pay(1);
 * 
 * </pre>
 */
public class PaymentManager {
	private PayType payType = PayType.VIP;
	private Activity activity;

	private ProgressDialog progressDialog;
	private PayResultHandler handler;

	public PaymentManager(Activity activity) {
		this(activity, PayType.VIP);
	}

	public PaymentManager(Activity activity, PayType payType) {
		this.activity = activity;
		// The dialog shows at construction, before any pay call. The handler takes it so it can
		// dismiss it on a result; per ProgressDialog.show, the flags mean not indeterminate and
		// cancelable.
		progressDialog = ProgressDialog.show(this.activity, null,
				this.activity.getString(R.string.loading), false, true);
		handler = new PayResultHandler(this.activity, progressDialog);
		this.payType = payType;
	}

	private void payOrderIfLoggedIn(final Context context, final int payType,
			final AdPrice order) {
		// With no network nothing is started; what 3 makes the handler show the no-network toast.
		if (!AppHelper.getInstance().checkNetwork(context)) {
			handler.sendEmptyMessage(3);
			return;
		}
		// A new pool per call; shutdown lets the submitted task finish and accepts no further
		// tasks.
		ExecutorService cachedExecutor = Executors.newCachedThreadPool();
		cachedExecutor.execute(new OrderRunnable(this, payType, order));
		cachedExecutor.shutdown();
	}

	private void payIfLoggedIn(final Context context, final int payType,
			final int categoryId) {
		if (!AppHelper.getInstance().checkNetwork(context)) {
			handler.sendEmptyMessage(3);
			return;
		}
		dispatchPaymentAsync(payType, categoryId);
	}

	/**
	 * Here payType is the channel code, 1 for payByType and 2 for UnionPay; pay and payOrder both
	 * pass 1.
	 */
	void dispatchPayment(int payType, int categoryId) {
		try {
			switch (payType) {
			case 1:
				payByType(categoryId);
				break;
			case 2:
				payUnionPay(categoryId);
				break;
			default:
				// This exception is caught just below and reported like any other failure, as what
				// 2.
				throw new RuntimeException("暂时只有支付宝登录和银联登录");
			}
		} catch (Exception e) {
			sendResult(2, null);
		}
	}

	void sendResult(int what, Object obj) {
		Message message = Message.obtain();
		message.what = what;
		message.obj = obj;
		handler.sendMessage(message);
	}

	private void dispatchPaymentAsync(int payType, int categoryId) {
		ExecutorService cachedExecutor = Executors.newCachedThreadPool();
		cachedExecutor.execute(new DispatchRunnable(this, payType, categoryId));
		cachedExecutor.shutdown();
	}

	private void payByType(int categoryId) {
		switch (this.payType) {
		case VIP:
			payVip(categoryId);
			break;
		case P_MOENY:
			payAlipay(categoryId);
			break;
		default:
			throw new RuntimeException("暂时不支持其他分支");
		}
	}

	/**
	 * Only VIP is handled; for P_MOENY the switch does nothing and posts no message.
	 */
	void payOrderByType(AdPrice order) {
		switch (this.payType) {
		case VIP:
			payVipOrder(order);
			break;
		default:
			break;
		}
	}

	private void payVip(int categoryId) {
		OrderInfo result = null;
		String externtoken = AlipayTokenHelper.getAccessToken(activity);
		// The token purchase runs only when Alipay is installed, the app was started from Alipay
		// and the access token is non-empty. Otherwise the plain purchase runs with the same user,
		// device id and category.
		if (AlipayTokenHelper.isAlipayInstalled(activity)
				&& UserPrefs.isStartedFromAlipay(activity)
				&& !TextUtils.isEmpty(externtoken)) {
			result = (OrderInfo) PurchaseHandler.purchaseWithToken(
					UserPrefs.getUsername(activity),
					UuidStore.getInstance(activity).getDeviceUuid(), ""
							+ categoryId, 1, externtoken);
		} else {
			result = (OrderInfo) PurchaseHandler.purchase(UserPrefs.getUsername(activity),
					UuidStore.getInstance(activity).getDeviceUuid(), ""
							+ categoryId, 1);
		}
		// Success needs a non-null result whose errcode is "0"; anything else, null included, goes
		// out as what 2 with the result attached.
		if (null != result && "0".equals(result.getErrcode())) {
			sendResult(1, result);
		} else {
			sendResult(2, result);
		}
	}

	private void payVipOrder(AdPrice order) {
		Bundle bundle = new Bundle();
		String externtoken = AlipayTokenHelper.getAccessToken(activity);
		if (AlipayTokenHelper.isAlipayInstalled(activity)
				&& UserPrefs.isStartedFromAlipay(activity)
				&& !TextUtils.isEmpty(externtoken)) {
			bundle.putString("externtoken", externtoken);
		}
		bundle.putString("username", UserPrefs.getUsername(activity));
		bundle.putString("deviceid", UuidStore.getInstance(activity)
				.getDeviceUuid());
		// months comes from converting the order's count and unit type; pricedetailid and
		// pricecode take the order's text and label.
		bundle.putString("months", ""
				+ order.convertTerm(order.count, order.unitType));
		bundle.putInt("type", 1);
		bundle.putString("paytypecode", "android");
		bundle.putString("pricedetailid", order.text);
		bundle.putString("pricecode", order.label);
		OrderInfo result = (OrderInfo) PurchaseHandler.purchaseFromBundle(bundle);
		if (null != result && "0".equals(result.getErrcode())) {
			sendResult(1, result);
		} else {
			sendResult(2, result);
		}
	}

	private void payAlipay(int categoryId) {
		ConfigBuilder builder = new ConfigBuilder();
		builder.setExtra(
				UuidStore.getInstance(activity).getDeviceUuid())
				.setDescription(UserPrefs.getUsername(activity))
				.setName("PARTNER_KEY_PLACEHOLDER")
				.setTitle("http://billing.example/android/alipay/createorder") // URL下单地址
				.setCode(categoryId);
		Object result = PurchaseHandler.purchaseFromInfo(builder.getConfig(), 1);
		OrderInfo orderInfo = null;
		// Any result that is not an OrderInfo leaves orderInfo null and is reported as a failure.
		if (result instanceof OrderInfo) {
			orderInfo = (OrderInfo) result;
		}
		if (null != orderInfo && "0".equals(orderInfo.getErrcode())) {
			sendResult(1, orderInfo);
		} else {
			sendResult(2, orderInfo);
		}
	}

	private void payUnionPay(int categoryId) {
		// If the returned object is not a DepositOrder, the cast throws and dispatchPayment
		// reports what 2.
		DepositOrder result = (DepositOrder) PurchaseHandler.purchase(UserPrefs.getUsername(activity),
				UuidStore.getInstance(activity).getDeviceUuid(), ""+categoryId, 2);
		if (null != result
				&& "0".equals(result.getErrcode())) {
			sendResult(1, result);
		} else {
			sendResult(2, result);
		}
	}

	/**
	 * 使用默认的pay type
	 */
	public void pay(int categoryId) {
		payIfLoggedIn(activity, 1, categoryId);
	}

	public void payOrder(AdPrice order) {
		payOrderIfLoggedIn(activity, 1, order);
	}
}
