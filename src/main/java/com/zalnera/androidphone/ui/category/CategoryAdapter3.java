/*
 * Lays out a flat list of ListItem entries as rows of two image-and-title cells. Each row is a
 * horizontal LinearLayout holding a cell, a divider and a second cell. getCount reports rows
 * rather than items, and getView maps row n to items 2n and 2n+1. A row is either built fresh,
 * inflating cells and attaching click listeners that read the shared context and items fields, or
 * refilled in place when a recycled row already has three children. setItems must be given a list
 * of ListItem before any rows are shown.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.AdBase;
import com.jalvatia.v4.model.ListItem;

import java.util.ArrayList;

/**
 * 列表页adapter
 * 
 */
class CategoryAdapter3 extends BaseAdapter {

    /**
     * Read directly by the click listeners; getView casts it to Activity to measure the display,
     * so it must be an Activity.
     */
    Context context;
    
    /**
     * Cell height is the cell width divided by this.
     */
    private final float aspectRatio = 3.1f;
    
    /**
     * Also read by the click listeners, which index into it with the absolute item position.
     */
    ArrayList<ListItem> items;
    
    final CategoryFragment owner;
    
    public CategoryAdapter3(CategoryFragment owner, Context c) {
        this.owner = owner;
        
        context = c;
    }

    /**
     * A null list leaves the current items in place. A non-null list is cast without checking, so
     * its elements must really be ListItem, or the title and imageUrl reads in getView fail.
     */
    public void setItems(ArrayList<? extends AdBase> vNode2Array){
        if (vNode2Array != null) {
            items = (ArrayList<ListItem>) vNode2Array;
        }
    }
    
    @Override
    public int getCount() {       
        int count =  0;
        if(items!=null){
            // Rows are the item count halved and rounded up: 5 items give 2 + 1 = 3 rows, and 4
            // items give 2.
            count = items.size()/2;
            count += (items.size()%2 != 0) ? 1:0;
        }
        return count;        
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends a strip 1 pixel wide and as tall as the row, with equal top and bottom margins,
     * between the two cells.
     */
    private void addDivider(ViewGroup parent){
        TextView vDiv = null;
        vDiv = new TextView(context);
        vDiv.setBackgroundColor(context.getResources().getColor(R.color.lightgrey));
        
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1,LinearLayout.LayoutParams.FILL_PARENT);
        lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.category_divider_margin);
        lp.topMargin = lp.bottomMargin;
        parent.addView(vDiv, lp);
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder = null;
        if (items == null) {
            return null;
        } else {
            // A row built from a single trailing item holds only its cell and divider (2
            // children). Such a row is rebuilt rather than refilled, because the refill path
            // cannot add a missing second cell.
            if(convertView == null || ((LinearLayout)convertView).getChildCount() < 3) {
                // 列数
                int columNum = 2;
                
                // Each cell gets half the screen width left after both outer margins. For example,
                // a 720 px width with 20 px margins gives (720 - 40) / 2 = 340 px wide and 340 /
                // 3.1 = 109 px tall.
                int cellWidth = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - 2 * context.getResources().getDimensionPixelSize(R.dimen.category_item_margin))/columNum;
                LinearLayout.LayoutParams cellLayoutParams = new LinearLayout.LayoutParams(cellWidth,
                        (int) ((float) cellWidth / aspectRatio));
                final int size = items.size();
                LinearLayout li = new LinearLayout(context);
                li.setOrientation(LinearLayout.HORIZONTAL);
                
                // Stops early on the last row when the item count is odd, leaving that row with
                // one cell.
                for (int i = 0; i < columNum && position * columNum + i < size; i++) {
                    holder = new CategoryViewHolder(this);
                    convertView = LayoutInflater.from(context).inflate(R.layout.category_channel_item,
                            parent, false);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.image = (AsyncImageView) convertView.findViewById(R.id.img);
                    convertView.setTag(holder);
                    // The first cell's left padding is reduced by the item margin, so the outer
                    // margin and the padding together equal the shelf margin.
                    if (i == 0) {
                        convertView.setPadding(context.getResources()
                                .getDimensionPixelSize(R.dimen.category_margin_landscape_shelf)
                                - context.getResources().getDimensionPixelSize(R.dimen.category_item_margin), 0, 0,
                                0);
                    } else {
                        convertView.setPadding(context.getResources()
                                .getDimensionPixelSize(R.dimen.category_margin_landscape_shelf), 0, 0, 0);
                    }
                    convertView.setOnClickListener(new CategoryChannelClickListener(this, position * columNum + i));

                    int vId = position * columNum + i;
                    holder.title.setText(items.get(vId).title);
                    holder.image.display(items.get(vId).imageUrl);
                    li.addView(convertView, cellLayoutParams);
                    // The divider follows only the first cell, so the children are always a cell
                    // at index 0, the divider at 1, and a cell at 2 when present.
                    if(i<1){
                        addDivider(li);
                    }
                }
                return li;
            } else {
                LinearLayout li = (LinearLayout)convertView;
                int count = li.getChildCount();
                int pos = position*2;
                // Walks all children but fills only even indexes, which are the cells; the divider
                // at index 1 is just made visible again.
                for(int i=0; i<count; i++){
                    View sub = li.getChildAt(i);
                    sub.setVisibility(View.VISIBLE);
                    
                    holder = (CategoryViewHolder)sub.getTag();
                    if(i%2==0){
                        // pos advances only when a cell is filled, so index 0 gets item 2n and
                        // index 2 gets item 2n+1. A cell past the end of the list is hidden.
                        if(pos<items.size() && holder!=null){
                            holder.title.setText(items.get(pos).title);
                            holder.image.display(items.get(pos).imageUrl);
                            sub.setOnClickListener(new CategoryCellClickListener(this, pos));
                            pos++;
                        } else {
                            sub.setVisibility(View.GONE);
                        }
                    }
                }
                return li;
            }
        }
    }
}
