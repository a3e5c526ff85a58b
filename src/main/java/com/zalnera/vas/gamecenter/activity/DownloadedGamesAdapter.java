/*
 * Backs a list with the activity's finished downloads in downloadedTasks, one cell per map value
 * in the order values() returns them. Each cell shows the title cut at the first opening bracket,
 * an icon and a flag. Its touch behaviour depends on the entry: a fixed startup entry, a package
 * that is installed, or one that is not. Cells are recycled through a GameListViewHolder kept in
 * the view's tag.
 */
package com.zalnera.vas.gamecenter.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.util.ResourceUtil;
import com.jalvatia.v4.util.ScreenUtil;

class DownloadedGamesAdapter extends BaseAdapter {
    final GCMainActivity activity;

    DownloadedGamesAdapter(GCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.downloadedTasks.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end yields null. Otherwise the position indexes a fresh array
        // of the map's values, so item order is whatever values() iterates.
        if (position >= activity.downloadedTasks.size()) {
            return null;
        }

        return activity.downloadedTasks.values().toArray(
                new DownloadInfo[0])[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot, not the download, when entries
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameListViewHolder holder;
        // Child views are looked up only when a cell is first inflated; a recycled cell reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new GameListViewHolder(activity);
            convertView = activity.getLayoutInflater().inflate(
                    ResourceUtil.getLayoutId("gc_main_downloaded_item"), null);
            holder.image = (AsyncImageView) convertView
                    .findViewById(ResourceUtil
                            .getViewId("gc_main_downloaded_item_icon"));
            holder.cover = (ImageView) convertView
                    .findViewById(ResourceUtil
                            .getViewId("gc_main_downloaded_item_icon_cover"));
            holder.title = (TextView) convertView
                    .findViewById(ResourceUtil
                            .getViewId("gc_main_downloaded_item_name"));
            holder.tip = (TextView) convertView
                    .findViewById(ResourceUtil
                            .getViewId("gc_main_downloaded_item_flag"));
            holder.itemView = convertView.findViewById(ResourceUtil
                    .getViewId("gc_item_placeholder"));
            convertView.setTag(holder);

            RelativeLayout.LayoutParams icParams = (RelativeLayout.LayoutParams) holder.image
                    .getLayoutParams();
            // Icon size (122 square) and placeholder width (164) go through ScreenUtil.scale, so
            // they come from the screen scale, not from the layout file.
            icParams.width = ScreenUtil.scale(122.0F);
            icParams.height = ScreenUtil.scale(122.0F);
            holder.image.setLayoutParams(icParams);
            LinearLayout.LayoutParams pmParams = (LinearLayout.LayoutParams) holder.itemView
                    .getLayoutParams();
            pmParams.width = ScreenUtil.scale(164.0F);
            holder.itemView.setLayoutParams(pmParams);

            convertView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));// 设置属性
        } else {
            holder = (GameListViewHolder) convertView.getTag();
        }

        // The value array is rebuilt on every call, in the same order getItem uses, so the cell at
        // a position matches getItem(position).
        DownloadInfo info = activity.downloadedTasks.values().toArray(
                new DownloadInfo[0])[position];

        String name = info.title;

        // Only the text before the first ASCII or full-width opening bracket is shown. "Game (v2)"
        // splits into ["Game ", "v2)"] and keeps "Game " with its trailing space, while a title
        // that starts with "(" becomes empty.
        if (name.contains("(")) {
            name = name.split("\\(")[0];
            holder.title.setText(name);
        } else if (name.contains("（")) {
            name = name.split("（")[0];
            holder.title.setText(name);
        } else {
            holder.title.setText(name);
        }
        // Entries whose appSid equals this startup class name get a fixed drawable, a hidden flag
        // and cover, and the cover touch listener.
        if ("com.drarelin.base.StartupActivity".equals(info.appSid)) {
            holder.image
                    .setImageResource(ResourceUtil.getDrawableId("gc_open_game_icon"));
            holder.tip.setVisibility(View.GONE);
            holder.cover.setVisibility(View.INVISIBLE);
            convertView.setOnTouchListener(new DownloadedCoverTouchListener(
                    this));
        } else {
            // pi stays null when notificationPackage is null or the package is not installed,
            // because NameNotFoundException is swallowed.
            PackageInfo pi = null;
            if (info.notificationPackage != null) {
                try {
                    pi = activity.getPackageManager().getPackageInfo(
                            info.notificationPackage,
                            PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException e) {
                }
            }

            // Installed package: the icon is loaded with a default, the flag and cover are hidden,
            // and touches use the fade listener.
            if (pi != null) {
                holder.image.display(info.appIcon, ResourceUtil
                        .getDrawableId("gc_icon_default"));
                holder.tip.setVisibility(View.GONE);
                holder.cover.setVisibility(View.INVISIBLE);
                convertView
                        .setOnTouchListener(new DownloadedCoverFadeTouchListener(
                                this));
            } else {
                // Both listeners are cleared so a recycled cell does not keep the handler from its
                // earlier entry. The icon load reports to a CoverImageLoadListener that holds this
                // cell's holder.
                convertView.setOnTouchListener(null);
                convertView.setOnClickListener(null);
                holder.image.displayWithListener(info.appIcon, ResourceUtil
                                .getDrawableId("gc_icon_default"),
                        new CoverImageLoadListener(this, holder));
                holder.tip.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
