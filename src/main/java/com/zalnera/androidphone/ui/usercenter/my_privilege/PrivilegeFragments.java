/*
 * Builds the page fragment the privilege activity shows and later forwards login results to it.
 * The constructor chooses the fragment from INTENT_KEY in the extras: 0 gives a VIP fragment and 1
 * gives the bought-films fragment. The list is kept so that handleActivityResult can reach the VIP
 * fragment's list header and refresh it.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.ListUtils;
import com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money.MyBuyFilmsFragment;
import com.zalnera.androidphone.ui.usercenter.my_privilege.vip.VIPListAdapter;
import com.zalnera.androidphone.ui.usercenter.my_privilege.vip.VipFragment;
import com.zalnera.androidphone.ui.usercenter.my_privilege.vip.VipListHeader;

import java.util.List;

/**
 * My privilege fragment helper.
 */
public class PrivilegeFragments {
    private MyPrivilegeActivity activity;

    /**
     * Null when the activity had no extras, empty for an INTENT_KEY other than 0 or 1, and
     * otherwise holds one fragment.
     */
    private List<Fragment> fragments;

    /**
     * Constructor.
     * 
     * @param activity the activity
     * @param bundle {@link Bundle}
     */
    public PrivilegeFragments(final MyPrivilegeActivity activity, final Bundle bundle) {
        this.activity = activity;
        if (bundle != null) {
            fragments = createFragments(activity, bundle);
        }
    }

    private static List<Fragment> createFragments(final Context context, final Bundle bundle) {
        List<Fragment> fragments = ListUtils.newArrayList();
        if (bundle != null) {
            int type = bundle.getInt(MyPrivilegeActivity.INTENT_KEY);
            // A missing key reads as 0, so extras without it still produce the VIP page.
            if (type == 0) {
                // VIP tab page fragment.
                Fragment vipFragment = new VipFragment();
                // The VIP fragment receives the whole extras bundle, including the price code the
                // activity also reads; the bought-films fragment gets no arguments.
                vipFragment.setArguments(bundle);
                fragments.add(vipFragment);
            } else if (1 == type) {
                fragments.add(new MyBuyFilmsFragment());
            }

        }
        return fragments;
    }

    private void refreshVipList() {
        List<Fragment> fragments = this.fragments;
        if (!CollectionUtils.isEmpty(fragments)) {
            // Only position 0 is checked, which matches the one-fragment lists createFragments
            // builds; a bought-films fragment there fails the instanceof test and nothing happens.
            Fragment vipFragment = fragments.get(0);
            if (vipFragment instanceof VipFragment) {
                VIPListAdapter vipListAdapter = ((VipFragment) vipFragment)
                        .getAdapter();
            // Any link of the chain from adapter to header may be null, and then the refresh is
            // skipped.
            if (vipListAdapter != null) {
                VipListHeader vipListHeader = vipListAdapter.getHeader();
                if (vipListHeader != null) {
                    vipListHeader.refresh();
                }
            }
            }
        }
    }

    /**
     * Get fragments.
     * 
     * @return {@link List}
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Should call on Activity.onActivityResult();
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void handleActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Only request code 51 triggers a refresh; the result code and data are not examined, so
        // any result with that code refreshes.
        switch (requestCode) { // Check request code
        case 51:
            refreshVipList();
            break;
        }
    }

}
