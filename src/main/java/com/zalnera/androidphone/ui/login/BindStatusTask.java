/*
 * After login, fetches the follow-all status for the stored username in the background. When the
 * server reports err 0, it clears the first-login flag on the main thread. doInBackground and
 * onPostExecute only delegate to checkBindStatus and onBindStatusChecked.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.os.AsyncTask;

import com.zalnera.android.util.HttpUtils;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.login2.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 登陆之后检查关注情况
*/
public class BindStatusTask extends AsyncTask<Void, Void, Boolean> {
    private Context context;

    public BindStatusTask(Context context) {
        this.context = context;
    }
    /**
     * Runs on the background thread; a missing err key reads as 0 through optInt and so counts as
     * success, while malformed JSON gives false.
     */
    protected Boolean checkBindStatus(Void... params) {
        String username = UserPrefs.getUsername(context);
        String url = ApiUrls.getFollowAllUrl(username);
        String data = HttpUtils.get(url, (String) null).getData();
        JSONObject json = null;
        try {
            json = new JSONObject(data);
            int code = json.optInt("err");
            if(code==0){
              return true;
            }else{
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
    protected void onBindStatusChecked(Boolean result) {
        super.onPostExecute(result);
        if(result  ){
          // A false result leaves the first-login flag set.
          UserPrefs.clearFirstLogin(context);//登陆信息不再注册了
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return checkBindStatus(params);
    }

    @Override
    protected void onPostExecute(Boolean freshAvailable) {
        onBindStatusChecked(freshAvailable);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
