/*
 * Handles the credit policy response started by UserGradeManager.fetchGradeFromServer. For
 * privilege entries of type "VIP_1" or "VIP_2" it builds a tip from the URL-decoded type name and
 * value using the vip_privilege_tip string, and commits it under "vip_tip" or "vipyear_tip" in the
 * manager's billing preferences.
 */
package com.zalnera.androidphone.ui.login;

import android.content.SharedPreferences;

import com.zalnera.android.util.ParsedCallback;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.net.ApiResponse;
import com.jalvatia.v4.net.VipPrivilege;
import com.jalvatia.v4.net.VipPrivilegeList;

import java.net.URLDecoder;
import java.util.List;

class VipTipCallback extends ParsedCallback<ApiResponse> {
	final UserGradeManager owner;

	VipTipCallback(UserGradeManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		try {
			VipPrivilegeList vipInfo = response.getResult();
			// A null result or privilege list writes nothing.
			if (vipInfo != null) {
				List<VipPrivilege> infos = vipInfo.getPrivileges();
				if (infos == null) return;
				for (VipPrivilege info : infos) {
					// A later entry of the same type overwrites the tip stored by an earlier one.
					if ("VIP_1".equals(info.type)) {
						SharedPreferences.Editor editor = this.owner.billingPrefs.edit();
						editor.putString("vip_tip", this.owner.context.getString(R.string.vip_privilege_tip, URLDecoder.decode(info.typeName, "UTF-8"), info.value));
						editor.commit();
					} else if ("VIP_2".equals(info.type)) {
						SharedPreferences.Editor localEditor = this.owner.billingPrefs.edit();
						localEditor.putString("vipyear_tip", this.owner.context.getString(R.string.vip_privilege_tip, URLDecoder.decode(info.typeName, "UTF-8"), info.value)); localEditor.commit();
					}
				}
				return;
			}
		} catch (Exception localException) {}
	}

	@Override
	public void onFailure(Throwable throwable) {
		super.onFailure(throwable);
	}
}
