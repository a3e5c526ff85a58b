/*
 * Persists the signed-in user's profile, login flags, payment-wallet values, ad and VIP flags,
 * cloud play-history markers and per-file upload state in the shared store returned by
 * PreferenceStore. Most getters and setters wrap one SharedPreferences read, or a one-key edit
 * followed by a synchronous commit, in a try block. On any exception they log it and delete that
 * key through removePref, so the next read falls back to its default instead of failing again. The
 * per-file upload methods differ: they first run validateUploadArgs, then build a key from the
 * stored user name and the file name, and let exceptions reach the caller. Because those keys
 * embed getUsername, upload state written under one name cannot be seen once setUsername stores
 * another.
 */
package com.jalvatia.v4.login2;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.Preconditions;
import com.zalnera.android.util.PreferenceStore;
import com.zalnera.android.util.StringUtils2;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.TripleDesCrypto;

/**
 * Every member is static and nothing is cached in fields, so each call reads or writes the
 * preference file directly and sees the writes committed by earlier calls.
 */
public class UserPrefs {

	private static String firstStartPrefKey = "FIRST_START_PREF";

	private static final String USER_NICK_NAME = "NICK_NAME";
	private static final String USER_AVATAR_URL = "AVATAR_URL_PREF";
	private static final String USER_USER_NAME = "USERNAME_PREF";
	private static final String USER_LOGIN_TIME = "LOGIN_TIME_PREF";
	private static final String USER_YVIP = "yvip";
	private static final String USER_TVIP = "TVIP_PREF";
	private static final String USER_IS_AUTO_LOGIN = "AUTOLOGIN_PREF";
	private static final String USER_IS_AUTO_SAVE = "AUTOSAVE_PREF";
	private static final String USER_IS_LOGGED_IN = "LOGIN_PREF";

	/**
	 * Holds the string that setValidDate writes and getValidDate returns, with "" when it is
	 * unset.
	 */
	private static final String USER_YVIP_DATE = "VALIDDATE_PREF";

	private final static String THRID_APP_NAME = "THRID_APP_NAME";
	private final static String THRID_BIND_NAME = "THRID_BIND_NAME";

	private static final String USER_PASSPORT_THIRDPART = "PASSPORT_THIRDPART";
	private static final String USER_EXPIRED_TIME = "EXPIRED_TIME_PREF";// 过期时间

	private static final String USER_COOKIE = "COOKIE_PREF";

	private static final String REGISTER_PREF = "REGISTER_PREF";
	private static final String FIRST_LOGIN = "FIRST_LOGIN";
	/**
	 * Holds the output of encryptText, not the plain password; only setPassword and getPassword
	 * touch it, and they encrypt and decrypt around it.
	 */
	private static final String NEW_PASSWORD_PREF = "PASSWORD_PREF_NEW";

	private static final String USER_SCORE = "SCORE_PREF";
	private static final String USER_EPG_OPEN_STATUS = "EPG_OPEN_STATUS_PREF";
	private static final String MAIL_BOUND = "MAIL_BOUND";
	private static final String PHONE_BOUND = "PHONE_BOUND";
	private static final String USER_TOKEN = "TOKEN_PREF";
	private static final String USER_TIME = "TIME_PREF";
	private static final String USER_VIP = "VIP_PREF";
	private static final String GENDER = "GENDER_PREF";
	private static final String USER_PROVINCE = "PROVINCE_PREF";
	private static final String USER_CITY = "CITY_PREF";
	private static final String USER_BIRTHDAY = "BIRTHDAY_PREF";
	private static final String USER_LEVEL = "LEVEL_PREF";
	private static final String USER_PHONE = "PHONE_PREF";
	private static final String USER_EMAIL = "EMAIL_PREF";
	private static final String START_PPTV_FROM_ALIPAY = "START_PPTV_FROM_ALIPAY_PREF";
	private static final String ALIPAY_WALLET_AUTH_CODE = "ALIPAY_WALLET_AUTH_CODE";
	private static final String ALIPAY_WALLET_APP_ID = "ALIPAY_WALLET_APP_ID";
	private static final String ALIPAY_THIRD_PARTY_TOKEN_TIME = "ALIPAY_THIRD_PARTY_TOKEN_TIME";
	private static final String ALIPAY_THIRD_PARTY_TOKEN = "ALIPAY_THIRD_PARTY_TOKEN_PREF";
	private static final String ALIPAY_WALLET_USER_ID = "ALIPAY_WALLET_USER_ID";

	private static final String HAS_UGSUP_PRIVILEGE = "HAS_UGSUP_PRIVILEGE";
	private static final String HAS_NO_AD_PRIVILEGE = "HAS_NO_AD_PRIVILEGE";
	/**
	 * The play-history key and its ETag are stored under separate keys and are set independently,
	 * so a caller that needs both must write both.
	 */
	private static final String CLOUD_PLAY_HISTORY_KEY = "cloud_play_history_v2_key";
	private static final String CLOUD_PLAY_HISTORY_E_TAG = "cloud_play_history_v2_key_ETag";

	/**
	 * Returns "" when nothing is stored, and null only when the read throws, because name then
	 * keeps its initial null; the failing key is removed, so the following call returns "".
	 */
	public static String getThirdBindName(Context context) {
		String name = null;
		try {
			name = PreferenceStore.getPreferences(context).getString(THRID_BIND_NAME, "");
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, THRID_BIND_NAME);
		}
		return name;
	}

	/**
	 * Checks the arguments first, so an empty file name or a missing user name throws before any
	 * key is built; returns false when the flag was never written.
	 */
	public static boolean isUploadFeatures(Context context, String fileName) {
		validateUploadArgs(context, fileName);
		return PreferenceStore.getPreferences(context).getBoolean(getUploadFeaturesKey(context, fileName), false);
	}

	/**
	 * Follows the same pattern as getThirdBindName: "" when unset, null only on a failed read,
	 * after which the key is deleted.
	 */
	public static String getCloudPlayHistoryKey(Context context) {

		String cloudPlayHistoryKey = null;
		try {
			cloudPlayHistoryKey = PreferenceStore.getPreferences(context).getString(CLOUD_PLAY_HISTORY_KEY, "");
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, CLOUD_PLAY_HISTORY_KEY);
		}
		return cloudPlayHistoryKey;
	}

	/**
	 * Both the state and the value come back as strings, with "-1" for a user and file that have
	 * none stored, so callers compare text rather than numbers.
	 */
	public static String getCalcFileCidState(Context context, String fileName) {
		validateUploadArgs(context, fileName);
		return PreferenceStore.getPreferences(context).getString(getCalcFileCidStateKey(context, fileName), "-1");
	}

	public static String getCloudPlayHistoryETag(Context context) {

		String cloudPlayHistoryETag = null;
		try {
			cloudPlayHistoryETag = PreferenceStore.getPreferences(context).getString(CLOUD_PLAY_HISTORY_E_TAG, "");
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, CLOUD_PLAY_HISTORY_E_TAG);
		}
		return cloudPlayHistoryETag;
	}

	public static String getCalcFileCid(Context context, String fileName) {
		validateUploadArgs(context, fileName);
		return PreferenceStore.getPreferences(context).getString(getCalcFileCidKey(context, fileName), "-1");
	}

	public static String getAlipayThirdPartyToken(Context context) {
		String token = null;
		try {
			token = PreferenceStore.getPreferences(context).getString(ALIPAY_THIRD_PARTY_TOKEN, "");
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, ALIPAY_THIRD_PARTY_TOKEN);
		}
		return token;
	}

	/**
	 * Returns false until setSecondlyUpload stores true; resetFileUploadState writes false back.
	 */
	public static boolean isSecondlyUpload(Context context, String fileName) {
		validateUploadArgs(context, fileName);
		return PreferenceStore.getPreferences(context).getBoolean(getSecondlyUploadKey(context, fileName), false);
	}

	/**
	 * Returns 0 both when no time is stored and when the read fails, so callers cannot tell those
	 * cases apart.
	 */
	public static long getAlipayThirdPartyTokenTime(Context context) {

		long time = 0;

		try {
			time = PreferenceStore.getPreferences(context).getLong(ALIPAY_THIRD_PARTY_TOKEN_TIME, 0);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, ALIPAY_THIRD_PARTY_TOKEN_TIME);
		}

		return time;
	}

	/**
	 * Returns "-1" until setFinalFileIndexName writes a name for this user and file.
	 */
	public static String getFinalFileIndexName(Context context, String fileName) {
		validateUploadArgs(context, fileName);
		return PreferenceStore.getPreferences(context).getString(getFinalFileIndexNameKey(context, fileName), "-1");
	}

	public static String getAlipayWalletUserId(Context context) {
		String token = null;
		try {
			token = PreferenceStore.getPreferences(context).getString(ALIPAY_WALLET_USER_ID, "");
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, ALIPAY_WALLET_USER_ID);
		}
		return token;
	}

	/**
	 * Validates once before any write, so a bad name or a signed-out user leaves all three keys
	 * untouched; each setter then checks again. Only the indexed flag, the fid and the
	 * secondly-upload flag are reset. The md5, progress, status, cid and feature values keep what
	 * was stored. After the reset getUploadFid returns "-1", the same as a key that was never
	 * written.
	 */
	public static void resetFileUploadState(Context context, String fileName) {
		validateUploadArgs(context, fileName);
		setUploadFileIndexed(context, fileName, false);
		setUploadFid(context, fileName, "-1");
		setSecondlyUpload(context, fileName, false);
	}

	public static String getAlipayWalletAuthCode(Context context) {
		String token = null;
		try {
			token = PreferenceStore.getPreferences(context).getString(ALIPAY_WALLET_AUTH_CODE, "");
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, ALIPAY_WALLET_AUTH_CODE);
		}
		return token;
	}

	/**
	 * SharedPreferences treats putString with a null value as removing the key, so a null token
	 * later reads back as "" from getAlipayThirdPartyToken.
	 */
	public static void setAlipayThirdPartyToken(Context context, String token) {
		try {
			Editor editor = PreferenceStore.getEditor(context);
			editor.putString(ALIPAY_THIRD_PARTY_TOKEN, token);
			editor.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, ALIPAY_THIRD_PARTY_TOKEN);
		}
	}

	/**
	 * The default is "", and null is returned only when the read throws.
	 */
	public static String getAlipayWalletAppId(Context context) {
		String appid = null;

		try {
			appid = PreferenceStore.getPreferences(context).getString(ALIPAY_WALLET_APP_ID, "");
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, ALIPAY_WALLET_APP_ID);
		}

		return appid;
	}

	public static void setAlipayWalletUserId(Context context, String token) {
		try {
			Editor editor = PreferenceStore.getEditor(context);
			editor.putString(ALIPAY_WALLET_USER_ID, token);
			editor.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, ALIPAY_WALLET_USER_ID);
		}
	}

	public static void setAlipayWalletAuthCode(Context context, String token) {
		try {
			Editor editor = PreferenceStore.getEditor(context);
			editor.putString(ALIPAY_WALLET_AUTH_CODE, token);
			editor.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, ALIPAY_WALLET_AUTH_CODE);
		}
	}

	/**
	 * Returns false until setStartPptvFromAlipay stores true; isStartedFromAlipay hands on to this
	 * method.
	 */
	public static boolean isStartPptvFromAlipay(Context context) {

		boolean isStart = false;

		try {
			isStart = PreferenceStore.getPreferences(context).getBoolean(START_PPTV_FROM_ALIPAY, false);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, START_PPTV_FROM_ALIPAY);
		}

		return isStart;
	}

	public static void setAlipayWalletAppId(Context context, String token) {
		try {
			Editor editor = PreferenceStore.getEditor(context);
			editor.putString(ALIPAY_WALLET_APP_ID, token);
			editor.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, ALIPAY_WALLET_APP_ID);
		}
	}

	/**
	 * Returns false when unset; isAdFree calls this method, so both report the same flag.
	 */
	public static boolean hasNoAdPrivilege(Context context) {
		boolean hasNoAdPrivilege = false;

		try {
			hasNoAdPrivilege = PreferenceStore.getPreferences(context).getBoolean(HAS_NO_AD_PRIVILEGE, false);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, HAS_NO_AD_PRIVILEGE);
		}

		return hasNoAdPrivilege;
	}

	/**
	 * Ignores the context and returns the same constant key each time, so the long overload of
	 * setLastAdFreeHintTime and getLastAdFreeHintTime share one value for every user name.
	 */
	private static String getLastAdFreeHintKey(Context context) {
		return "last_time_see_ad_free_hint";
	}

	/**
	 * Used by the catch blocks of the other accessors. If the removal itself fails it only logs
	 * and does not rethrow, so an accessor's error path ends quietly.
	 */
	private static void removePref(Context context, String key) {
		try {
			Editor editor = PreferenceStore.getEditor(context);
			editor.remove(key);
			editor.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	/**
	 * Submits a new CookieSaver built from the context to BackgroundExecutor and returns without
	 * waiting for it to finish.
	 */
	private static void scheduleSync(Context context) {
		BackgroundExecutor.submit(new CookieSaver(context));
	}

	/**
	 * Checks in order: a null context through Preconditions, then an empty file name
	 * (IllegalArgumentException), then an empty stored user name (IllegalStateException). The last
	 * check means each per-file key starts with a non-empty user name.
	 */
	private static void validateUploadArgs(Context context, String fileName) {
		Preconditions.checkNotNull(context);
		if (StringUtils2.isEmpty(fileName)) {
			throw new IllegalArgumentException("local file path is empty");
		}
		if (StringUtils2.isEmpty(getUsername(context))) {
			throw new IllegalStateException("usr must login first");
		}
	}

	/**
	 * Per-file keys have the form userName_fileName_suffix. For user "u1" and file "/sdcard/a.mp4"
	 * this gives "u1_/sdcard/a.mp4_cloud_file_status". Changing a suffix or the stored user name
	 * leaves earlier values in the file but out of reach.
	 */
	private static String getCloudFileStatusKey(Context context, String fileName) {
		return getUsername(context) + "_" + fileName + "_cloud_file_status";
	}

	private static String getUploadProgressKey(Context context, String fileName) {
		return getUsername(context) + "_" + fileName + "_upload_file_progress";
	}

	private static String getUploadMd5Key(Context context, String fileName) {
		return getUsername(context) + "_" + fileName + "_upload_file_md5";
	}

	private static String getUploadMd5UploadedStateKey(Context context, String fileName) {
		return getUsername(context) + "_" + fileName + "_upload_file_md5_uploaded_state";
	}

	/**
	 * The suffix differs from the one in getUploadFeatureZalneraKey, so the boolean features flag
	 * and the feature string are kept apart for the same file.
	 */
	private static String getUploadFeaturesKey(Context context, String fileName) {
		return getUsername(context) + "_" + fileName + "_upload_file_features";
	}

	private static String getCalcFileCidStateKey(Context context, String fileName) {
		return getUsername(context) + "_" + fileName + "_calc_file_cid_state";
	}

	private static String getCalcFileCidKey(Context context, String fileName) {
		return getUsername(context) + "_" + fileName + "_calc_file_cid";
	}

	private static String getUploadFileIndexKey(Context context, String fileName) {
		return getUsername(context) + "_" + fileName + "_upload_file_index";
	}

	private static String getFinalFileIndexNameKey(Context context, String fileName) {
		return getUsername(context) + "_" + fileName + "_upload_final_file_index_name";
	}

	private static String getUploadFileFidKey(Context context, String fileName) {
		return getUsername(context) + "_" + fileName + "_upload_file_fid";
	}

	private static String getUploadFeatureZalneraKey(Context context, String fileName) {
		return getUsername(context) + "_" + fileName + "_upload_file_feature_zalnera";
	}

	private static String getSecondlyUploadKey(Context context, String fileName) {
		return getUsername(context) + "_" + fileName + "_upload_file_secondly_upload";
	}

	/**
	 * Starts at -1 and falls back to -1, so the boxed Long it returns is never null and -1 means
	 * no hint time has been stored.
	 */
	public static Long getLastAdFreeHintTime(Context context) {
		String prefKey = getLastAdFreeHintKey(context);
		Long time = -1l;
		try {
			time = PreferenceStore.getPreferences(context).getLong(prefKey, -1);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, prefKey);
		}
		return time;
	}

	/**
	 * The default is computed at call time as the current epoch time in whole seconds, for example
	 * 1,234,567 ms gives 1234. A missing key therefore reads as the present moment, while a failed
	 * read returns 0 and deletes the key.
	 */
	public static Long getTimestamp(Context context, String key) {
		Long time = 0l;
		try {
			time = PreferenceStore.getPreferences(context).getLong(key, System.currentTimeMillis() / 1000);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, key);
		}
		return time;
	}

	/**
	 * Null or empty input is returned as it is, without calling TripleDesCrypto.
	 */
	private static String encryptText(String value) {
		if (!TextUtils.isEmpty(value)) {
			try {
				value = TripleDesCrypto.encrypt(value, 1);
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
		}
		return value;
	}

	// Stores the value under the current user name as key.
	public static void setLastAdFreeHintTime(Context context, float time) {
		// Rejects a null context before opening the editor. There is no try block, so a commit
		// failure reaches the caller. Java picks this overload only for a float argument; an int
		// or long argument goes to the long overload, which writes the shared constant key.
		Preconditions.checkNotNull(context);
		Editor prefs = PreferenceStore.getEditor(context);
		String username = getUsername(context);
		// getUsername returns null only when its read throws, so this check skips the write in
		// that case.
		if (username != null) {
			prefs.putFloat(username, time).commit();
		}
	}

	/**
	 * Stores an int; getGender returns 0 when nothing has been set.
	 */
	public static void setGender(Context context, int gender) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putInt(GENDER, gender);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, GENDER);
		}
	}

	/**
	 * Read back by getLastAdFreeHintTime. If the write fails the key is deleted, so that getter
	 * then returns -1.
	 */
	public static void setLastAdFreeHintTime(Context context, long time) {
		String prefKey = getLastAdFreeHintKey(context);
		try {
			Editor prefs = PreferenceStore.getEditor(context);
			prefs.putLong(prefKey, time);
			prefs.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, prefKey);
		}
	}

	/**
	 * Unlike the profile setters there is no try block: validation exceptions and storage errors
	 * reach the caller. getUploadFileStatus returns -1 until this has run for the user and file.
	 */
	public static void setUploadFileStatus(Context context, String fileName, int status) {
		validateUploadArgs(context, fileName);
		Editor user = PreferenceStore.getEditor(context);
		user.putInt(getCloudFileStatusKey(context, fileName), status).commit();
	}

	/**
	 * Writes any key the caller names and pairs with getTimestamp. If the write fails the key is
	 * deleted, so getTimestamp then returns the current time in seconds.
	 */
	public static void setLongValue(Context context, String key, long value) {
		try {
			Editor preferences = PreferenceStore.getEditor(context);
			preferences.putLong(key, value);
			preferences.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, key);
		}
	}

	/**
	 * The md5 stays stored across resetFileUploadState, which does not touch this key.
	 */
	public static void setUploadFileMd5(Context context, String fileName, String md5) {
		validateUploadArgs(context, fileName);
		Editor user = PreferenceStore.getEditor(context);
		user.putString(getUploadMd5Key(context, fileName), md5).commit();
	}

	/**
	 * resetFileUploadState calls this with false; isUploadFileIndexed returns false for a file
	 * that was never marked.
	 */
	public static void setUploadFileIndexed(Context context, String fileName, boolean indexed) {
		validateUploadArgs(context, fileName);
		Editor user = PreferenceStore.getEditor(context);
		user.putBoolean(getUploadFileIndexKey(context, fileName), indexed).commit();
	}

	/**
	 * isAutoLogin treats a missing key as true, so storing false is the only way shown here to
	 * make it report false on a normal read.
	 */
	public static void setAutoLogin(Context context, boolean autoLogin) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putBoolean(USER_IS_AUTO_LOGIN, autoLogin);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_IS_AUTO_LOGIN);
		}
	}

	/**
	 * Takes the flag before the context, the reverse of the other setters, so the arguments must
	 * be passed in that order.
	 */
	public static void setYvip(boolean yvip, Context context) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putBoolean(USER_YVIP, yvip);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_YVIP);
		}
	}

	/**
	 * Returns "" when no name is stored and null only when the read throws. validateUploadArgs and
	 * each per-file key builder call this method, so its value decides which upload state is
	 * visible. getUserName and getUserId hand on to it.
	 */
	public static String getUsername(Context context) {
		String userName = null;
		try {
			userName = PreferenceStore.getPreferences(context).getString(USER_USER_NAME, "");
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_USER_NAME);
		}
		return userName;
	}

	/**
	 * Null or empty stored text is returned without calling TripleDesCrypto, so an unset password
	 * comes back as "".
	 */
	private static String decryptText(String value) {
		if (!TextUtils.isEmpty(value)) {
			try {
				value = TripleDesCrypto.decrypt(value, 1);
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
		}
		return value;
	}

	/**
	 * getEpgOpenStatus returns 0 until an int has been stored here.
	 */
	public static void setEpgOpenStatus(Context context, int status) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putInt(USER_EPG_OPEN_STATUS, status);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_EPG_OPEN_STATUS);
		}
	}

	/**
	 * Pairs with getTime, which returns 0 when the key is unset or after a failed read.
	 */
	public static void setTime(Context context, long time) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putLong(USER_TIME, time);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_TIME);
		}
	}

	/**
	 * scheduleSync sits outside the try block, so the background task is submitted even when the
	 * write failed and the key was removed. Storing a new name also changes which per-file upload
	 * keys are built.
	 */
	public static void setUsername(Context context, String userName) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putString(USER_USER_NAME, userName);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_USER_NAME);
		}

		scheduleSync(context);
	}

	/**
	 * resetFileUploadState writes "-1" through this method, the same text getUploadFid returns for
	 * a key that was never written.
	 */
	public static void setUploadFid(Context context, String fileName, String fid) {
		validateUploadArgs(context, fileName);
		Editor user = PreferenceStore.getEditor(context);
		user.putString(getUploadFileFidKey(context, fileName), fid).commit();
	}

	public static void setUploadMd5Uploaded(Context context, String fileName, boolean uploaded) {
		validateUploadArgs(context, fileName);
		Editor user = PreferenceStore.getEditor(context);
		user.putBoolean(getUploadMd5UploadedStateKey(context, fileName), uploaded).commit();
	}

	/**
	 * getUploadProgress returns -1 when nothing is recorded, so a returned 0 is a stored zero and
	 * not a missing value.
	 */
	public static void setUploadProgress(Context context, String fileName, long progress) {
		validateUploadArgs(context, fileName);
		Editor user = PreferenceStore.getEditor(context);
		user.putLong(getUploadProgressKey(context, fileName), progress).commit();
	}

	public static void setAutoSave(Context context, boolean autoSave) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putBoolean(USER_IS_AUTO_SAVE, autoSave);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_IS_AUTO_SAVE);
		}
	}

	/**
	 * Pairs with getLoginTime, which returns 0 when unset.
	 */
	public static void setLoginTime(Context context, long time) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putLong(USER_LOGIN_TIME, time);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_LOGIN_TIME);
		}
	}

	/**
	 * Stores whatever encryptText returns. A null password stays null, and putString treats null
	 * as removing the key, so getPassword then returns "".
	 */
	public static void setPassword(Context context, String password) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putString(NEW_PASSWORD_PREF, encryptText(password));
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, NEW_PASSWORD_PREF);
		}
	}

	/**
	 * getUploadFeatureZalnera returns "-1" until a string is stored here.
	 */
	public static void setUploadFeatureZalnera(Context context, String fileName, String featureZalnera) {
		validateUploadArgs(context, fileName);
		Editor user = PreferenceStore.getEditor(context);
		user.putString(getUploadFeatureZalneraKey(context, fileName), featureZalnera).commit();
	}

	/**
	 * Separate from setUploadFeatureZalnera: this stores a boolean flag under its own suffix.
	 */
	public static void setUploadFeatures(Context context, String fileName, boolean uploadFeature) {
		validateUploadArgs(context, fileName);
		Editor user = PreferenceStore.getEditor(context);
		user.putBoolean(getUploadFeaturesKey(context, fileName), uploadFeature).commit();
	}

	/**
	 * The flag is read by isTvip, and through it by isVip, isMember and getUserStatus.
	 */
	public static void setTvip(Context context, boolean isTVIP) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putBoolean(USER_TVIP, isTVIP);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_TVIP);
		}
	}

	/**
	 * Returns true until clearFirstLogin stores false. A failed read also returns true and deletes
	 * the key, so the first-login state comes back on later calls too.
	 */
	public static boolean isFirstLogin(Context context) {
		boolean isFirstLogin = true;
		try {
			isFirstLogin = PreferenceStore.getPreferences(context).getBoolean(FIRST_LOGIN, true);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, FIRST_LOGIN);
		}
		return isFirstLogin;
	}

	/**
	 * Writing false ends the first-login state. Only removing the key, as the catch paths do,
	 * brings back the true default.
	 */
	public static void clearFirstLogin(Context context) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putBoolean(FIRST_LOGIN, false);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, FIRST_LOGIN);
		}
	}

	/**
	 * Pairs with getExpiredTime, which returns 0 when unset.
	 */
	public static void setExpiredTime(Context context, long expiredTime) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putLong(USER_EXPIRED_TIME, expiredTime);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_EXPIRED_TIME);
		}
	}

	/**
	 * A null or empty value removes the key instead of storing it, so getVip returns "" either
	 * way. Any other string is stored as given, without parsing.
	 */
	public static void setVip(Context context, String vip) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			if (TextUtils.isEmpty(vip))
				user.remove(USER_VIP);
			else
				user.putString(USER_VIP, vip);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_VIP);
		}
	}

	/**
	 * getCalcFileCidState returns "-1" until a state string is stored for this user and file.
	 */
	public static void setCalcFileCidState(Context context, String fileName, String cidState) {
		validateUploadArgs(context, fileName);
		Editor user = PreferenceStore.getEditor(context);
		user.putString(getCalcFileCidStateKey(context, fileName), cidState).commit();
	}

	/**
	 * resetFileUploadState writes false through this method.
	 */
	public static void setSecondlyUpload(Context context, String fileName, boolean secondlyUpload) {
		validateUploadArgs(context, fileName);
		Editor user = PreferenceStore.getEditor(context);
		user.putBoolean(getSecondlyUploadKey(context, fileName), secondlyUpload).commit();
	}

	/**
	 * getUserStatus checks this flag first: false gives "0" whatever the VIP flag holds.
	 */
	public static void setLoggedIn(Context context, boolean isLoggedIn) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putBoolean(USER_IS_LOGGED_IN, isLoggedIn);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_IS_LOGGED_IN);
		}
	}

	/**
	 * decryptText catches its own errors, so this catch block covers failures in getPreferences or
	 * getString, such as a non-string value under the key. In that case null is returned and the
	 * key is deleted.
	 */
	public static String getPassword(Context context) {
		String password = null;
		try {
			password = decryptText(PreferenceStore.getPreferences(context).getString(NEW_PASSWORD_PREF, ""));
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, NEW_PASSWORD_PREF);
		}
		return password;
	}

	/**
	 * Read back by getAlipayThirdPartyTokenTime, which returns 0 when unset.
	 */
	public static void setAlipayThirdPartyTokenTime(Context context, long time) {

		try {
			Editor preferences = PreferenceStore.getEditor(context);
			preferences.putLong(ALIPAY_THIRD_PARTY_TOKEN_TIME, time);
			preferences.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, ALIPAY_THIRD_PARTY_TOKEN_TIME);
		}

	}

	/**
	 * A null or empty value removes the key, and getProvince then returns its default of null, not
	 * "".
	 */
	public static void setProvince(Context context, String provice) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			if (TextUtils.isEmpty(provice)) {
				user.remove(USER_PROVINCE);
			} else {
				user.putString(USER_PROVINCE, provice);
			}
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_PROVINCE);
		}
	}

	/**
	 * getCalcFileCid returns "-1" until a cid is stored for this user and file.
	 */
	public static void setCalcFileCid(Context context, String fileName, String cid) {
		validateUploadArgs(context, fileName);
		Editor user = PreferenceStore.getEditor(context);
		user.putString(getCalcFileCidKey(context, fileName), cid).commit();
	}

	/**
	 * Stores only the flag, with no reader among the accessors shown here.
	 */
	public static void setRegistered(Context context, boolean isRegistered) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putBoolean(REGISTER_PREF, isRegistered);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, REGISTER_PREF);
		}
	}

	/**
	 * Works like setProvince: an empty value removes the key, so getCity returns null.
	 */
	public static void setCity(Context context, String city) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			if (TextUtils.isEmpty(city)) {
				user.remove(USER_CITY);
			} else {
				user.putString(USER_CITY, city);
			}
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_CITY);
		}
	}

	/**
	 * The name is stored per user and per file, so getFinalFileIndexName sees it only while the
	 * same user name is stored.
	 */
	public static void setFinalFileIndexName(Context context, String fileName, String fileIndexName) {
		validateUploadArgs(context, fileName);
		Editor user = PreferenceStore.getEditor(context);
		user.putString(getFinalFileIndexNameKey(context, fileName), fileIndexName).commit();
	}

	/**
	 * Stores the boolean under MAIL_BOUND; a failed write deletes the key.
	 */
	public static void setMailBound(Context context, boolean isBound) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putBoolean(MAIL_BOUND, isBound);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, MAIL_BOUND);
		}
	}

	/**
	 * A missing key reads as true, but a failed read returns the initial false and deletes the
	 * key. For example, a first call that hits a ClassCastException returns false, and the next
	 * call finds no key and returns true.
	 */
	public static boolean isAutoLogin(Context context) {
		boolean isAutoLogin = false;
		try {
			isAutoLogin = PreferenceStore.getPreferences(context).getBoolean(USER_IS_AUTO_LOGIN, true);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_IS_AUTO_LOGIN);
		}
		return isAutoLogin;
	}

	/**
	 * Works like setProvince: an empty birthday removes the key, so getBirthday returns null.
	 */
	public static void setBirthday(Context context, String birthday) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			if (TextUtils.isEmpty(birthday)) {
				user.remove(USER_BIRTHDAY);
			} else {
				user.putString(USER_BIRTHDAY, birthday);
			}
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_BIRTHDAY);
		}
	}

	public static void setPhoneBound(Context context, boolean isPhoneBound) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putBoolean(PHONE_BOUND, isPhoneBound);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, PHONE_BOUND);
		}
	}

	/**
	 * Same defaults as isAutoLogin: true when the key is missing, false for a read that throws.
	 */
	public static boolean isAutoSave(Context context) {
		boolean isAutoSave = false;
		try {
			isAutoSave = PreferenceStore.getPreferences(context).getBoolean(USER_IS_AUTO_SAVE, true);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_IS_AUTO_SAVE);
		}
		return isAutoSave;
	}

	/**
	 * Returns "" when unset or cleared through setVip; null only when the read throws.
	 */
	public static String getVip(Context context) {
		String vipEndTime = null;
		try {
			vipEndTime = PreferenceStore.getPreferences(context).getString(USER_VIP, "");
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_VIP);
		}
		return vipEndTime;
	}

	/**
	 * The score is stored as a string and is not parsed.
	 */
	public static void setScore(Context context, String score) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putString(USER_SCORE, score);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_SCORE);
		}
	}

	/**
	 * isPassportThirdpart, and through it isThirdPartyLogin, return false until true is stored
	 * here.
	 */
	public static void setPassportThirdpart(Context context, boolean isThird) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putBoolean(USER_PASSPORT_THIRDPART, isThird);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_PASSPORT_THIRDPART);
		}

	}

	/**
	 * Returns 0 both when unset and after a failed read.
	 */
	public static int getGender(Context context) {

		int gender = 0;
		try {
			gender = PreferenceStore.getPreferences(context).getInt(GENDER, 0);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, GENDER);
		}
		return gender;
	}

	/**
	 * getAvatarUrl has a null default, so a URL that was never set reads as null, not "".
	 */
	public static void setAvatarUrl(Context context, String avatarUrl) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putString(USER_AVATAR_URL, avatarUrl);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_AVATAR_URL);
		}
	}

	public static void setStartPptvFromAlipay(Context context, boolean start) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putBoolean(START_PPTV_FROM_ALIPAY, start);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, START_PPTV_FROM_ALIPAY);
		}
	}

	/**
	 * Defaults to null, unlike most string getters here, so callers must check for null before
	 * using the value.
	 */
	public static String getProvince(Context context) {
		String provice = null;
		try {
			provice = PreferenceStore.getPreferences(context).getString(USER_PROVINCE, null);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_PROVINCE);
		}
		return provice;
	}

	public static void setLevel(Context context, String level) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putString(USER_LEVEL, level);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_LEVEL);
		}
	}

	/**
	 * Read through hasNoAdPrivilege and isAdFree.
	 */
	public static void setNoAdPrivilege(Context context, boolean privilege) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putBoolean(HAS_NO_AD_PRIVILEGE, privilege);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, HAS_NO_AD_PRIVILEGE);
		}
	}

	/**
	 * Defaults to null, like getProvince.
	 */
	public static String getCity(Context context) {
		String city = null;
		try {
			city = PreferenceStore.getPreferences(context).getString(USER_CITY, null);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_CITY);
		}
		return city;
	}

	public static void setValidDate(Context context, String validDate) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putString(USER_YVIP_DATE, validDate);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_YVIP_DATE);
		}
	}

	/**
	 * Stores the boolean under HAS_UGSUP_PRIVILEGE; a failed write deletes the key.
	 */
	public static void setUgsupPrivilege(Context context, boolean mHasUgsupPrivilege) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putBoolean(HAS_UGSUP_PRIVILEGE, mHasUgsupPrivilege);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, HAS_UGSUP_PRIVILEGE);
		}
	}

	/**
	 * Defaults to null, like getProvince and getCity.
	 */
	public static String getBirthday(Context context) {
		String birthday = null;
		try {
			birthday = PreferenceStore.getPreferences(context).getString(USER_BIRTHDAY, null);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_BIRTHDAY);
		}
		return birthday;
	}

	/**
	 * getToken returns "" when nothing is stored.
	 */
	public static void setToken(Context context, String token) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putString(USER_TOKEN, token);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_TOKEN);
		}
	}

	public static void setPhone(Context context, String phoneNum) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putString(USER_PHONE, phoneNum);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_PHONE);
		}
	}

	/**
	 * Returns false when unset or after a failed read; isVip, isMember and getUserStatus depend on
	 * this value.
	 */
	public static boolean isTvip(Context context) {
		boolean isTvip = false;
		try {
			isTvip = PreferenceStore.getPreferences(context).getBoolean(USER_TVIP, false);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_TVIP);
		}
		return isTvip;
	}

	public static void setEmail(Context context, String email) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putString(USER_EMAIL, email);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_EMAIL);
		}
	}

	/**
	 * Returns false when unset or after a failed read, so getUserStatus then reports "0".
	 */
	public static boolean isLoggedIn(Context context) {
		boolean isLoggedIn = false;
		try {
			isLoggedIn = PreferenceStore.getPreferences(context).getBoolean(USER_IS_LOGGED_IN, false);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_IS_LOGGED_IN);
		}
		return isLoggedIn;
	}

	/**
	 * Returns null when no URL is stored; getFaceUrl returns the same value.
	 */
	public static String getAvatarUrl(Context context) {
		String avatarUrl = null;
		try {
			avatarUrl = PreferenceStore.getPreferences(context).getString(USER_AVATAR_URL, null);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_AVATAR_URL);
		}
		return avatarUrl;
	}

	public static void setNickName(Context context, String nickName) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putString(USER_NICK_NAME, nickName);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_NICK_NAME);
		}
	}

	/**
	 * Returns 0 when unset or after a failed read.
	 */
	public static long getTime(Context context) {
		long time = 0;
		try {
			time = PreferenceStore.getPreferences(context).getLong(USER_TIME, 0);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_TIME);
		}
		return time;
	}

	public static void setThirdAppName(Context context, String appName) {

		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putString(THRID_APP_NAME, appName);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, THRID_APP_NAME);
		}
	}

	/**
	 * Starts at "", so unlike most getters here it returns "" even when the read throws.
	 */
	public static String getValidDate(Context context) {
		String validDate = "";
		try {
			validDate = PreferenceStore.getPreferences(context).getString(USER_YVIP_DATE, "");
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_YVIP_DATE);
		}
		return validDate;
	}

	public static void setThirdBindName(Context context, String name) {

		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putString(THRID_BIND_NAME, name);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, THRID_BIND_NAME);
		}
	}

	/**
	 * Returns 0 when no login time has been stored.
	 */
	public static long getLoginTime(Context context) {
		long loginTime = 0;
		try {
			loginTime = PreferenceStore.getPreferences(context).getLong(USER_LOGIN_TIME, 0l);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_LOGIN_TIME);
		}
		return loginTime;
	}

	public static void setCloudPlayHistoryKey(Context context, String cloudPlayHistoryKey) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putString(CLOUD_PLAY_HISTORY_KEY, cloudPlayHistoryKey);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, CLOUD_PLAY_HISTORY_KEY);
		}
	}

	public static long getExpiredTime(Context context) {
		long expiredTime = 0;
		try {
			expiredTime = PreferenceStore.getPreferences(context).getLong(USER_EXPIRED_TIME, 0);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_EXPIRED_TIME);
		}
		return expiredTime;
	}

	public static void setCloudPlayHistoryETag(Context context, String cloudPlayHistoryETag) {
		try {
			Editor user = PreferenceStore.getEditor(context);
			user.putString(CLOUD_PLAY_HISTORY_E_TAG, cloudPlayHistoryETag);
			user.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, CLOUD_PLAY_HISTORY_E_TAG);
		}
	}

	public static int getEpgOpenStatus(Context context) {
		int status = 0;
		try {
			status = PreferenceStore.getPreferences(context).getInt(USER_EPG_OPEN_STATUS, 0);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_EPG_OPEN_STATUS);
		}
		return status;
	}

	/**
	 * Returns -1 when no status has been stored for this user and file.
	 */
	public static int getUploadFileStatus(Context context, String fileName) {
		validateUploadArgs(context, fileName);
		return PreferenceStore.getPreferences(context).getInt(getCloudFileStatusKey(context, fileName), -1);
	}

	/**
	 * -1 stands for no recorded progress; see setUploadProgress.
	 */
	public static long getUploadProgress(Context context, String fileName) {
		validateUploadArgs(context, fileName);
		return PreferenceStore.getPreferences(context).getLong(getUploadProgressKey(context, fileName), -1);
	}

	public static String getToken(Context context) {
		String token = null;
		try {
			token = PreferenceStore.getPreferences(context).getString(USER_TOKEN, "");
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_TOKEN);
		}
		return token;
	}

	/**
	 * Has three outcomes: the stored string, null when the key is missing, and "" after a failed
	 * read, which also deletes the key.
	 */
	public static String getCookie(Context context) {
		String cookie = null;
		try {
			cookie = PreferenceStore.getPreferences(context).getString(USER_COOKIE, null);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_COOKIE);
			cookie = "";
		}
		return cookie;
	}

	/**
	 * Returns "-1" when no md5 is stored, the same fallback string the other per-file getters use.
	 */
	public static String getUploadFileMd5(Context context, String fileName) {
		validateUploadArgs(context, fileName);
		return PreferenceStore.getPreferences(context).getString(getUploadMd5Key(context, fileName), "-1");
	}

	public static String getPhone(Context context) {
		String phone = null;
		try {
			phone = PreferenceStore.getPreferences(context).getString(USER_PHONE, "");
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_PHONE);
		}
		return phone;
	}

	/**
	 * Returns false until setUploadFileIndexed stores true.
	 */
	public static boolean isUploadFileIndexed(Context context, String fileName) {
		validateUploadArgs(context, fileName);
		return PreferenceStore.getPreferences(context).getBoolean(getUploadFileIndexKey(context, fileName), false);
	}

	public static String getEmail(Context context) {
		String email = null;
		try {
			email = PreferenceStore.getPreferences(context).getString(USER_EMAIL, "");
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_EMAIL);
		}
		return email;
	}

	/**
	 * Returns "-1" both for a key that was never written and after resetFileUploadState, so the
	 * two cases look the same.
	 */
	public static String getUploadFid(Context context, String fileName) {
		validateUploadArgs(context, fileName);
		return PreferenceStore.getPreferences(context).getString(getUploadFileFidKey(context, fileName), "-1");
	}

	public static String getUploadFeatureZalnera(Context context, String fileName) {
		validateUploadArgs(context, fileName);
		return PreferenceStore.getPreferences(context).getString(getUploadFeatureZalneraKey(context, fileName), "-1");
	}

	/**
	 * Returns false when unset or after a failed read.
	 */
	public static boolean isPassportThirdpart(Context context) {
		boolean isThridPart = false;
		try {
			isThridPart = PreferenceStore.getPreferences(context).getBoolean(USER_PASSPORT_THIRDPART, false);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_PASSPORT_THIRDPART);
		}
		return isThridPart;
	}

	public static String getNickName(Context context) {
		String nickName = null;
		try {
			nickName = PreferenceStore.getPreferences(context).getString(USER_NICK_NAME, "");
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removePref(context, USER_NICK_NAME);
		}
		return nickName;
	}

	/**
	 * Returns false until setUploadMd5Uploaded stores true.
	 */
	public static boolean isUploadMd5Uploaded(Context context, String fileName) {
		validateUploadArgs(context, fileName);
		return PreferenceStore.getPreferences(context).getBoolean(getUploadMd5UploadedStateKey(context, fileName), false);
	}

	// The names below are the ones the screens call; each reads or writes the same key as the
	// method it hands on to.

	public static String getUserName(Context context) {
		// Differs from getUsername only in the case of one letter; both read USER_USER_NAME.
		return getUsername(context);
	}

	/** The social service's user id is the user name. */
	public static String getUserId(Context context) {
		return getUsername(context);
	}

	/**
	 * Returns "" when unset, as getNickName does.
	 */
	public static String getNickname(Context context) {
		return getNickName(context);
	}

	public static String getFaceUrl(Context context) {
		return getAvatarUrl(context);
	}

	/**
	 * Reads THRID_BIND_NAME, which is set through setThirdBindName.
	 */
	public static String getThirdPartyNickname(Context context) {
		return getThirdBindName(context);
	}

	public static boolean isThirdPartyLogin(Context context) {
		return isPassportThirdpart(context);
	}

	/**
	 * Inherits isAutoLogin's true default for a missing key.
	 */
	public static boolean isAutoLoginEnabled(Context context) {
		return isAutoLogin(context);
	}

	public static boolean isStartedFromAlipay(Context context) {
		return isStartPptvFromAlipay(context);
	}

	public static void setAlipayLaunch(Context context, boolean launch) {
		setStartPptvFromAlipay(context, launch);
	}

	public static void setAlipayUserId(Context context, String userId) {
		setAlipayWalletUserId(context, userId);
	}

	public static void setAlipayAuthCode(Context context, String authCode) {
		setAlipayWalletAuthCode(context, authCode);
	}

	public static void setAlipayAppId(Context context, String appId) {
		setAlipayWalletAppId(context, appId);
	}

	public static boolean isAdFree(Context context) {
		return hasNoAdPrivilege(context);
	}

	/** VIP, as sign-in stored it (setTvip). */
	public static boolean isVip(Context context) {
		// Reads USER_TVIP through isTvip; the string stored by setVip is not consulted.
		return isTvip(context);
	}

	/**
	 * Uses the same flag as isVip, so the two always return the same value.
	 */
	public static boolean isMember(Context context) {
		return isTvip(context);
	}

	/** "2" for a signed-in VIP, "1" for another signed-in user, "0" when signed out. */
	public static String getUserStatus(Context context) {
		// Checks isLoggedIn first, so the VIP flag matters only for a signed-in user. For example,
		// logged in with TVIP false gives "1", and logged out with TVIP true gives "0".
		return !isLoggedIn(context) ? "0" : isTvip(context) ? "2" : "1";
	}

	public static String getCareer(Context context) {
		// There is no try block, so a non-string value under CAREER_PREF throws ClassCastException
		// to the caller; returns "" when unset.
		return PreferenceStore.getPreferences(context).getString(USER_CAREER, "");
	}

	public static String getRegisterDate(Context context) {
		// Same handling as getCareer: "" when unset and no catch.
		return PreferenceStore.getPreferences(context).getString(USER_REGISTER_DATE, "");
	}

	/** The user's points, as the profile sync last read them. */
	public static void setUserFloatValue(Context context, float points) {
		// Opens an editor, writes the float and commits in one chain. The boolean result of commit
		// is ignored, and exceptions reach the caller.
		PreferenceStore.getEditor(context).putFloat(USER_POINTS, points).commit();
	}

	/**
	 * Declared after the methods that use them, which Java allows because method bodies may refer
	 * to fields declared later in the class.
	 */
	private static final String USER_CAREER = "CAREER_PREF";
	private static final String USER_REGISTER_DATE = "REGISTER_DATE_PREF";
	private static final String USER_POINTS = "POINTS_PREF";
}
