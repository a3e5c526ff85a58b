/*
 * A flow layout that wraps short text items into rows that are horizontally centred, with all
 * spacing scaled by screen width relative to 480 px. setItems inflates one TextView per string,
 * each with a click listener that carries its index. onMeasure works out the total height from the
 * items' natural sizes, and onLayout places them row by row. On the first layout it asks the
 * hosting ChannelListActivity to collapse its filter. setSelectedIndex moves the selected state
 * from one child to another.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;
import com.zalnera.androidphone.ui.entertainment.ChannelListActivity;
import com.zalnera.androidphone.utils.AppHelper;

import java.util.ArrayList;

public class TranslateLinearTextListView extends LinearLayout{

    private Context context;
    private int contentWidth;
    private int rowHeight;

    private View selectedView;
    private LayoutInflater inflater;
    
    private int minSpacing = 5;  // 最小间距 px
    private int spacing = 10;  // 默认上/左 间距 px
    
    public int topPadding = 30;//默认上间距
    
    /**
     * Set on the first layout pass while it is still 0: the first child's bottom minus two
     * spacings. It is not recomputed afterwards.
     */
    public int contentTop;
    private float scale;
    
    /**
     * Public flag so that collapseFilter runs only on the first layout.
     */
    public boolean laidOut = false;

    TextItemSelectFilter listener;
    
    public TranslateLinearTextListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, or this cast throws.
        DisplayMetrics  displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        int densityDpi = displayMetrics.densityDpi;
        // The division is done in float, so a 720 px screen gives 1.5 and a 240 px screen gives 0.5.
        scale = width/480f;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // Compound assignment truncates to int; with scale 1.5, minSpacing 5 becomes 7, spacing 10
        // becomes 15 and topPadding 30 becomes 45.
        minSpacing *= scale;
        spacing *= scale;
        topPadding *= scale;
    }
    
    /**
     * index must name an existing child, because getChildAt returns null otherwise.
     */
    public void setSelectedIndex(int index) {
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        selectedView = getChildAt(index);
        selectedView.setSelected(true);
    }
    
    public void setItemSelectListener(TextItemSelectFilter listener){
        this.listener = listener;
    }
    
    public void setItems(ArrayList<String> textList, int bgId, int textId) {
        removeAllViews();
        // Cleared so a later setSelectedIndex does not try to deselect a removed view.
        selectedView = null;

        int i = 0;
        for (String text : textList) {
            View view = inflater.inflate(R.layout.text_list_item, null);
            TextView textView = (TextView)view.findViewById(R.id.text_list_item_text);
            textView.setText(text);
            //如果有需要设置自定义颜色值，则参数textId为-1
            if (textId != -1) {
                textView.setTextColor(context.getResources().getColorStateList(textId));
            }
            // A bgId of -1 likewise keeps the layout's own background.
            if (bgId != -1) {
                textView.setBackgroundResource(bgId);
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            addView(view, params);
            // Views are added in list order, so i matches the child index that setSelectedIndex
            // expects.
            textView.setOnClickListener(new TextListItemClickListener(this, i));
            AppHelper.postToParent(textView);
            i++;
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    
        int childCount = getChildCount();
        int rightPadding = spacing;
        int topPadding = this.topPadding;
        int bottomPadding = spacing;
        
        int listHeight = 0;
        int rowCount = 0;
        // work in local coordinates
        r -= l;
        l = 0;
        int x = l;
        int x_t;
        View curView;
        int width, height;
        int gap = 0;
        // centre the rows using the free space left after the first row
        for (int i=0; i<childCount; i++) {
            curView = getChildAt(i);
            // 8 is View.GONE, so hidden children take no space, as in onMeasure.
            if(curView.getVisibility()==8)
                continue;
            width = curView.getMeasuredWidth();
            x_t = x + width + rightPadding;
            if(x_t>r){
                // gap is half the width left over on the first row. Example: r 480, spacing 15 and
                // items 100 wide; four items end at 460, the fifth would reach 575, so gap = (480
                // - 460) / 2 = 10. If every item fits in one row, gap stays 0.
                gap = (r - (x_t - (width + rightPadding)))/2;
                break;
            }
            x = x_t;
        }
        
        x = l + gap;
        for (int i=0; i<childCount; i++) {
            curView = getChildAt(i);
            if(curView.getVisibility()==8)
                continue;
            width = curView.getMeasuredWidth();
            height = curView.getMeasuredHeight();
            // x is the right edge of the current child, which is laid out from x - width to x.
            x += width + rightPadding;
            // listHeight is the bottom of the current row. With top 45, spacing 15 and height 40,
            // row 0 ends at 45 + 7 + 40 + 15 = 107 and row 1 at 162.
            listHeight = topPadding + rowCount * (rightPadding + height) + rightPadding/2 + height + bottomPadding;
            if(x >r){
                x = l + width + rightPadding + gap;
                rowCount++;
                listHeight = topPadding + rowCount * (rightPadding + height) + rightPadding/2 + height + bottomPadding;
            }
            curView.layout(x - width, listHeight - height, x, listHeight);
            
            if (contentTop == 0) {
                contentTop = listHeight - (rightPadding * 2);
            }
        }
        
        if(!laidOut){
            ((ChannelListActivity)context).collapseFilter();
            laidOut = true;
        }
    
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        rowHeight = 0;
    
        int childCount = getChildCount();
        int rightPadding = spacing;
        //初始间距为top padding
        int topPadding = this.topPadding;
        int bottomPadding = rightPadding;
        int remainWidth = this.contentWidth;
        int itemWidth;
        int rowCount = 0;
        View view;
        for (int i = 0; i < childCount; i++) {
            view = getChildAt(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }
            // Measuring with 0, 0 means UNSPECIFIED in both directions, so each item takes its
            // natural size regardless of this view's spec.
            view.measure(0, 0);
            if(rowCount == 0){
                // The first visible child sets the first row's height: its height plus spacing
                // plus topPadding.
                rowHeight = view.getMeasuredHeight() + rightPadding + topPadding;
                rowCount++;
            }
            remainWidth -= view.getMeasuredWidth() + rightPadding;
            // Wraps when the remaining width cannot fit another item of this width plus
            // minSpacing; the last child never opens a new row. Example: 480 wide, items 100 and
            // spacing 15 leave 365, 250, 135 and then 20, so the fifth item starts row two.
            if (remainWidth < view.getMeasuredWidth() + minSpacing && i<childCount-1) {
                //超出右间距
                remainWidth = this.contentWidth;
                rowHeight += view.getMeasuredHeight() + rightPadding;
            }
        }
        if(childCount>0){
            // The bottom padding is added once; with no children the measured height is 0.
            rowHeight += bottomPadding;
        }
        setMeasuredDimension(contentWidth, rowHeight);
    }

}
