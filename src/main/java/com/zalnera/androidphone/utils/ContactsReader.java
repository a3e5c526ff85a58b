/*
 * Reads name and number pairs from the phone's contacts provider and from the SIM card's contact
 * table, and wraps each row that has a non-empty number in a UserProfile. It also checks a
 * number's format against a mobile-number pattern.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.jalvatia.v4.comment.UserProfile;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactsReader {

	/**
	 * Column order matters: rows are read by index, 0 for the name and 1 for the number.
	 */
	private static final String[] PROJECTION = {
		Phone.DISPLAY_NAME,
		Phone.NUMBER
	};

	public static ArrayList<UserProfile> getAllContacts(Context context){
		ArrayList<UserProfile> ups = new ArrayList<UserProfile>();

		// Phone contacts come first, then SIM contacts; a number held in both places appears
		// twice, since nothing removes duplicates.
		ups.addAll(getPhoneContacts(context));
		ups.addAll(getSimContacts(context));

		return ups;
	}

	/**
	 * 第一位为1
	 * 第二位为3/4/5/8
	 * 后面9位为数字
	 */
	public static boolean isValidPhoneNumber(String numstr){
		// For example, "13812345678" matches, while "12812345678" and any string that isn't
		// exactly 11 digits fail; a null argument throws from matcher. getAllContacts doesn't
		// apply this check.
		Pattern p = Pattern.compile("^[1][3458][0-9]{9}$");
		Matcher m = p.matcher(numstr);
		return m.matches();
	}

	private static ArrayList<UserProfile> getPhoneContacts(Context context){
		ArrayList<UserProfile> ups = new ArrayList<UserProfile>();

		Cursor phoneCursor = context.getContentResolver().query(Phone.CONTENT_URI, PROJECTION, null, null, null);

		// A null cursor gives an empty list rather than an error.
		if(null == phoneCursor) {
			return ups;
		}
		while(phoneCursor.moveToNext()){
			String name = phoneCursor.getString(0);
			String mobile = phoneCursor.getString(1);

			if (!TextUtils.isEmpty(mobile)) {

				UserProfile up = new UserProfile();		
				up.setTag(name);	// 临时存储联系人姓名
				up.setRank(mobile);	// 临时存储联系人号码

				ups.add(up);
			}
		}
		phoneCursor.close();

		return ups;
	}

	private static ArrayList<UserProfile> getSimContacts(Context context){
		ArrayList<UserProfile> ups = new ArrayList<UserProfile>();

		// SIM contacts are queried from the icc/adn content URI with the same projection and the
		// same empty-number filter.
		Cursor simCursor = context.getContentResolver().query(Uri.parse("content://icc/adn"), PROJECTION, null, null, null);

		if(null == simCursor) {
			return ups;
		}

		while (simCursor.moveToNext()) {
			String name = simCursor.getString(0);
			String mobile = simCursor.getString(1);

			if (!TextUtils.isEmpty(mobile)) {
				UserProfile up = new UserProfile();
				up.setTag(name);    // 临时存储联系人姓名
				up.setRank(mobile); // 临时存储联系人号码
				ups.add(up);
			}
		}
		simCursor.close();

		return ups;
	}
}
