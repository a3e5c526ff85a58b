/*
 * After login, fetches the user profile in the background and picks the next screen. A profile
 * with a non-empty phoneNumber opens the main screen. Anything else, including network or parse
 * trouble, opens the phone binding screen. Either way the starting activity is then finished, so
 * the context passed to the constructor must be an Activity or the cast fails.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.PhoneNumBindingActivity;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.login2.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 检查是否已绑定根据检查结果跳转到首页或者绑定页面
* 首页入口
*/
public class PhoneBindingCheckTask extends AsyncTask<Void, Void, Boolean> {
    private Context context;

    public PhoneBindingCheckTask(Context context) {
        this.context = context;
    }


    protected Boolean checkPhoneBinding(Void... params) {
        String userName = UserPrefs.getUsername(context);
        String url = ApiUrls.getUserProfileUrl(userName);
        String data = HttpUtils.get(url,(String) null).getData();
        JSONObject json = null;
        try {
            json = new JSONObject(data);
            // errorCode is read as an int and turned into text, so a missing key gives 0 and "0"
            // passes the check.
            String errCode = json.optInt("errorCode")+"";
            if("0".equals(errCode)){
                JSONObject userInfo = json.optJSONObject("result");
                if(userInfo==null){
                    return false;
                }
                String phoneNum = userInfo.optString("phoneNumber");
               // optString returns an empty string, not null, for a missing key, so the emptiness
               // test is what decides here.
               if(phoneNum!=null&&!TextUtils.isEmpty(phoneNum)){
                   return true;
               }else{
                   return false;
               }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void onBindingChecked(Boolean bind) {
        super.onPostExecute(bind);
        if(!bind){
            context.startActivity(new Intent(context, PhoneNumBindingActivity.class));
        }else{
            context.startActivity(new Intent(context, MainFragmentActivity.class));//绑定了的话直接进入首页
        }
        ((Activity)context).finish();

    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return checkPhoneBinding(params);
    }

    @Override
    protected void onPostExecute(Boolean freshAvailable) {
        onBindingChecked(freshAvailable);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
