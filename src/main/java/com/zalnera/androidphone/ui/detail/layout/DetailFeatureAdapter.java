/*
 * Feeds a list with rows from the item_feature layout, each showing an image and a title, taken
 * either from ad entries or from channel links. The constructor used picks the source: the
 * two-argument one fills featureItems and leaves channelMode false, and the three-argument one
 * fills channelItems and sets channelMode from its flag. getCount and getView both branch on
 * channelMode, so only the list that matches the mode is read.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.AdInfo;
import com.jalvatia.v4.stream.ItemLink;

import java.util.List;

public class DetailFeatureAdapter extends BaseAdapter {

	private Context context;
    private List<AdInfo> featureItems;
    private List<ItemLink> channelItems;
    private LayoutInflater inflater;
    /**
     * Set only by the three-argument constructor; if that one is given false, featureItems stays
     * null and getCount returns 0.
     */
    private boolean channelMode;

    public DetailFeatureAdapter(List<AdInfo> items, Context context) {
        this.context = context;
        this.featureItems = items;
        inflater = LayoutInflater.from(this.context);
    }

    public DetailFeatureAdapter(List<ItemLink> items, boolean isChannelData, Context context) {
        this.context = context;
        this.channelItems = items;
        channelMode = isChannelData;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inflates only when no recycled row is given, then rebinds the image and title on every call.
     */
    private View buildFeatureView(int position, View convertView, ViewGroup parent){
        AdInfo item = featureItems.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_feature, parent,
	                false);
        }
        ((AsyncImageView) convertView.findViewById(R.id.iv_feature_img))
	            .display(item.imageUrl);
        ((TextView) convertView.findViewById(R.id.tv_feature_title))
	            .setText(item.title);
        return convertView;
    }
    
    private View buildChannelView(int position, View convertView, ViewGroup parent){
        ItemLink item = channelItems.get(position);
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.item_feature, parent,
	                false);
        	// channel images are shown with width and height swapped
	        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((AsyncImageView) convertView
	                .findViewById(R.id.iv_feature_img)).getLayoutParams();
	        // The swap runs only on a freshly inflated view, because recycled rows already carry
	        // the swapped params and swapping them again would restore the first shape.
	        int tmp = params.width;
	        params.width = params.height;
	        params.height = tmp;
        }
        ((AsyncImageView) convertView.findViewById(R.id.iv_feature_img))
	            .display(item.imageUrl);
        ((TextView) convertView.findViewById(R.id.tv_feature_title))
	            .setText(item.title);
        // A type that does not parse as an integer becomes -1 and leaves the raw extra as the
        // subtitle. For example, type "3" with extra "12" formats "12" into
        // detail_recommend_total_episodes, type "4" uses detail_recommend_produce_episodes, and
        // any other numeric type also shows the raw extra.
        int type = NumberUtil.parseIntOrDefault(item.type, -1);
        String subTitle = item.extra;
        if (type != -1 && !TextUtils.isEmpty(item.extra))
        {
	        if ("3".equals(item.type))
	        {
		        // The cast makes the String array the varargs array itself, so its one element
		        // fills the format argument.
		        subTitle = context.getString(R.string.detail_recommend_total_episodes, (Object[])new String[] { item.extra });
	        }
	        else if ("4".equals(item.type))
	        {
		        subTitle = context.getString(R.string.detail_recommend_produce_episodes, (Object[])new String[] { item.extra });
	        }
        }
        ((TextView) convertView.findViewById(R.id.tv_feature_subtitle))
	            .setText(subTitle);
        return convertView;
    }

    @Override
    public int getCount() {
        return channelMode ? (channelItems != null ? channelItems.size() : 0) : (featureItems != null ? featureItems.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not a list element, so callers must index the source list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        return channelMode ? buildChannelView(position, view, viewGroup) : buildFeatureView(position, view, viewGroup);
    }
}
