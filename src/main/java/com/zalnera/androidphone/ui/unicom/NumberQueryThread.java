package com.zalnera.androidphone.ui.unicom;

import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.unicom.CardInfo;
import com.jalvatia.v4.unicom.CardQueryClient;
import com.jalvatia.v4.unicom.UnicomFlagChecker;
import com.jalvatia.v4.unicom2.UnicomCache;

import java.lang.ref.WeakReference;

class NumberQueryThread extends Thread {

	/**
	 * The weak reference keeps this thread from holding the activity alive.
	 */
	private WeakReference<UnicomActivity> activityRef;

	public NumberQueryThread(UnicomActivity activity) {
		this.activityRef = new WeakReference<UnicomActivity>(activity);
	}

	@Override
	public void run() {
		try {
			String mob = UnicomCache.getMob(activityRef.get());
			if (TextUtils.isEmpty(mob)) {
				mob = UnicomCache.getMob(activityRef.get());
				if (TextUtils.isEmpty(mob)) {
					// With no number the run sends only code 3 and ends, leading to the number
					// page.
					activityRef.get().handler.sendEmptyMessage(3);
					return;
				}
			}
			activityRef.get().handler.sendEmptyMessage(1);

			int operator = UnicomCache.getWapUrlE(activityRef.get());
			// 上海联通：获取套餐信息,如果套餐信息获取失败，那么重新获取
			if (operator == 1 && activityRef.get().packageInfo == null) {
				CardInfo cardInfo = CardQueryClient.queryCard(mob);
				// Only a result of "0" is kept. Any other result leaves packageInfo null for the
				// next query.
				if (cardInfo != null && "0".equals(cardInfo.result)) {
					activityRef.get().packageInfo = cardInfo;
					AppLog.error("获取套餐信息成功");
				} else {
					AppLog.error("获取套餐信息失败");
				}
			}

			// Code 6 is sent only when package info exists, whether fetched now or on an earlier
			// query.
			if (activityRef.get().packageInfo != null) {
				activityRef.get().handler.sendEmptyMessage(6);
			}

			// 获取订购标志
			int orderStatus = UnicomCache.getOrder(activityRef.get());
			// 已经定购 未定购 上海联通退订套餐
			if (orderStatus == 1 || orderStatus == 0 || orderStatus == 2) {

			} else {
				// 中国联通
				if (operator == 99) {

				} else if (operator == 1) {
					// 查询订购状态
					String ordered = UnicomFlagChecker.queryFlag(mob);
					// 定购过的
					if ("1".equals(ordered)) {
						// A flag of "1" is saved as status 1 and "2" as status 0. Other flags
						// leave the status unset.
						UnicomCache.saveOrder(activityRef.get(), 1);
						AppLog.error("已经购买了套餐");
					} else if ("2".equals(ordered)) {
						UnicomCache.saveOrder(activityRef.get(), 0);
						AppLog.error("未购买套餐");
					} else {
						AppLog.error("获取上海联通订购关系失败");
					}
				}
			}
			// 更新套餐框
			activityRef.get().handler.sendEmptyMessage(4);
		} catch (Exception e) {
			// An exception ends the run after logging. Messages not yet sent, including 4, are not
			// sent.
			AppLog.error(e.toString());
		}
	}
}
