/*
 * Adapter for the search result list that reads rows straight from the fragment's itemList, so
 * notifyDataSetChanged after the handler appends a page is enough to show it. Each row shows the
 * HTML-formatted name and the mode name for the fragment's searchType. Album items with more than
 * one episode entry also get range buttons and an episode grid, which the fragment builds.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.zalnera.androidphone.R;

class SearchResultAdapter extends BaseAdapter {
    final QSPSearchFragment fragment;
    private LayoutInflater inflater;

    SearchResultAdapter(QSPSearchFragment fragment) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(this.fragment.context);
    }

    @Override
    public int getCount() {
        // Stays 0 until the first page arrives, because itemList is null until then.
        return this.fragment.itemList == null ? 0 : this.fragment.itemList.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the media item; the item itself is read from itemList.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convView, ViewGroup parent) {
        View convertView;
        // A recycled row is reused as it is, so every piece of row state below must be set again
        // on each call.
        if (convView == null) {
            convertView = this.inflater.inflate(R.layout.detail_qsp_item, parent, false);
        } else {
            convertView = convView;
        }
        com.jalvatia.v4.media.MediaItem item = this.fragment.itemList.getItems().get(position);
        ((TextView) convertView.findViewById(R.id.text_1)).setText(Html.fromHtml(item.getName()));
        ((TextView) convertView.findViewById(R.id.text_2)).setText(com.jalvatia.v4.videolist.VideoUtils.getModeName(this.fragment.searchType, this.fragment.context));
        LinearLayout listHeader = (LinearLayout) convertView.findViewById(R.id.layout_collection_parent);
        // Hidden first so that a recycled album row does not keep its episode header when it shows
        // a plain item.
        listHeader.setVisibility(View.GONE);
        if (item instanceof com.jalvatia.v4.media.AlbumItem) {
            com.jalvatia.v4.media.AlbumItem albumItem = (com.jalvatia.v4.media.AlbumItem) item;
            // The range header shows only for an AlbumItem with more than one entry in getEpisodes().
            if (albumItem.getEpisodes().size() > 1) {
                listHeader.setVisibility(View.VISIBLE);
                RadioGroup groupView = (RadioGroup) convertView.findViewById(R.id.layout_nav);
                // Buttons and grid cells left from a recycled row are removed before the fragment
                // adds new ones; without this they would pile up.
                if (groupView.getChildCount() > 0) {
                    groupView.removeAllViewsInLayout();
                }
                LinearLayout itemView = (LinearLayout) convertView.findViewById(R.id.layout_collection);
                if (itemView.getChildCount() > 0) {
                    itemView.removeAllViewsInLayout();
                }
                this.fragment.addRangeButtons(itemView, groupView, albumItem.getEpisodes());
                // The grid first shows part 0.
                this.fragment.fillEpisodeGrid(itemView, albumItem.getEpisodes(), 0);
            }
        }
        return convertView;
    }
}
