/*
 * Shows a list of episodes ten at a time: visibleCount is how many rows getCount reports, and
 * hasMore says whether loadMore can still grow it. The constructor and setItems choose between
 * showing everything and a first page of ten, loadMore adds ten at a time, and collapse folds back
 * to ten. Every change notification also pages forward until the selected episode is visible, then
 * asks the owning view to refit the list height.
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

final class PagedEpisodeAdapter extends BaseAdapter
{
    private ArrayList<PositionedAdItem> items;
    
    /**
     * Rows reported to the list; every assignment here keeps it at most items.size().
     */
    private int visibleCount = 0;
    /**
     * True while rows are hidden beyond visibleCount; set false whenever visibleCount reaches
     * items.size().
     */
    private boolean hasMore = true;
    private boolean showAll;
    
    private String emptyText;
    
    final DetailSelectView view;
    
    public PagedEpisodeAdapter(DetailSelectView view, ArrayList<PositionedAdItem> items, boolean showAll)
    {
        this.view = view;
        this.items = items;
        this.showAll = showAll;
        if (items != null)
        {
            // With showAll or fewer than ten items everything is shown at once; otherwise the
            // first page is ten. Exactly ten items take this second branch, giving visibleCount 10
            // with hasMore true until one loadMore call clears it.
            if (showAll || items.size() < 10)
            {
                visibleCount = items.size();
                hasMore = false;
            }
            else
            {
                visibleCount = 10;
            }
        }
    }
    
    public void setEmptyText(String emptyText)
    {
        this.emptyText = emptyText;
    }
    
    public void setItems(ArrayList<PositionedAdItem> items, boolean showAll)
    {
        this.items = items;
        this.showAll = showAll;
        // items must be non-null here, since its size is read directly.
        if (showAll || items.size() < 10)
        {
            visibleCount = items.size();
            hasMore = false;
        }
        else
        {
            visibleCount = 10;
            // Unlike the constructor, this branch sets hasMore back to true, since an earlier list
            // may have cleared it.
            hasMore = true;
        }
        notifyDataSetChanged();
    }
    
    /**
     * 分页加载更多
     */
    public boolean loadMore()
    {
        if (hasMore)
        {
            // Adds a page only when more than ten items would still be hidden; otherwise it jumps
            // to the end. E.g. 25 items: 10 becomes 20 on the first call, then 25 with hasMore
            // false on the second.
            if (items.size() > visibleCount + 10)
            {
                visibleCount += 10;
            }
            else
            {
                visibleCount = items.size();
                hasMore = false;
            }
            notifyDataSetChanged();
        }
        // Returns the state after the step, so false means everything is now shown;
        // ExpandToggleClickListener uses that to switch its button to hide.
        return hasMore;
    }
    
    /**
     * 折叠列表
     */
    public void collapse()
    {
        // Lists of ten or fewer are left as they are; longer ones return to the first ten and can
        // load more again, though the notify below may page forward if the selected episode lies
        // past row ten.
        if (items.size() > 10)
        {
            visibleCount = 10;
            hasMore = true;
        }
        notifyDataSetChanged();
    }
    
    /**
     * 获得元素个数
     */
    @Override
    public int getCount()
    {
        return visibleCount;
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
        // convertView is ignored; every row is a new TextView tagged with its item for
        // ItemClickListener.
        PositionedAdItem item = items.get(position);
        
        TextView label = new TextView(view.context);
        label.setTag(item);
        
        label.setPadding(DisplayUtil.dipToPx(view.context, 12.0), DisplayUtil.dipToPx(view.context, 12.0), DisplayUtil.dipToPx(view.context, 12.0), DisplayUtil.dipToPx(view.context, 12.0));
        label.setSingleLine();
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setTextSize(14);
        // An item with an empty or null code shows the text given to setEmptyText.
        label.setText(TextUtils.isEmpty(item.getCode()) ? emptyText : item.getCode());
        // Identity comparison, so only the exact selected object is drawn in orange.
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
        
        // 当前集在已加载集数没包含在内，显示更多直至覆盖
        int index = items.indexOf(view.selectedEpisode);
        // loadMore calls back into this method, so pages keep being added until the selected index
        // is below visibleCount or nothing is left. An index of -1 (not found) loads
        // nothing.
        if (index >= visibleCount)
        {
            // Selected index 23 with 40 items ends at visibleCount 30, the first multiple of ten
            // past it: 10 becomes 20, then 30.
            loadMore();
            while (index >= visibleCount)
            {
                if (!loadMore())
                {
                    break;
                }
            }
        }
        
        // Height is refitted after any paging, so it matches the final visibleCount.
        view.adjustListHeight();
    }
}
