/*
 * Shows a remote folder tree as a pull-to-refresh list and lets the user switch into a manage mode
 * where rows are checked instead of opened. loadRoot and loadFolderPath build an auth query string
 * with buildRequestUrl, and fetchFolder submits a RemoteTask on BackgroundExecutor with a listener
 * bound to this activity. enterFolder takes a fetched NodeLinker and either installs it as the
 * root or puts it in place of the current folder's unloaded node. currentFolder, folderItems,
 * rootFolder and manageMode are shared by every step, and refreshList pushes folderItems into
 * folderAdapter. onCreate must set hostActivity and run initViews before onResume triggers the
 * first load, because both use the views and the adapter.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.MapUtils;
import com.zalnera.android.util.StringUtils2;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullListener;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.cloud.NetworkGuard;
import com.zalnera.androidphone.ui.cloud.remote.CloudFolderAdapter2;
import com.zalnera.androidphone.ui.cloud.remote.CloudFolderListener;
import com.zalnera.androidphone.ui.cloud.remote.CloudFolderMode;
import com.zalnera.androidphone.ui.cloud.remote.OnIndexChangedListener;
import com.zalnera.androidphone.ui.cloud.remote.RemoteTask;
import com.zalnera.androidphone.ui.cloud.upload.StringListPair;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.jalvatia.v4.filetree.FileNode;
import com.jalvatia.v4.filetree.NodeLinker;
import com.jalvatia.v4.history2.HistoryRecord;
import com.jalvatia.v4.request2.AuthParams;
import com.jalvatia.v4.request2.RequestParams;
import com.jalvatia.v4.response.FileItem;
import com.jalvatia.v4.stats2.DeviceReporter;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Receives row clicks, pull gestures from the list, folder callbacks from the adapter, and
 * selection-count changes from the adapter, which initViews registers through addObserver and
 * onDestroy removes.
 */
public class CloudBaseActivity extends FragmentActivity implements AdapterView.OnItemClickListener,
        PullListener, CloudFolderListener, OnIndexChangedListener {
    protected TextView actionButton;
    View bottomBar;
    /**
     * Decides what a row click does: in manage mode onItemClick toggles the row's check, otherwise
     * it opens the folder or plays the file.
     */
    private boolean manageMode = false;
    /**
     * Null until the first fetch is applied; goBack, showSelectionLabel and loadFolderPath
     * dereference it.
     */
    protected FileNode currentFolder;
    /**
     * Holds the children of currentFolder; reload sets it to null, and refreshList then leaves the
     * adapter untouched.
     */
    protected List<FileNode> folderItems = new ArrayList<FileNode>();
    Map<Long, HistoryRecord> savedStarHistories;
    StringListPair uploadParams;
    protected View loadingView;
    protected PullToRefreshListView listView;
    protected Activity hostActivity;
    /**
     * Set by onPullDown and cleared by enterFolder, so a pull on the root folder replaces the
     * whole tree instead of entering a subfolder.
     */
    private boolean fromRefresh;
    TextView selectAllButton;
    CloudFolderAdapter2 folderAdapter;
    private CloudManageMenu manageMenu;
    private TextView titleView;
    private View selectionHeader;
    private View hintView;
    TextView selectionText;
    private List<FileItem> historyItems;


    final void toggleManageMode() {
        if (manageMode) {
            exitManageMode();
        } else {
            // Manage mode is refused on an empty list, and the early return also skips the
            // refreshList at the end.
            if (folderAdapter.getCount() == 0) {
                return;
            }
            // The footer is removed again in exitManageMode and showSavedFolder.
            listView.addFooterView(footerView);
            findViewById(R.id.manage_panel).setVisibility(View.VISIBLE);
            resetActionButton();
            restoreSelectAllText();
            syncSelectAllText();
            // onIndexChanged ignores every event until this flag is true.
            manageMode = true;
            folderAdapter.initPending();
            actionArea.setOnClickListener(new SearchClickListener(this));
        }
        // Runs in both branches so the rows redraw for the mode just chosen.
        refreshList();
    }

    private void resetActionButton() {
        actionButton.setBackgroundResource(0);
        actionButton.setSelected(false);
        actionButton.setText(R.string.cloud_remote_book);
    }


    private int folderCount;
    private int fileCount;

    /**
     * Unlike showSelectionLabel, shows a count with no folder icon, and hides the root header.
     */
    private void showSelectionCount(int count) {
        String countLabel = String.format("选中%d个文件(夹)", count);
        if (!StringUtils2.isEmpty(countLabel)) {
            selectionText.setText(countLabel);
            selectionHeader.setVisibility(View.GONE);

            selectionText.setVisibility(View.VISIBLE);
            selectionText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * -1 means nothing saved; goBack restores the scroll only when savedOffset is not -1, and only
     * one level is kept, so backing out of deep folders reuses the last saved offset.
     */
    private int savedPosition = -1;
    private int savedOffset = -1;
    /**
     * showSavedFolder only switches to this folder when it is not null.
     */
    private FileNode savedFolder;
    /**
     * The last label written by selectAll or selectNone; restoreSelectAllText falls back to the
     * selectAll label when it is empty.
     */
    private String selectState;
    private ImageView secondaryIcon;
    /**
     * Built lazily in showSelectionLabel, with its bounds set once.
     */
    private Drawable folderDrawable;
    private ImageView primaryIcon;


    // Marks the first folder and the first file of the list and stores the folder and file counts on them.
    private void updateFolderCounts() {
        // An empty or null list leaves folderCount and fileCount at their previous values.
        if (!CollectionUtils.isEmpty(folderItems)) {
            folderCount = 0;
            fileCount = 0;
            final int length = folderItems.size();
            FileNode fileItem;
            int filePositon = -1;
            int folderPosition = -1;
            boolean isDirFirst = false;
            boolean isFileFirst = false;
            // For [dirA, dirB, file1] dirA gets setHidden(true) and setOrder(2), file1 gets
            // setChecked(true) and setDepth(1), and dirB is not marked.
            for (int i = 0; i < length; i++) {
                fileItem = folderItems.get(i);

                if (fileItem.isDir() && !isDirFirst) {
                    if (!isDirFirst) {
                        isDirFirst = true;
                    } else {
                        isDirFirst = false;
                    }
                    fileItem.setHidden(isDirFirst);
                    folderPosition = i;
                }
                if (!fileItem.isDir() && !isFileFirst) {
                    if (!isFileFirst) {
                        isFileFirst = true;
                    } else {
                        isFileFirst = false;
                    }
                    fileItem.setChecked(isFileFirst);
                    filePositon = i;
                }
                if (fileItem.isDir()) {
                    folderCount++;
                } else {
                    fileCount++;
                }
            }
            // -1 here means the list holds no folder; the file check below means it holds no file.
            if (folderPosition != -1) {
                folderItems.get(folderPosition).setOrder(folderCount);
            }
            if (filePositon != -1) {
                folderItems.get(filePositon).setDepth(fileCount);
            }
        }
    }

    private boolean hasLoaded;
    private int pendingIndex = -1;
    private View toolbarView;
    private boolean starHistoriesRequested;
    private View footerView;
    private Map<Boolean, Boolean> flagMap = MapUtils.newHashMap();
    View actionArea;
    TextView starLabel;

    Handler handler = new CloudMessageHandler(this);

    private Comparator<FileNode> sortByName = new CloudDateComparator(this);
    private Comparator<FileNode> sortByType = new FolderFirstComparator(this);


    /**
     * With two history items the array has three slots: the fixed root label, then each item's
     * URL-decoded name.
     */
    final void buildPathArray() {

        String[] videoArray = {"PP云播"};


        if (historyItems != null && historyItems.size() > 0) {
            String[] currenArray = new String[historyItems.size() + 1];
            currenArray[0] = "PP云播";

            String name;
            for (int i = 0; i < historyItems.size(); i++) {
                name = historyItems.get(i).getName();
                name = URLDecoder.decode(name);
                currenArray[i + 1] = name;

            }

        }
    }


    /**
     * When above 0, buildRequestUrl sends the guid of historyItems[historyDepth - 1] as "from";
     * for example, depth 2 uses the second item.
     */
    private int historyDepth = -1;


    /**
     * folderItems is cleared first so the non-empty guard in fetchFolderIfEmpty does not skip the
     * request.
     */
    final void reload() {
        folderItems = null;

        if (currentFolder == null) {
            loadRoot();
        } else {
            fetchFolderIfEmpty(buildRequestUrl(), currentFolder.getPath(), true);
        }
    }


    /**
     * The star map is reread from the cache on every call, but the network request is made at most
     * once, since starHistoriesRequested is only ever set to true here.
     */
    private void loadStarHistories() {
        savedStarHistories = CloudStarCache.getStarMap();
        if (savedStarHistories == null && !starHistoriesRequested) {
            starHistoriesRequested = true;
            DeviceReporter.logDebug("devx mSavedStarHistories == null");
            CloudStarCache.fetchStarList(hostActivity, new SavedListCallback(this));
        }
    }

    private View inflateFooter() {
        return ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cloud_list_footer, null);
    }


    /**
     * Assumes setContentView has run and hostActivity is set. The adapter must exist before
     * refreshAdapter binds it, and when the intent comes from local storage the action button
     * becomes an upload button.
     */
    private void initViews() {
        final Intent intent = getIntent();
        boolean isFromLocal = intent.getBooleanExtra("from_local", false);
        Bundle b = intent.getExtras();
        if (b != null) {
            uploadParams = (StringListPair) b.getSerializable("cloud_upload_params_key");
        }
        setTitle((TextView) findViewById(R.id.title));
        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setEmptyView(findViewById(R.id.empty));
        listView.setPullListener(this);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);
        folderAdapter = new CloudFolderAdapter2(hostActivity, folderItems, this, getMode());
        loadStarHistories();
        folderAdapter.setLoadingListener(new ProgressListener(this));
        folderAdapter.setCallback(new CloudRefreshListener(this));
        folderAdapter.addObserver(this);
        refreshAdapter();
        footerView = inflateFooter();
        loadingView = findViewById(R.id.loading_root);
        findViewById(R.id.loading).setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.title);
        selectionHeader = findViewById(R.id.selection_header);
        selectionText = (TextView) findViewById(R.id.selection_label);
        hintView = findViewById(R.id.hint);
        toolbarView = findViewById(R.id.toolbar);
        starLabel = (TextView) findViewById(R.id.star_action);
        actionButton = (TextView) findViewById(R.id.action_button);
        actionArea = findViewById(R.id.action_area);
        bottomBar = findViewById(R.id.bottom_bar);
        selectAllButton = (TextView) findViewById(R.id.select_all);
        selectAllButton.setOnClickListener(new SearchTextClickListener(this));
        if (isFromLocal) {
            actionButton.setText(R.string.cloud_remote_upload);
            actionButton.setBackgroundResource(R.drawable.button_upload);
            actionButton.setOnClickListener(new UploadClickListener(this));
        }
        manageMenu = new CloudManageMenu(hostActivity);
        secondaryIcon = (ImageView) findViewById(R.id.image2);
        primaryIcon = (ImageView) findViewById(R.id.image);
    }

    /**
     * The count shown is the adapter's total row count, not a count of checked rows.
     */
    final void selectNone() {
        selectState = "全不选";
        selectAllButton.setText(selectState);
        folderAdapter.refresh();
        showSelectionCount(folderAdapter.getCount());
    }

    /**
     * The button label changes only while the action button reads the cancel text; the selection
     * is cleared and the header goes back to the folder title.
     */
    final void selectAll() {
        selectState = "全选";
        if (actionButton.getText().toString().equals("取消")) {
            selectAllButton.setText(selectState);
        }
        folderAdapter.clearSelection();
        showSelectionLabel(selectionText);
    }

    final void showSelectMenu() {
        RecentHistoryLoader.loadRecentHistory(hostActivity, new CloudBaseActivityCallback(this));
    }

    /**
     * Starts from the auth parameter map and adds or drops "from" depending on historyDepth, then
     * turns the map into a query string; the folder path itself is not part of the result.
     */
    private String buildRequestUrl() {
        Map<String, String> startParams = AuthParams.authParams(this);
        String guid = null;
        if (historyDepth > 0) {
            FileItem historyRef = historyItems.get(historyDepth - 1);
            guid = historyRef.getGuid();
            startParams.put("from", guid);
        } else {
            // Keeps a "from" entry in the auth map from reaching a root request.
            startParams.remove("from");
        }
        String requestUrl = RequestParams.toQueryString(startParams);
        return requestUrl;
    }


    private void showRootTitle() {
        selectionHeader.setVisibility(View.VISIBLE);
        selectionText.setVisibility(View.GONE);
    }

    /**
     * Used when the opened folder is already loaded, so its cached children are shown and sorted
     * without a fetch; refreshAdapter rebinds the adapter, which also recounts.
     */
    private void showStarredFolder() {
        toolbarView.setVisibility(View.GONE);
        showSelectionLabel(selectionText);
        folderItems = currentFolder.getChildren();
        folderAdapter.setVideos(folderItems);
        folderAdapter.resetPosition();
        sortFolders();
        refreshAdapter();
    }

    /**
     * Closes the activity when there is no tree, no current folder, or the current folder is the
     * root node; otherwise clears the selection, moves up one level and restores the saved scroll
     * offset.
     */
    final void goBack() {
        if (rootFolder == null || currentFolder == rootFolder.getNode() || currentFolder == null) {
            finish();
            return;
        }

        selectAll();

        FileNode nextFolder = currentFolder.getParent();
        currentFolder = nextFolder;

        if (currentFolder != null) {
            showSelectionLabel(selectionText);
            folderItems = currentFolder.getChildren();
            refreshList();
            // Compared by identity with the root node so the root header replaces the folder
            // title.
            if (currentFolder == rootFolder.getNode()) {
                showRootTitle();
            }
            if (savedOffset != -1) {
                listView.setSelection(savedOffset);
            }
        }
    }

    /**
     * Both sorts use Collections.sort, which is stable, so rows that the second comparator ranks
     * equal keep the order set by the first.
     */
    final void sortFolders() {
        Collections.sort(folderItems, sortByName);
        Collections.sort(folderItems, sortByType);
    }


    /**
     * Counts run before setAdapter so the first-folder and first-file marks exist when the rows
     * bind.
     */
    private void refreshAdapter() {
        updateFolderCounts();
        listView.setAdapter(folderAdapter);
    }

    NodeLinker rootFolder;


    /**
     * Switches the list to savedFolder with the reorder button and hides the toolbar and hint; the
     * footer removal, click listener and label run even when savedFolder is null.
     */
    final void showSavedFolder() {
        if (savedFolder != null) {
            currentFolder = savedFolder;
            folderItems = savedFolder.getChildren();
            refreshList();
            toolbarView.setVisibility(View.GONE);
            actionButton.setText(R.string.cloud_remote_reorder);
            actionButton.setBackgroundResource(R.drawable.button_reorder);
            hintView.setVisibility(View.GONE);
        }
        listView.removeFooterView(footerView);
        actionButton.setOnClickListener(new ActionClickListener(this));
        showSelectionLabel(selectionText);
    }

    /**
     * Undoes toggleManageMode: removes the footer, restores the icon-only buttons, hides the
     * manage panel and clears the adapter's pending flags.
     */
    final void exitManageMode() {
        listView.removeFooterView(footerView);
        actionButton.setBackgroundResource(R.drawable.selector_action);
        actionButton.setText("");
        selectAllButton.setText("");
        selectAllButton.setBackgroundResource(R.drawable.selector_all);
        manageMode = false;
        findViewById(R.id.manage_panel).setVisibility(View.GONE);
        folderAdapter.clearPendingFlags();
        showSelectionLabel(selectionText);
    }

    /**
     * size is the number of checked rows and action chooses the star button. The size branch sets
     * the secondary icon first, and the action branch always overwrites it. Action 3 greys it, 0
     * offers unstarring, and any other value offers starring. Events are ignored outside manage
     * mode.
     */
    @Override
    public void onIndexChanged(int action, int size) {
        if (manageMode) {
            if (size > 0) {
                showSelectionCount(size);
                primaryIcon.setImageResource(R.drawable.b_play_f);
                secondaryIcon.setImageResource(R.drawable.b_favorite_f);
            } else {
                primaryIcon.setImageResource(R.drawable.b_play_h);
                secondaryIcon.setImageResource(R.drawable.b_favorite_h);
                showSelectionLabel(selectionText);
            }
            if (action == 3) {
                secondaryIcon.setImageResource(R.drawable.b_favorite_h);
            } else {
                switch (action) {
                    case 0:
                        secondaryIcon.setImageResource(R.drawable.b_unfavorite_f);
                        starLabel.setText("删除加星");
                        break;
                    default:
                        secondaryIcon.setImageResource(R.drawable.b_favorite_f);
                        starLabel.setText("星标");
                        break;
                }
            }
        }
    }

    protected void setTitle(TextView title) {
        title.setText("我的视频云");
    }

    /**
     * The path "/" shows the root header; any other folder shows its title with the small folder
     * icon.
     */
    protected void showSelectionLabel(TextView selectionLabel) {
        if ("/".equals(currentFolder.getPath())) {
            showRootTitle();
        } else {
            selectionLabel.setText(currentFolder.getTitle());
            selectionHeader.setVisibility(View.GONE);
            selectionLabel.setVisibility(View.VISIBLE);
            Drawable tagLabel = folderDrawable;
            if (tagLabel == null) {
                tagLabel = hostActivity.getResources().getDrawable(R.drawable.cloud_folder_small);
                // setCompoundDrawables draws nothing for a drawable without bounds, so they are
                // set from its minimum size.
                tagLabel.setBounds(0, 0, tagLabel.getMinimumWidth(), tagLabel.getMinimumHeight());
                folderDrawable = tagLabel;
            }
            selectionLabel.setCompoundDrawables(tagLabel, null, null, null);
        }
    }

    /**
     * Passes the folder's own title as the parent path; loadFolderPath only uses it when the title
     * is empty.
     */
    protected void refreshCurrentFolder() {
        loadFolderPath(currentFolder.getTitle());
    }

    /**
     * Overridable hook; the mode is passed to the adapter once, in initViews.
     */
    protected CloudFolderMode getMode() {
        return CloudFolderMode.MANAGE;
    }

    @Override
    public void onPullDown() {
        fromRefresh = true;
        refreshCurrentFolder();
    }

    public boolean isManaging() {
        return manageMode;
    }

    @Override
    public void onPullUp() {

    }

    /**
     * Fetches "/" with isRefreshing false; the result comes back through enterFolder.
     */
    protected void loadRoot() {
        final String requestUrl = buildRequestUrl();

        fetchFolder(requestUrl, "/", false);
    }

    /**
     * The loading view is hidden even when folderItems is null.
     */
    protected void refreshList() {
        if (folderItems != null) {
            folderAdapter.setVideos(folderItems);
            updateFolderCounts();
            folderAdapter.notifyDataSetChanged();
        }
        loadingView.setVisibility(View.GONE);
    }

    protected void restoreSelectAllText() {
        selectAllButton.setBackgroundResource(0);
        selectAllButton.setText(StringUtils2.isEmpty(selectState) ? "全选" : selectState);
    }

    /**
     * Matches the button label to the header: the selectAll label shows the folder title, and the
     * selectNone label shows the count.
     */
    protected void syncSelectAllText() {
        String text = selectAllButton.getText().toString();
        if (!StringUtils2.isEmpty(text)) {
            if (text.equals("全选")) {
                showSelectionLabel(selectionText);
            } else if (text.equals("全不选")) {
                showSelectionCount(folderAdapter.getCount());
            }
        }
    }

    /**
     * Ignores the request and result codes; dropping rootFolder makes the next enterFolder install
     * a fresh root.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        rootFolder = null;
        loadRoot();
    }

    /**
     * With no current folder the system handles back. An open manage menu is dismissed before any
     * navigation. In manage mode at a folder with no parent, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (currentFolder == null) {
            super.onBackPressed();
        } else {
            if (currentFolder.getParent() != null || !manageMode) {
                if (manageMenu == null || !manageMenu.isShowing()) {
                    goBack();
                } else {
                    manageMenu.dismiss();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initViews, because the adapter and the manage menu are built from it.
        hostActivity = this;
        setContentView(R.layout.cloud_base_list_view);
        initViews();
        BaseActivity.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        folderAdapter.removeObserver(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are offset by the header views; with one header, position 1 maps to index 0.
        int actualPosition = position - listView.getHeaderViewsCount();
        if (manageMode) {
            folderAdapter.toggleCheck(actualPosition);
        } else {
            selectItem(actualPosition);
        }
    }

    /**
     * An index past the end is ignored. A file starts playback, and a folder becomes
     * currentFolder, with its cached children shown or a fetch started.
     */
    private void selectItem(int index) {
        if (folderItems == null || folderItems.size() <= index) {
            return;
        }

        if (!folderItems.get(index).isDir()) {
            CloudVideoLauncher launcher = new CloudVideoLauncher(hostActivity, folderItems.get(index));
            launcher.startPlayback(manageMode);
        } else {
            // The parent's title, or its path if it has none, is what loadFolderPath joins with
            // the child's name.
            String currentPath = currentFolder.getTitle();
            if (StringUtils2.isEmpty(currentPath)) {
                currentPath = currentFolder.getPath();
            }

            currentFolder = folderItems.get(index);
            if (currentFolder != null && currentFolder.isDir()) {
                // savedPosition is the slot of the opened folder in the parent's children.
                // savedOffset is the scroll position that goBack restores.
                savedPosition = index;
                savedOffset = listView.getFirstVisiblePosition();
                // Resets the scroll to the top, clears the selection and selectState, then shows
                // the selectAll state for the new folder.
                listView.setSelection(0);
                folderAdapter.clearSelectedItems();
                selectState = null;
                selectAll();
                if (currentFolder.isLoaded()) {
                    showStarredFolder();
                } else {
                    loadFolderPath(currentPath);
                }

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseActivity.pauseStats(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseActivity.resumeStats(this);
        if (historyItems != null && historyItems.size() <= 0) {
        }
        // hasLoaded limits the root load to the first resume; later resumes keep the current
        // folder.
        if (!hasLoaded) {
            loadRoot();
            hasLoaded = true;
        }
        loadStarHistories();
        // Closes this screen when the login screen reports it is exiting.
        if (LoginActivity.isExiting()) {
            finish();
        }
    }


    /**
     * Resolves the folder's absolute path and caches it as the title. For example, parent path
     * "/movies" and name "clips" give "/movies/clips", and parent "/" gives "/clips". A folder
     * that already has a title uses it directly. The path is URL-encoded and passed to the fetch
     * listener, not put in the request URL.
     */
    private void loadFolderPath(String currentPath) {
        if (!currentFolder.isDir()) {
            currentFolder = currentFolder.getParent();
        }

        String relativePath = currentFolder.getPath();
        if (!relativePath.equals("/")) {
            String absolutePath = currentFolder.getTitle();
            if (StringUtils2.isEmpty(absolutePath)) {
                if (!StringUtils2.isEmpty(currentPath)) {
                    String title = currentFolder.getName();
                    if (currentPath.equals("/")) {
                        relativePath = currentPath + title;
                    } else {
                        relativePath = currentPath + "/" + title;
                    }
                    currentFolder.setTitle(relativePath);
                }
            } else {
                relativePath = absolutePath;
            }
        }
        String foldePath = URLEncoder.encode(relativePath);
        final String requestUrl = buildRequestUrl();
        fetchFolder(requestUrl, foldePath, false);

    }

    private void fetchFolder(String requestUrl, String foldePath, boolean isRefreshing) {
        // When the network check fails, only the pull spinner is stopped and no request is sent.
        if (!NetworkGuard.checkUpload(this)) {
            listView.onRefreshComplete();
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        RemoteTask remoteTask = new RemoteTask(requestUrl);
        remoteTask.setListener(new CloudFolderLoader(this, foldePath, isRefreshing));
        BackgroundExecutor.submit(remoteTask);
    }

    /**
     * Skips the request when the list already has rows, and unlike fetchFolder it does not show
     * the loading view.
     */
    private void fetchFolderIfEmpty(String requestUrl, String foldePath, boolean isRefreshing) {
        if (folderItems != null && folderItems.size() > 0) {
            return;
        }
        if (!NetworkGuard.checkUpload(this)) {
            listView.onRefreshComplete();
            return;
        }
        RemoteTask remoteTask = new RemoteTask(requestUrl);
        remoteTask.setListener(new CloudFolderOpenListener(this, foldePath, isRefreshing));
        BackgroundExecutor.submit(remoteTask);
    }

    /**
     * currentFolder and folderItems now point into the new tree, and the old tree is dropped.
     */
    private void applyRootFolder(NodeLinker node) {
        rootFolder = node;
        currentFolder = node.getNode();
        folderItems = currentFolder.getChildren();
        sortFolders();
    }


    /**
     * Replaces the unloaded node in the parent's children with the fetched one, keeping its parent
     * and absolute title. Requires currentFolder to have a parent whose children contain it.
     */
    private void enterSubFolder(NodeLinker node) {
        FileNode subFolder = node.getNode();

        // A null node leaves the current folder, the list and the tree unchanged.
        if (subFolder != null) {
            currentFolder.markLoaded();

            subFolder.setParent(currentFolder.getParent());
            //set current folder's father's subFolder to subFolder(new folder).
            (currentFolder.getParent()).getChildren().set((currentFolder.getParent()).getChildren().indexOf(currentFolder), subFolder);
            subFolder.setTitle(currentFolder.getTitle());//copy the current folder's absolute path to the new folder.
            DeviceReporter.logDebug("devx absolute path = " + currentFolder.getTitle());
            currentFolder = subFolder;

            folderItems = currentFolder.getChildren();
            sortFolders();
        }
    }

    /**
     * With no root, or a pull refresh at "/", the node becomes the root; any other case puts it in
     * place of the current folder. fromRefresh is cleared only in the first branch, and a null
     * node changes nothing, fromRefresh included. The rootFolder check runs first, so
     * currentFolder is not read while there is no root.
     */
    void enterFolder(NodeLinker node) {
        if (node != null) {
            if (rootFolder == null || fromRefresh) {
                if (rootFolder == null || (fromRefresh && currentFolder.getPath().equals("/"))) {
                    applyRootFolder(node);
                } else {
                    enterSubFolder(node);
                }
                fromRefresh = false;
            } else {
                enterSubFolder(node);
            }
        }
    }
}
