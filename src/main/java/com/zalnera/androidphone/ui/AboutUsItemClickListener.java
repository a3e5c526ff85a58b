/*
 * Handles taps on the about-us list by comparing the tapped string with string resources. The
 * follow-us row opens ConcernOurActivity and the rate row opens a store page by URL. The FAQ row
 * opens CategoryWebActivity with a Playlist2 that carries a forum URL and a title. The update row
 * checks network and download state first, then either shows a toast or starts a manual update
 * check through UpdateManager2. A string that matches none of these does nothing.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.update.UpdateManager2;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.stream.Playlist2;

import java.util.ArrayList;

class AboutUsItemClickListener implements AdapterView.OnItemClickListener {

    final AboutUsActivity activity;
    /**
     * The position is used directly as an index here, so this list has to hold the same strings,
     * in the same order, as the adapter shows.
     */
    final ArrayList items;

    AboutUsItemClickListener(AboutUsActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        String item = (String) items.get(position);
        if (activity.getString(R.string.support_and_concerning).equals(item)) { // 关注我们
            activity.startActivity(new Intent(activity, ConcernOurActivity.class));
        } else if (activity.getString(R.string.settings_item_update).equals(item)){// 版本更新
            // The checks run in this order: no network shows noNetWorkError, then an active
            // download shows update_downloading. After that, checkState decides between the
            // up-to-date toast and a manual check.
            if (NetworkUtil.isNetworkAvailable(activity)) {
                if (NetworkUtil.isDownloading(activity)) {
                    Toast.makeText(activity, R.string.update_downloading, Toast.LENGTH_LONG)
                            .show();
                } else {
                    // Only 0 counts as up to date. The value 1, and any other value (which the
                    // adapter shows as a hidden icon), leads to checkUpdateManually.
                    if (activity.checkState == 0) {
                        // The current version name fills the placeholder in check_update_no_need.
                        String version = AppHelper.getVersionName(activity);
                        // 版本号已经是最新的了
                        Toast.makeText(activity,
                                activity.getString(R.string.check_update_no_need, version),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        UpdateManager2.checkUpdateManually(activity);
                    }
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.noNetWorkError),
                        Toast.LENGTH_LONG).show();
            }

        } else if (activity.getString(R.string.settings_item_export).equals(item)){//赏一个好评
    		// A plain VIEW intent with a web URL, so the system picks which installed app handles
    		// it.
    		Intent i = new Intent("android.intent.action.VIEW",
    				Uri.parse("https://play.google.com/store/apps/details?id=com.zalnera.androidphone.gnb"));
    		activity.startActivity(i);
        } else if (activity.getString(R.string.faq_settings).equals(item)) {
            Intent intent = new Intent();
            // Playlist2 carries the page URL and title to CategoryWebActivity under the extra key
            // "_type".
            Playlist2 pl = new Playlist2();
            pl.url = "http://help.example/forum.php?mod=forumdisplay&fid=38";
            pl.setTitle(activity.getString(R.string.faq_settings));
            intent.setClass(activity, CategoryWebActivity.class);
            intent.putExtra("_type", pl);
            activity.startActivity(intent);
        } 
    }
}
