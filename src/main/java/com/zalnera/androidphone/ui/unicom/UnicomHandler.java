package com.zalnera.androidphone.ui.unicom;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.androidphone.R;

/**
 * Turns codes from worker threads into UI updates on the thread that created it.
 */
class UnicomHandler extends Handler {
	final UnicomActivity activity;

	UnicomHandler(UnicomActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		// Once the activity is finishing, every message is dropped. Codes not listed, such as 5,
		// are ignored.
		if (!activity.isFinishing()) {
			switch (msg.what) {

			// 显示手机号
			case 1:
				activity.showNumber();
				break;
			// 显示手机号获取失败
			case 2:
				activity.progressDialog.dismiss();
				Toast.makeText(activity, "取号失败", Toast.LENGTH_LONG).show();
				break;
			// 手机号为空，进入取号流程
			case 3:
				activity.progressDialog.dismiss();
				activity.openNumberPage();
				break;
			// 更新套餐状态信息 重画界面
			case 4:
				activity.progressDialog.dismiss();
				activity.updateButtons();
				break;
			// 显示套餐信息
			case 6:
				activity.showPackageInfo();
				break;
			// 订购时处于已经订购状态
			case 7:
				// Clearing orderThread lets openOrderPage show the confirm dialog again.
				activity.orderThread = null;
				activity.progressDialog.dismiss();
				Toast.makeText(activity, R.string.have_order, Toast.LENGTH_LONG).show();
				activity.updateButtons();
				break;
			// 订购失败
			case 8:
				activity.orderThread = null;
				activity.progressDialog.dismiss();
				Toast.makeText(activity, R.string.failture_to_order, Toast.LENGTH_LONG).show();
				break;
			// 订购成功
			case 9:
				// Codes 9 and 10 belong to the PayClickListener check. They close loadingDialog,
				// not progressDialog.
				if(activity.loadingDialog!= null){
					activity.loadingDialog.dismiss();
				}
				Toast.makeText(activity, R.string.unicom_order_success, Toast.LENGTH_LONG).show();
				activity.openNumberPage();
				break;
			// 订购失败
			case 10:
				if(activity.loadingDialog!= null){
					activity.loadingDialog.dismiss();
				}
				Toast.makeText(activity, R.string.order_failed, Toast.LENGTH_LONG).show();
				break;
			}
		}
	}
}
