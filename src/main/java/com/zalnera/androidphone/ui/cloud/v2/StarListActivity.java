/*
 * Screen listing starred items with a toolbar and a share menu. onCreate sets the layout, the
 * title, a CloudToolbarController that calls back into this activity, and a CloudManageMenu.
 * onResume reloads the stars through CloudStarCache with a StarListCallback. adapter and stars are
 * package-visible and not assigned here, so adapter must be set before the toolbar's refresh or
 * edit callbacks run.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.ListUtils;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.filetree.FileNode;
import com.jalvatia.v4.history2.HistoryRecord;

import java.util.List;

public class StarListActivity extends FragmentActivity implements CloudToolbarListener {

    View contentView;
    Activity activity;
    private CloudToolbarController refreshHelper;
    private CloudManageMenu manageMenu;
    private List<FileNode> selectedFiles;
    StarAdapter adapter;
    List<HistoryRecord> stars;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_star_list);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the controller no longer calls into this activity after it is destroyed.
        refreshHelper.removeListener(this);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText("加星列表");
        initExtras();
        contentView = findViewById(R.id.content);
        refreshHelper = new CloudToolbarController(activity, findViewById(R.id.toolbar));
        refreshHelper.addListener(this);
        manageMenu = new CloudManageMenu(activity);
    }

    private void initExtras() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the screen picks up star changes.
        loadStars();
    }

    private void loadStars() {
        StarListCallback loadCache = new StarListCallback(this);
        CloudStarCache.fetchStarList(activity, loadCache);
    }

    private FileNode convertStar(HistoryRecord historyRecord) {
        FileNode fileNode = new FileNode();
        // Same pairing as HistoryRecord.toMediaItem: channelId to modifiedTime, status to priority.
        fileNode.setModifiedTime(historyRecord.getChannelId());
        fileNode.setPriority(historyRecord.getStatus());
        fileNode.setFeature(historyRecord.getFeature());
        return fileNode;
    }

    /**
     * A null or empty stars list leaves selectedFiles as it was.
     */
    final void buildSelectedFiles() {
        if (!CollectionUtils.isEmpty(stars)) {
            selectedFiles = ListUtils.newArrayList();
            for (HistoryRecord star : stars) {
                selectedFiles.add(convertStar(star));
            }
        }
    }

    @Override
    public void onRefresh() {
        // The menu ignores an empty selection; shareFiles only starts creating the link and does
        // not show the popup.
        List<FileNode> files = adapter.getCheckedItems();
        manageMenu.shareFiles(files);
    }

    @Override
    public void onEditModeChanged(boolean inEditMode) {
        adapter.setCheckable(inEditMode);
    }

    @Override
    public void onDelete() {
        // The delete action only shows a toast reading "分享" (share).
        CloudToast.showMessage(activity, "分享");
    }

    @Override
    public void onBackPressed() {
        // An open share menu takes the back press first; the activity closes only when no menu is
        // showing.
        if (manageMenu.isShowing()) {
            manageMenu.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
