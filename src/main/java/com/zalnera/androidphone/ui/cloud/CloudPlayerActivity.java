/*
 * Screen that lists the user's cloud videos. onCreate starts LoginActivity if no one is logged in
 * and then sets the layout. Each onResume either finishes the screen when LoginActivity reports an
 * exit, or logs in through CloudAccountHelper with the stored username and decoded token.
 * PlayListLoadCallback receives that result, stores it in items and calls showList or
 * showEmptyView, and PlayItemClickListener reads items when a row is tapped.
 */
package com.zalnera.androidphone.ui.cloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.jalvatia.v4.login2.UserPrefs;

import java.net.URLDecoder;
import java.util.List;

public class CloudPlayerActivity extends BaseActivity {

    Activity activity;

    List<CloudFile> items;

    private ListView listView;

    private CloudPlayListAdapter adapter;

    View loadingView;


    private void checkLogin() {
        if (!UserPrefs.isLoggedIn(activity)) {
            startActivity(new Intent(activity, LoginActivity.class));
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        
        // LoginActivity is started without finishing this activity, so onCreate carries on and
        // this screen stays in the back stack.
        checkLogin();
        setContentView(R.layout.portrait_cloud_play_list);
        initViews();
    }


    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(activity.getString(R.string.cloud_title));
        loadingView = findViewById(R.id.loading_layout);
        
    }


    

    

    @Override
    protected void onResume() {
        super.onResume();
        if (LoginActivity.isExiting()) {
            finish();
        } else {
            shouldTrackStats(activity);
        }
    }

    private void shouldTrackStats(Activity activity) {
        if (UserPrefs.isLoggedIn(activity)) {

            String username = UserPrefs.getUsername(activity);
            String password = UserPrefs.getToken(activity);
            String decode = null;
            try {
                // The stored token is URL-decoded before login; if decoding throws, the method
                // returns and no list is requested.
                decode = URLDecoder.decode(password, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            CloudAccountHelper check = new CloudAccountHelper(this.activity, new PlayListLoadCallback(this));
            
            check.loginAsync(username, decode);
        }
    }

    final void showList() {
        ViewStub stubList = (ViewStub) findViewById(R.id.file_list_stub);
        // A ViewStub is replaced by its layout on inflate, so findViewById returns null on later
        // calls and the list and adapter are built only the first time.
        if (stubList != null) {
            stubList.inflate();
            listView = (ListView) findViewById(R.id.list);
            adapter = new CloudPlayListAdapter(activity, items);
            listView.setAdapter(adapter);
            setListeners();
        }

    }

    private void setListeners() {
        listView.setOnItemClickListener(new PlayItemClickListener(this));
    }

    final void showEmptyView() {
        ViewStub emptyStub = (ViewStub) findViewById(R.id.empty_stub);
        if (emptyStub != null) {
            emptyStub.inflate();
        }
    }
}
