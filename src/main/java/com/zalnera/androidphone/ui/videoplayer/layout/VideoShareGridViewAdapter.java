/*
 * Shows ShareProvider entries as icon-and-label cells in a grid and starts a share for the one
 * tapped. Each cell gets a ShareClickListener built with this adapter and its provider. startShare
 * passes a provider and the current video data to ShareActivity. populateShareContent instead
 * fills a WeixinShareHandler's fields and sends the share itself. The video data is either a live
 * item or a channel with a video, and startShare gives the live item precedence.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.share.ShareActivity;
import com.zalnera.androidphone.ui.share.ShareProvider;
import com.zalnera.androidphone.ui.share.weixin.WeixinShareHandler;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.List;

public class VideoShareGridViewAdapter extends BaseAdapter {
    
    /**
     * When set, startShare shares the live item and leaves out channel and video.
     */
    private LiveInfo liveVideo;
    private AdItem video;
    private VideoInfo channel;
    private List<ShareProvider> items;
    Context context;
    /**
     * Icon width and height in dip, converted to pixels on every bind.
     */
    private int imageSize;
    /**
     * Passed to TextView.setTextSize, which reads the value as scaled pixels.
     */
    private int textSize;
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        
        // Usual view recycling: a cell is inflated only when none is offered for reuse, and its
        // child views are cached in the tag so a reused cell skips findViewById.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sharing_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.sharing_item_icon);
            holder.label = (TextView) convertView.findViewById(R.id.sharing_item_label);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        
        ShareProvider provider = items.get(position);
        
        // getAppId serves as the drawable resource id for the icon.
        holder.icon.setImageResource(provider.getAppId());
        ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
        // The size is applied again on each bind because a recycled cell keeps whatever layout
        // params it had.
        params.width = params.height = DisplayUtil.dipToPx(context, imageSize);
        holder.icon.setLayoutParams(params);
        holder.label.setText(provider.getContentId());
        holder.label.setTextSize(textSize);
        
        // A new listener is attached on each bind so that a recycled cell never keeps the previous
        // row's provider.
        holder.icon.setOnClickListener(new ShareClickListener(this,provider));

        return convertView;
    }
    /**
     * The provider reaches ShareActivity through its static shareTarget field, set before the
     * activity starts, while the video data travels as intent extras.
     */
    final void startShare(ShareProvider provider) {
        ShareActivity.shareTarget = provider;
        Intent intent = new Intent();
        // The action starts as video and becomes live when a live item is present. In that case
        // only a video extra carrying the live item is sent; otherwise channel and video extras
        // are both sent and either may be null.
        intent.setAction("video");
        if (null != liveVideo) {
            intent.setAction("live");
            intent.putExtra("video", liveVideo);
        } else {
            intent.putExtra("channel", channel);
            intent.putExtra("video", video);
        }
        intent.setClass(context, ShareActivity.class);
        
        context.startActivity(intent);
    }
 
    final void populateShareContent(ShareProvider provider) {
        String title = "";
        // The provider must be a WeixinShareHandler for this cast. Only a channel with a video, or
        // a live item, leads to a share, and with neither nothing is sent.
        WeixinShareHandler weixinProvider = (WeixinShareHandler) provider;
        if (channel != null && video != null) {
            title = SyncStore.buildTitle(channel, video);
            weixinProvider.title = weixinProvider.subtitle = context.getString(R.string.str_share_content, title, "");
            // For an on-demand video both ids are filled and the primary url is chosen; the live
            // branch below turns usePrimaryUrl off and fills only the secondary id.
            weixinProvider.usePrimaryUrl = true;
            weixinProvider.secondaryUrl = channel.getId() + "";
            weixinProvider.primaryUrl = video.getId() + "";
            weixinProvider.thumbUrl = channel.getImageUrl();
            // getMode picks the call: 1 runs shareWebpageToTimeline, 2 runs shareWebpageToSession,
            // and any other mode sends nothing.
            if (weixinProvider.getMode() == 1) {
                weixinProvider.shareWebpageToTimeline();
            } else if (weixinProvider.getMode() == 2) {
                weixinProvider.shareWebpageToSession();
            }
        } else if (liveVideo != null) {
            title = liveVideo.getTitle();
            // A non-empty subtitle is appended to the live title before it is formatted into the
            // share text.
            if (!TextUtils.isEmpty(liveVideo.getSubtitle())) {
                title = title + "" + liveVideo.getSubtitle();
            }
            weixinProvider.title = weixinProvider.subtitle = context.getString(R.string.str_share_content, title, "");
            weixinProvider.usePrimaryUrl = false;
            weixinProvider.secondaryUrl = liveVideo.getId() + "";
            weixinProvider.thumbUrl = liveVideo.getImageUrl();
            if (weixinProvider.getMode() == 1) {
                weixinProvider.shareWebpageToTimeline();
            } else if (weixinProvider.getMode() == 2) {
                weixinProvider.shareWebpageToSession();
            }
        }
    }
}
