/*
 * Shows every positioned item as a one-line list row with its code, highlighting the item held as
 * the view's selected episode. There is no paging, so getCount is the full list size. Each change
 * notification makes the owning view refit the list height.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;

final class TitleAdapter extends BaseAdapter
{
    private ArrayList<PositionedAdItem> items;
    
    private String emptyText;
    
    final DetailSelectView view;
    
    public TitleAdapter(DetailSelectView view, ArrayList<PositionedAdItem> items)
    {
        this.view = view;
        this.items = items;
    }
    
    public void setEmptyText(String emptyText)
    {
        this.emptyText = emptyText;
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
        // A null list means no rows; getItem and getView expect a non-null list.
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
        PositionedAdItem item = items.get(position);
        
        // A fresh row is built per position and tagged with its item for ItemClickListener.
        TextView label = new TextView(view.context);
        label.setTag(item);
        
        // 12 dp on the left, 10 dp top and bottom and none on the right; the end ellipsis trims
        // long codes.
        label.setPadding(DisplayUtil.dipToPx(view.context, 12.0), DisplayUtil.dipToPx(view.context, 10.0), 0, DisplayUtil.dipToPx(view.context, 10.0));
        label.setSingleLine();
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setTextSize(14);
        // Empty or null codes fall back to the text given to setEmptyText.
        label.setText(TextUtils.isEmpty(item.getCode()) ? emptyText : item.getCode());
        // Compared by identity, so only the exact selected object turns orange.
        if (item == view.selectedEpisode)
        {
            // 选中项
            label.setTextColor(view.context.getResources().getColor(R.color.orange));
            label.setBackgroundResource(R.drawable.channel_detail_fragment_select_list_background_pressed);
        }
        else
        {
            // 非选中项
            label.setTextColor(view.context.getResources().getColor(R.color.white_text_color));
            label.setBackgroundResource(R.drawable.channel_detail_fragment_select_list_background);
        }
        
        return label;
    }
    
    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
        
        // setItems routes through here, so replacing the list also refits the height.
        view.adjustListHeight();
    }
}
