/*
 * Shows an album's extra clips as a two-column grid. setData inflates a fresh layout, joins the
 * secondary and tertiary AdInfo lists in that order, and shows their count capped at 12. It binds
 * a DetailTitbitAdapter whose refresh callback goes through TitbitCollapseListener. resizeGrid
 * sets the grid's height from its current rows, and clicking an item opens that clip's detail
 * screen.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.jalvatia.v4.stream.AdInfo;
import com.jalvatia.v4.stream.CategoryIndex;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 花絮控件
 *
 */
public class DetailTitbitView extends LinearLayout implements AdapterView.OnItemClickListener{

    private TextView countText;
    TextView moreButton;
    ScrollToTopCallback detailListener;
    Context context;
    boolean expandable = true;
    private boolean autoExpand = true;
    private GridView grid;
    DetailTitbitAdapter adapter;
    private ChannelData videoInfo;

    private CategoryIndex titbitData;

    public DetailTitbitView(Context context) {
        super(context);
        this.context = context;
    }

    private void initViews() {
        // Not attached on inflate, then added explicitly. Each call replaces the previous root.
        removeAllViews();
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_browser_grid, this, false);
        addView(root);
        // These lookups find views inside the root that was just added.
        TextView title = (TextView) findViewById(R.id.tab_select);
        title.getPaint().setFakeBoldText(true);
        countText = (TextView) findViewById(R.id.select_view_count);
        moreButton = (TextView) findViewById(R.id.expand_collapse);
        moreButton.setOnClickListener(new ExpandTitbitClickListener(this));
        grid = (GridView) findViewById(R.id.variety_grid);
        grid.setOnItemClickListener(this);
    }

    private void bindTitbits(CategoryIndex titbitData) {
        List<AdInfo> array = new ArrayList<AdInfo>();
        if (titbitData != null) {
            if (titbitData.getSecondary() != null) {
                array.addAll(titbitData.getSecondary());
            }
            if (titbitData.getTertiary() != null) {
                array.addAll(titbitData.getTertiary());
            }
            if (array.size() > 0) {
                int count = array.size();
                // The count shown is capped at 12, which is the most the adapter ever reveals.
                if (array.size() > 12) {
                    count = 12;
                }
                String displayCount = "( " + count + " )";
                countText.setText(displayCount);
                // At 4 or fewer items nothing can expand, so the button is hidden. Otherwise it
                // keeps the visibility set in the layout.
                if (array.size() <= 4) {
                    moreButton.setVisibility(View.GONE);
                }
                adapter = new DetailTitbitAdapter(context, array, new TitbitCollapseListener(this));
                grid.setAdapter(adapter);
                // This notify also triggers the collapse listener given to the adapter.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Uses the first item's measured height for every row, adds 16dp of padding, and adds 8dp
     * between rows. For example, 7 visible items make 4 rows.
     */
    final void resizeGrid() {
        if (grid != null && adapter != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) grid
                    .getLayoutParams();
            if (adapter.getCount() > 0) {
                int rows = (adapter.getCount() + 1) / 2;
                View gridItem = adapter.getView(0, null, grid);
                gridItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int totalHeight = rows * gridItem.getMeasuredHeight();
                totalHeight += DisplayUtil.dipToPx(context, 16);
                totalHeight += DisplayUtil.dipToPx(context, 8) * (rows - 1);
                lp.height = totalHeight;
                grid.setLayoutParams(lp);
            }
        }
    }

    /**
     * A null listener keeps the previously stored one. The layout is rebuilt on every call.
     */
    public void setData(ChannelData info, CategoryIndex titbitData, ScrollToTopCallback listener) {
        this.videoInfo = info;
        this.titbitData = titbitData;
        if (listener != null) {
            detailListener = listener;
        }
        initViews();
        bindTitbits(titbitData);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent DetailTitbitIntent = new Intent(context, ChannelDetailActivity.class);
        AdInfo item = (AdInfo) grid.getAdapter().getItem(position);
        // The id is turned into text and parsed as a long before the detail request is built.
        VideoInfo info = new VideoInfo(NumberUtil.parseLong(""+item.id));
        DetailTitbitIntent.putExtra("detail", info);
        DetailTitbitIntent.putExtra("view_from", 29);
        // The context must be an Activity, because after starting the detail screen it is cast and
        // finished.
        context.startActivity(DetailTitbitIntent);
        ((Activity) context).finish();
    }
}
