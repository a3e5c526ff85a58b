/*
 * Supplies one fixed-size text cell per positioned item to an episode grid owned by a
 * DetailSelectView. Each cell shows the item's code and carries the item as its tag, which is how
 * the click handler recovers the tapped item. Every change notification, including the one from
 * setItems, also asks the owning view to recompute the grid width.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.PositionedAdItem;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;

final class EpisodeGridAdapter extends BaseAdapter
{
    private ArrayList<PositionedAdItem> items;
    private String filter;
    
    final DetailSelectView view;
    
    public EpisodeGridAdapter(DetailSelectView view, ArrayList<PositionedAdItem> items)
    {
        this.view = view;
        this.items = items;
    }
    
    public void setFilter(String filter)
    {
        this.filter = filter;
    }
    
    public void setItems(ArrayList<PositionedAdItem> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }
    
    /**
     * 获得元素个数
     */
    @Override
    public int getCount()
    {
        // A null list counts as empty, so the grid shows no cells before items arrive; getItem and
        // getView have no such guard and need a non-null list.
        return (items == null) ? 0 : items.size();
    }
    
    /**
     * 获得指定位置上的元素
     */
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }
    
    /**
     * 获得元素ID
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PositionedAdItem info = items.get(position);
        
        int padding = (int) (10 * view.getContext().getResources().getDisplayMetrics().density);
        
        // convertView is ignored, so a fresh cell is built for every position on every bind.
        TextView menuItem = new TextView(view.context);
        menuItem.setTextSize(16);
        menuItem.setGravity(Gravity.CENTER);
        // Fixed 60 by 36 dp cells with single-line text keep every grid column the same width
        // whatever the code.
        menuItem.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.dipToPx(view.context, 60.0), DisplayUtil.dipToPx(view.context, 36.0)));
        menuItem.setBackgroundDrawable(view.getContext().getResources().getDrawable(R.drawable.channel_detail_fragment_select_grid_background));
        menuItem.setTextColor(view.getContext().getResources().getColorStateList(R.color.seletable_item_font_color));
        menuItem.setSingleLine();
        menuItem.setText(info.code);
        // ItemClickListener reads this tag back to learn which item was tapped.
        menuItem.setTag(info);
        // Codes that VideoUtils does not treat as numeric drop from 16sp to 14sp to fit the fixed
        // cell.
        if (!VideoUtils.isNumeric(info.code))
        {
            menuItem.setTextSize(14);
        }
        // Identity comparison: only the very object held as selectedEpisode is highlighted, not an
        // equal copy.
        if (info == view.selectedEpisode)
        {
            // 选择已选项
            menuItem.setTextColor(view.context.getResources().getColor(R.color.green));
            menuItem.setBackgroundResource(R.drawable.channel_detail_fragment_select_grid_background_pressed);
        }
        
        return menuItem;
    }
    
    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
        
        // Runs after observers are told of the change, so the width is recomputed on every data
        // update.
        view.adjustGridWidth();
    }
}
