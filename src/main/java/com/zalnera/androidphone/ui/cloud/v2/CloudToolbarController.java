/*
 * Wires the edit toggle, refresh and clear buttons found under a root view and fans each click out
 * to the registered CloudToolbarListener instances. initViews runs in the constructor because
 * onClick compares ids against the views it finds. The edit toggle flips the options panel and
 * then reports the panel's new visibility. Refresh shows the manage menu at the bottom before it
 * notifies listeners.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.zalnera.android.util.ListUtils;
import com.zalnera.androidphone.R;

import java.util.List;

public class CloudToolbarController implements View.OnClickListener {


    private final Context context;
    private View editPanel;
    private View refreshView;
    private View clearView;
    private Button toggleButton;
    private View rootView;
    private CloudManageMenu manageMenu;
    /**
     * Listeners are kept in registration order. Duplicates are notified once per entry, and null
     * entries are skipped when dispatching.
     */
    private List<CloudToolbarListener> listeners;

    public CloudToolbarController(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        listeners = ListUtils.newArrayList();
        initViews();
    }

    /**
     * Each of these ids must exist in rootView's layout, or the setOnClickListener calls below
     * throw a NullPointerException.
     */
    private void initViews() {
        // 编辑按钮(切换显示)
        toggleButton = (Button) rootView.findViewById(R.id.edit_button);
        // 编辑面板
        editPanel = rootView.findViewById(R.id.cloud_options);
        // 刷新按钮
        refreshView = rootView.findViewById(R.id.refresh);
        // 删除按钮
        clearView = rootView.findViewById(R.id.clear);

        manageMenu = new CloudManageMenu(context);


        // The edit button is forced visible, whatever its layout sets.
        toggleButton.setVisibility(View.VISIBLE);

        toggleButton.setOnClickListener(this);
        refreshView.setOnClickListener(this);
        clearView.setOnClickListener(this);
    }

    private void dispatchEditChanged() {
        // Read after the toggle, so listeners get true when the panel is now shown.
        boolean isShown = editPanel.getVisibility() == View.VISIBLE;
        for (CloudToolbarListener listener : listeners) {
            if (listener != null) listener.onEditModeChanged(isShown);
        }
    }

    private void dispatchRefresh() {
        for (CloudToolbarListener listener : listeners) {
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

    private void dispatchDelete() {
        for (CloudToolbarListener listener : listeners) {
            if (listener != null) {
                listener.onDelete();
            }
        }
    }

    public void addListener(CloudToolbarListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CloudToolbarListener listener) {
        // List.remove drops only the first matching entry.
        listeners.remove(listener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The branches compare view ids, so they only tell the buttons apart if the three views
        // have distinct ids.
        if (id == toggleButton.getId()) {
            // XOR with GONE toggles between VISIBLE and GONE
            editPanel.setVisibility(editPanel.getVisibility() ^ View.GONE);
            dispatchEditChanged();
        } else if (id == refreshView.getId()) {
            manageMenu.showAtBottom();
            dispatchRefresh();
        } else if (id == clearView.getId()) {
            dispatchDelete();
        }
    }
}
