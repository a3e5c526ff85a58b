/*
 * Inflates the header layout once and sends its button's clicks to itself. refresh sets the texts
 * by login and VIP state. The constructor sets none, so refresh has to run after construction and
 * again after every login change.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.usercenter.VipBuyActivity;
import com.jalvatia.v4.api2.PassportClient;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.videolist.VideoUtils;

/**
 * Head of the VIP list: whether the user is a VIP, and a button that logs in (request 51, after
 * which MyPrivilegeActivity refreshes this header) or opens the VIP products.
 */
public class VipListHeader implements View.OnClickListener {
    private final Activity activity;

    private final Bundle arguments;

    private final View view;

    public VipListHeader(Activity activity, Bundle arguments) {
        this.activity = activity;
        this.arguments = arguments;
        // Inflated with a null parent because the view has no parent until the list takes it as a
        // header.
        this.view = LayoutInflater.from(activity).inflate(R.layout.vip_list_header, null);
        view.findViewById(R.id.vip_header_button).setOnClickListener(this);
    }

    View getView() {
        return view;
    }

    /**
     * Re-reads the login and VIP state.
     */
    public void refresh() {
        TextView state = (TextView) view.findViewById(R.id.vip_header_state);
        Button button = (Button) view.findViewById(R.id.vip_header_button);
        if (!UserPrefs.isLoggedIn(activity)) {
            state.setText(R.string.vip_state_logged_out);
            button.setText(R.string.login);
        } else if (PassportClient.parseUserInfo(activity, UserPrefs.getVip(activity)).enabled) {
            state.setText(R.string.vip_state_vip);
            button.setText(R.string.vip_renewal_title);
        } else {
            state.setText(R.string.vip_state_not_vip);
            button.setText(R.string.vip_open_title);
        }
    }

    @Override
    public void onClick(View v) {
        // Login is checked again at click time, since it may have changed after the last refresh.
        if (!UserPrefs.isLoggedIn(activity)) {
            VideoUtils.gotoLogin(activity, null, null, 51);
            return;
        }
        Intent intent = new Intent(activity, VipBuyActivity.class);
        // Arguments are null when the fragment got none; then VipBuyActivity starts without a
        // pricecode extra.
        if (arguments != null) {
            intent.putExtra("pricecode", arguments.getString("pricecode"));
        }
        activity.startActivity(intent);
    }
}
