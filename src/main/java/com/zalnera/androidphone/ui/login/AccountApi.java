/*
 * Wraps the account server calls made from the login and profile screens. Each profile saver
 * builds a UserProfileParams with one changed field plus the stored username and token. It runs a
 * UserProfileHandler synchronously and returns the BaseResult, or null when the call throws, so
 * callers must check for null and stay off the UI thread. Avatar upload follows the same pattern
 * with HeadPicUploader. logout clears stored credentials, restarts the sync and WAY services and
 * finishes the activity. bindPhoneRemote sends a one-way notice once phone registration succeeds.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.data.way.WAYService;
import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.login2.LoginManager;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.BaseResult;
import com.jalvatia.v4.net.HeadPicUploader;
import com.jalvatia.v4.net.RequestParams;
import com.jalvatia.v4.net.UserProfileHandler;
import com.jalvatia.v4.net.UserProfileParams;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AccountApi {

    /**
     * Uploads the bitmap with the stored credentials; any exception is swallowed and gives null,
     * the same as a missing result.
     */
    public static BaseResult uploadAvatar(Context activity, Bitmap bitmap) {
        BaseResult result = null;
        RequestParams params = new RequestParams(activity);
        params.username = UserPrefs.getUsername(activity);
        params.token = UserPrefs.getToken(activity);
        HeadPicUploader uploader = new HeadPicUploader(params, bitmap);
        try {
            result = uploader.uploadHeadPic(activity);
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    /**
     * Sends city and province together in one request; a thrown error is printed and null is
     * returned.
     */
    public static BaseResult saveRegion(Context activity, String city, String province) {
        UserProfileParams params = new UserProfileParams(activity);
        params.city=city;
        params.province=province;
        params.username = UserPrefs.getUsername(activity);
        params.token = UserPrefs.getToken(activity);

        BaseResult result = null;
        try {
            UserProfileHandler profileHandler = new UserProfileHandler(params);
            result = profileHandler.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The birthday string is passed through as given, with no format check here.
     */
    public static BaseResult saveBirthday(Context activity, String birthday) {
        UserProfileParams params = new UserProfileParams(activity);
        params.birthday = birthday;
        params.username = UserPrefs.getUsername(activity);
        params.token = UserPrefs.getToken(activity);

        BaseResult result = null;
        try {
            UserProfileHandler profileHandler = new UserProfileHandler(params);
            result = profileHandler.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static BaseResult saveNickname(Context activity, String nickname) {
        UserProfileParams params = new UserProfileParams(activity);
        params.nickname = nickname;
        params.username = UserPrefs.getUsername(activity);
        params.token = UserPrefs.getToken(activity);

        BaseResult result = null;
        try {
            UserProfileHandler profileHandler = new UserProfileHandler(params);
            result = profileHandler.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static BaseResult saveGender(Context activity, int index) {
        UserProfileParams params = new UserProfileParams(activity);
        // Gender is sent as the decimal text of the index, so index 1 becomes "1"; no range check
        // is made.
        params.gender = index+"";
        params.username = UserPrefs.getUsername(activity);
        params.token = UserPrefs.getToken(activity);

        BaseResult result = null;
        try {
            UserProfileHandler profileHandler = new UserProfileHandler(params);
            result = profileHandler.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Steps run in this order: the stats upload is flagged with "0", then login state, saved
     * password and token are cleared. Only third-party passport accounts also lose the stored
     * username and the third-party flag.
     */
    public static void logout(Activity activity) {
        AppHelper.startStatsUpload(activity, "0");
        LoginUtils.clearLoginState((Context) activity, (LoginManager) null);
        UserPrefs.setPassword(activity, null);
        UserPrefs.setToken(activity, null);
        if (UserPrefs.isPassportThirdpart(activity)) {
            UserPrefs.setUsername(activity, null);
            UserPrefs.setPassportThirdpart(activity, false);
        }

        // The username is read after the clearing above, so for a third-party account the sync
        // service sees it as it stands after setUsername(null).
        Intent mIntent = new Intent(activity,SyncAdapterService.class);
        mIntent.putExtra("user", UserPrefs.getUsername(activity));
        activity.startService(mIntent);

        Intent wayIntent = new Intent(activity,WAYService.class);
        wayIntent.putExtra("devicetype","aphone");
        wayIntent.setAction("get");
        activity.startService(wayIntent);
        activity.finish();
    }

    public static  void  bindPhoneRemote(String username,Context ctx){
        try {
            String channel = DataFacade.getChannelId();
            // The channel parameter is added only when a channel id exists; it and the username
            // are URL-encoded as UTF-8, so "a b" becomes "a+b".
            String channelParams = "" ;
            if(!TextUtils.isEmpty(channel)){
                channelParams = "&channel="+ URLEncoder.encode(channel, "UTF-8");
            }
            String upgradeurl = "http://vip.example/androidtovip?username="+ URLEncoder.encode(username, "UTF-8")+channelParams;
            HttpURLConnection conn = (HttpURLConnection)new URL(upgradeurl).openConnection();
            try {
                // Reading the response code sends the request; the code is only logged. Any error,
                // from URL building to the network, is dropped silently by the outer catch.
                int vip_code = conn.getResponseCode();
                AppLog.error("bound phone ~ ->" + vip_code);
            } finally {
                // Releases the connection even when reading the code throws.
                conn.disconnect();
            }
        }catch (Exception e){
        }
    }

}
