/*
 * Keeps a Nubia login flag in shared preferences under "NUBIA_LOGIN_PREF" and checks the system
 * AccountManager for accounts of type com.ztemt. isNubiaLoggedIn reads the flag only while such an
 * account exists and clears it otherwise, so removing the account also resets the stored login.
 * Device detection compares the channel id and does not look at the context.
 */
package com.zalnera.androidphone.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.android.util.PreferenceStore;
import com.jalvatia.v4.api2.DataFacade;

/**
 * 努比亚账户
 *
 */
public class NubiaAccountUtil {
	//判断是不是努比亚
	public static boolean isNubiaDevice(Context context){
		// Compares the channel id from DataFacade with the string "192"; a null channel id gives
		// false.
		return "192".equals(DataFacade.getChannelId());
	}
	
	public static void clearNubiaLogin(Context context){
		SharedPreferences.Editor editor = PreferenceStore.getEditor(context);
		editor.putBoolean("NUBIA_LOGIN_PREF", false);
        editor.commit();
	}
	
	public static void setNubiaLogin(Context context) {
		SharedPreferences.Editor editor = PreferenceStore.getEditor(context);
	    editor.putBoolean("NUBIA_LOGIN_PREF", true);
        editor.commit();
	}
	//判断中兴努比亚用户已登陆
	public static boolean isNubiaLoggedIn(Context context){
		boolean bRet=false;
		//判断系统是否安装了中兴账户
		if(hasZteAccount(context)){
			SharedPreferences preferences=PreferenceStore.getPreferences(context);
			bRet =  preferences.getBoolean("NUBIA_LOGIN_PREF", false);
		}else{//未安装中兴账户
			// Clearing here keeps a stored true from surviving once no com.ztemt account is
			// present.
			clearNubiaLogin(context);
		}
    	return bRet;
	}
	
	public static boolean hasZteAccount(Context context){
		AccountManager mAccountManager = AccountManager.get(context);
        Account[] accounts = mAccountManager.getAccountsByType("com.ztemt");
        return accounts.length > 0;
	}
	
	public static String getZteAccountName(Context context){
		AccountManager mAccountManager = AccountManager.get(context);
        Account[] accounts = mAccountManager.getAccountsByType("com.ztemt");
        // With several accounts the first name is returned; with none, a fixed failure message is
        // returned instead of null.
        return 0 < accounts.length ? accounts[0].name : "获取帐号失败";
	}
}
