/*
 * Shows popular search words in a grid sized to its row count. Construction inflates the layout,
 * finds the grid, loading and empty views, and at once submits a HotWordsLoader to
 * BackgroundExecutor. showHotWords later fills the grid through a TextGridAdapter and attaches a
 * click listener. The loader, handler and click listener are all built with this view and can
 * reach its package-visible fields.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.HotWordsResult;

import java.util.ArrayList;

/**
 * 显示热门搜索词
 */
public class HotWordsView extends RelativeLayout {

    private LayoutInflater inflater;
    private GridView gridView;

    Context context;
    View emptyView;
    View loadingView;
    HotWordsListener wordListener;
    HotWordsResult hotWordsData;
    TextGridAdapter adapter;

    /**
     * Field initializers run before the constructor body, so the handler exists by the time
     * initView submits the loader.
     */
    Handler handler = new HotWordsHandler(this);

    public HotWordsView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HotWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HotWordsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's layout attributes from XML are dropped and
        // addView gives it default params.
        View view = inflater.inflate(R.layout.hotwords_view, null, false);
        addView(view);
        gridView = (GridView) findViewById(R.id.word_grid);
        loadingView = findViewById(R.id.hot_words_loading);
        emptyView = findViewById(R.id.hot_words_empty);
        loadHotWords();
    }

    /**
     * Shows at most six words: any entries past index 5 are cleared from the keyword list.
     * The grid height is then fixed at 40dp per row, so 2 rows at density 1.5 give 120 px.
     */
    void showHotWords(HotWordsResult hotWordsData) {
        ArrayList<String> contents = hotWordsData.getKeywords();
        if (contents.size() > 6) {
            // Clearing the subList view removes entries 6 onward from the list getKeywords
            // returned, e.g. 9 words become 6.
            contents.subList(6, contents.size()).clear();
        }
        adapter = new TextGridAdapter(context, contents, true);
        gridView.setAdapter(adapter);
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        float height = getResources().getDisplayMetrics().density * (adapter.getRowCount() * 40);
        params.height = (int) height;
        gridView.setLayoutParams(params);
        gridView.setOnItemClickListener(new HotWordClickListener(this));
    }

    private void loadHotWords() {
        // The loader runs on BackgroundExecutor, not on the calling UI thread.
        BackgroundExecutor.submit(new HotWordsLoader(this));
    }

    public void setWordListener(HotWordsListener wordListener) {
        this.wordListener = wordListener;
    }
}
