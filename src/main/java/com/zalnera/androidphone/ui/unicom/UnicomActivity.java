package com.zalnera.androidphone.ui.unicom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.PushPayloadCodec;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.unicom.china.ChinaUnicomCancelOrderActivity;
import com.zalnera.androidphone.ui.unicom.china.ChinaUnicomOrderActivity;
import com.zalnera.androidphone.ui.unicom.china.ChinaUnicomSmsNumberActivity;
import com.zalnera.androidphone.ui.unicom.shanghai.ShangHaiUnicomNew;
import com.jalvatia.v4.unicom.CardInfo;
import com.jalvatia.v4.unicom2.UnicomCache;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Screen that shows the user's mobile number, package details and order state. It drives ordering
 * and cancelling through the handler message codes listed above.
 */
public class UnicomActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView titleView;
	
	private TextView numberView, nameView, priceView, validView, statusView;
	
	private View packageLayout;
	
	/**
	 * Shown by PayClickListener and dismissed only by messages 9 and 10. It stays null until the
	 * update layout is first tapped.
	 */
	ProgressDialog loadingDialog;
	
	private Button primaryButton, secondaryButton;
	
	private TextView hintView;
	
	/**
	 * Shown by startQuery. Dismissed by messages 2, 3, 4, 7 and 8.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Set by NumberQueryThread off the UI thread and read on it by message 6. Once set, later
	 * queries skip fetching the card again.
	 */
	CardInfo packageInfo;
	
	// 网络访问相关
	private NumberQueryThread queryThread;
	/**
	 * While non-null, openOrderPage shows a toast instead of the confirm dialog. Messages 7 and 8
	 * reset it to null.
	 */
	PurchaseThread orderThread;
	
	// 界面刷新的handler
	/*
	 * 1. 显示手机号 
	 * 2. 取号失败 
	 * 3. 手机号为空，进入取号流程 
	 * 4. 更新套餐状态信息
	 * 6. 显示套餐信息 
	 * 7. 订购时处于已经订购状态 
	 * 8. 订购失败 
	 * 9. 订购查询成功 
	 * 10. 订购查询失败 
	 */
	final Handler handler = new UnicomHandler(this);

	/**
	 * Builds the screen, then starts the first number query.
	 */
	private void initViews() {
		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The no-title request above must come before this call, because Android rejects window
		// features requested after content is set.
		setContentView(R.layout.unicom_main);
		titleView = (TextView) findViewById(R.id.title);
		
		findViewById(R.id.update_layout).setOnClickListener(new PayClickListener(this));
		
		packageLayout = findViewById(R.id.package_layout);
		numberView = (TextView) findViewById(R.id.number);
		nameView = (TextView) findViewById(R.id.name);
		priceView = (TextView) findViewById(R.id.price);
		validView = (TextView) findViewById(R.id.valid);
		statusView = (TextView) findViewById(R.id.status);
		
		primaryButton = (Button) findViewById(R.id.primary_button);
		// Stays hidden until updateButtons decides which actions apply to the order status.
		primaryButton.setVisibility(View.INVISIBLE);
		
		secondaryButton = (Button) findViewById(R.id.secondary_button);
		// Default listener opens the cancel page. updateButtons may replace it.
		secondaryButton.setOnClickListener(this);
		
		hintView = (TextView) findViewById(R.id.hint);
		hintView.setVisibility(View.INVISIBLE);
		
		// 进度条
		progressDialog = new ProgressDialog(this);
		// The dialog must exist before startQuery, which shows it.
		progressDialog.setMessage(getString(R.string.goumai_intro));
		// 开始查询手机号
		startQuery();
		TextView pri=(TextView)findViewById(R.id.price_notic);
		try {
			// Only when a description is cached is it URL-decoded, decrypted and shown. Otherwise
			// the layout text stays.
			if(UnicomCache.getParsedDescription(UnicomActivity.this)!=null){
				pri.setText(PushPayloadCodec.decrypt(URLDecoder.decode(UnicomCache.getParsedDescription(UnicomActivity.this)), "zalnera"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call starts a new query thread and replaces the reference. Results come back as handler
	 * messages 1, 3, 4 and 6.
	 */
	private void startQuery() {
		progressDialog.show();
		queryThread = new NumberQueryThread(this);
		queryThread.start();

	}

	// 第一步骤，根据运营商进入取号流程
	final void openNumberPage() {
		// Returns unless startQuery has run at least once.
		if (queryThread == null) {
			return;
		}

		// 99 leads to the ChinaUnicom number page (request 1) and 1 to ShangHaiUnicomNew (request
		// 0).
		int operator = UnicomCache.getWapUrlE(this);

		// 中国联通引导到到联通WAP页面
		if (operator == 99) {
			startActivityForResult(new Intent(this, ChinaUnicomSmsNumberActivity.class), 1);
			// 上海联通直接开始上海联通取号流程
		} else if (operator == 1) {
			startActivityForResult(new Intent(this, ShangHaiUnicomNew.class), 0);
			// 其他运营商网络不支持 不能办理此业务
		} else {
			// Any other operator value ends with the failure toast of message 2.
			handler.sendEmptyMessage(2);
		}
	}

	// 显示手机号
	final void showNumber() {
		// 获取电话号码
		String mobile = UnicomCache.getMob(this);
		titleView.setText(getString(R.string.your_number_is, mobile));
	}

	// 显示套餐信息
	final void showPackageInfo() {

		// Without package info the package layout keeps its layout visibility.
		if (packageInfo != null) {
			packageLayout.setVisibility(View.VISIBLE);
			String packageName = packageInfo.packageName;
			numberView.setText(packageName);
			// 语音
			String voiceStatus = packageInfo.usedMinutes;
			this.nameView.setText(voiceStatus);
			// 非语音
			String noVoiceStatus = packageInfo.unusedMinutes;
			priceView.setText(noVoiceStatus);
			// 流量
			String flowStatus = packageInfo.usedMb;
			validView.setText(flowStatus);
			// 非流量
			String noFlowStatus = packageInfo.unusedMb;
			statusView.setText(noFlowStatus);
		}
	}

	// 更新套餐状态信息
	final void updateButtons() {
		// Everything is hidden first so a status change never leaves buttons from the previous
		// status.
		hintView.setVisibility(View.GONE);
		primaryButton.setVisibility(View.GONE);
		secondaryButton.setVisibility(View.GONE);

		// Status values other than 0, 1 and 2 leave the hint and both buttons hidden.
		int orderStatus = UnicomCache.getOrder(this);

		// 已订购
		if (orderStatus == 1) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.user_active);
			primaryButton.setVisibility(View.VISIBLE);
			primaryButton.setText(R.string.to_main_page);
			primaryButton.setOnClickListener(new OpenMainListener(this));
			// 中国联通支持退订套餐
			if (UnicomCache.getWapUrlE(this) == 99) {
				secondaryButton.setVisibility(View.VISIBLE);
				secondaryButton.setText(R.string.cancel_order);
				secondaryButton.setOnClickListener(new CancelOrderClickListener(this));
			}
		}
		// 未订购
		else if (orderStatus == 0) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.user_inactive);
			// 联通侧定购开关开启
			if (UnicomCache.getWapUrlF(this) == 1) {
				primaryButton.setVisibility(View.VISIBLE);
				primaryButton.setText(R.string.num_order);
				primaryButton.setOnClickListener(new NumberOrderClickListener(this));
			}
		} 
		else if (orderStatus == 2) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.user_inactive);
			primaryButton.setVisibility(View.VISIBLE);
			primaryButton.setText(R.string.to_main_page);
			primaryButton.setOnClickListener(new OpenMainOnClickListener(this));
			// 联通侧定购开关开启
			if (UnicomCache.getWapUrlF(this) == 1) {
				secondaryButton.setVisibility(View.VISIBLE);
				secondaryButton.setText(R.string.shanghai_order);
				secondaryButton.setOnClickListener(new ShanghaiOrderClickListener(this));
			}
		}

	}

	// 第二步骤 0：中国联通引导到到联通WAP页面
	// 第二步骤 1：上海联通弹出订购确认框
	final void openOrderPage() {
		// 99 opens the ChinaUnicom order page (request 2). 1 shows a local confirm dialog. Other
		// values do nothing.
		int operator = UnicomCache.getWapUrlE(this);

		// 如果是中国联通
		if (operator == 99) {
			startActivityForResult(new Intent(this, ChinaUnicomOrderActivity.class), 2);
		} else if (operator == 1) {
			if (orderThread != null) {
				Toast.makeText(this, "正在订购...", Toast.LENGTH_LONG).show();
				AppLog.debug("正在购买");
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.package_order);
				builder.setMessage(R.string.shanghai_order_package_intro);
				try {
					// The resource message is a default. A cached description, once decrypted,
					// replaces it.
					if(UnicomCache.getParsedDesSimple(this)!=null){
						builder.setMessage(PushPayloadCodec.decrypt(URLDecoder.decode(UnicomCache.getParsedDesSimple(this)), "zalnera"));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setPositiveButton(R.string.order_yes,new OrderConfirmListener(this));
				// A null listener makes the negative button only close the dialog.
				builder.setNegativeButton(R.string.order_no, null);
				builder.create().show();
			}
		}
	}

	// 取消订购
	final void openCancelOrderPage() {
		// Only operator 99 has a cancel page. Other values do nothing.
		int operator = UnicomCache.getWapUrlE(this);

		// 如果是中国联通引导到到联通WAP页面
		if (operator == 99) {
			startActivityForResult(new Intent(this, ChinaUnicomCancelOrderActivity.class), 3);
		}
	}

	// 页面返回后重新查询
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 获取手机号请求
		if (requestCode == 1) {
			// Request 1 re-queries on success. Any other result closes this screen.
			if (resultCode == Activity.RESULT_OK) {
				// 查询最新数据 更新UI
				startQuery();
			} else {
				// 关闭Activity
				finish();
			}
		} else if (requestCode == 0) {
			// Request 0 follows the same rule as request 1.
			if (resultCode == Activity.RESULT_OK) {
				// 查询最新数据 更新UI
				startQuery();
			} else {
				// 关闭Activity
				finish();
			}
		} else if (requestCode == 2) {
			// 接着查询
			if (resultCode == Activity.RESULT_OK) {
				// Requests 2 and 3 re-query only on RESULT_OK. Other results keep the current
				// screen open.
				startQuery();
			}
		} else if (requestCode == 3) {
			if (resultCode == Activity.RESULT_OK) {
				startQuery();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Only the secondary button is routed here, and only while updateButtons has not replaced
		// its listener.
		int viewId = view.getId();
		// 取消订购
		if (viewId == R.id.secondary_button) {
			openCancelOrderPage();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		return super.onCreateDialog(id, args);
	}
}
