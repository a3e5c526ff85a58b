/*
 * Shows up to ten recent search keywords from SearchHistoryStore in a grid, with a clear-all
 * button and per-keyword deletion. The history list handed to the TextGridAdapter is never
 * replaced. Instead, refresh refills it in place from the store, notifies the adapter, toggles the
 * label and clear button and resizes the grid. saveKeyword writes to the store and then refreshes,
 * and showClearDialog asks for confirmation before handing one keyword to its confirm listener.
 */
package com.zalnera.androidphone.ui.search;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;

import java.util.ArrayList;

/**
 * 显示历史搜索词
 */
public class SearchHistoryView extends RelativeLayout{

    private Button clearButton;
    private GridView gridView;
    Context context;
    TextGridAdapter adapter;
    private View historyLabel;
    com.jalvatia.v4.db.SearchHistoryStore historyStore;
    SearchHistoryListener historyListener;

    private ArrayList<String> history;
    private LayoutInflater inflater;

    /**
     * Built at construction, before initView attaches it to the clear button.
     */
    private View.OnClickListener clearClickListener = new HistoryClearClickListener(this);

    public SearchHistoryView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SearchHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.search_history_view, null, false);
        addView(view);
        clearButton = (Button) findViewById(R.id.clear_history_button);
        clearButton.setOnClickListener(clearClickListener);
        gridView = (GridView) findViewById(R.id.history_grid);
        historyLabel = findViewById(R.id.history_label);

        historyStore = com.jalvatia.v4.db.SearchHistoryStore.getInstance(context);
        history = historyStore.getRecent(10);

        adapter = new TextGridAdapter(context, history, false);
        gridView.setAdapter(adapter);
        // adapter is set by now, so refresh passes its null guard and sizes the grid.
        refresh();
        gridView.setOnItemLongClickListener(new HistoryLongClickListener(this));
        gridView.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    final void showClearDialog(final String keyword) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.warm_tip);
        builder.setMessage(R.string.delete_one_history);
        builder.setNegativeButton(R.string.dialog_confirm_cancel, null);
        // A null cancel listener just dismisses the dialog.
        builder.setPositiveButton(R.string.dialog_confirm_ok, new DeleteConfirmListener2(this, keyword));
        builder.show();
    }

    private void updateClearButton() {
        if (history.size() > 0) {
            clearButton.setEnabled(true);
        } else {
            clearButton.setEnabled(false);
        }
    }

    public void refresh() {
        // Returns silently unless initView has set all three.
        if (historyStore == null || history == null || adapter == null) {
            return;
        }
        // Reads the ten newest entries from the store each time, so the list follows every save or
        // delete made there.
        ArrayList<String> items = historyStore.getRecent(10);
        history.clear();
        history.addAll(items);
        if (history.size() > 0) {
            clearButton.setVisibility(View.VISIBLE);
            historyLabel.setVisibility(View.VISIBLE);
        } else {
            // With no history, both the button and the label are removed from layout;
            // updateClearButton also disables the button.
            clearButton.setVisibility(View.GONE);
            historyLabel.setVisibility(View.GONE);
        }
        updateClearButton();
        adapter.notifyDataSetChanged();
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The grid gets 40dp per row: 3 rows at density 2.0 give 3 × 40 × 2 = 240 px, and the cast
        // drops any fraction.
        float height = getResources().getDisplayMetrics().density * (adapter.getRowCount() * 40);
        params.height = (int) height;
        gridView.setLayoutParams(params);
    }

    public void setHistoryListener(SearchHistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    public void saveKeyword(String keyword) {
        if (historyStore == null || history == null || adapter == null) {
            return;
        }
        try {
            // 插入数据
            historyStore.save(keyword, System.currentTimeMillis());
        } catch (Exception exp) {
            // A failed save is logged and swallowed; refresh still runs and shows whatever the
            // store holds.
            AppLog.errorWithThrowable(exp.toString(), exp);
        }
        refresh();
    }
}
