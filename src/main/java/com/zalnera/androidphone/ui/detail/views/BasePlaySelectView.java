/*
 * Bottom-anchored, full-width dialog that provides the shared pieces of the episode pickers:
 * quality option buttons, line item buttons, a storage usage bar, a download count badge and the
 * download toggle. Subclasses must assign inflater, optionContainer, itemContainer and
 * downloadCountView before calling the methods that fill them. A download request runs
 * requestDownload, then checkAndDownload, which asks DownloadDbUtil.checkCanDownload, then
 * toggleDownload, which adds a task, cancels one, or asks before removing a finished one. The mode
 * field becomes each new task's ft value, and the toast field keeps the last cancel message so the
 * next one can replace it.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.download.DownloadDialogs;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.download.provider.DownloadUtils;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.dialog.DialogFactory;
import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base dialog for selecting and downloading videos.
 */
public class BasePlaySelectView extends Dialog {

    protected Context context;
    protected LayoutInflater inflater;
    protected TextView downloadCountView;
    /**
     * Copied into DownloadInfo.ft for every task that toggleDownload adds.
     */
    protected int mode = 1;
    protected LinearLayout optionContainer;
    /**
     * Tag values for the option buttons, indexed by the button's position in optionLabels.
     */
    protected int[] tagValues = {0, 1, 2};
    protected List<String> optionLabels = new ArrayList<String>();
    protected LinearLayout itemContainer;
    protected int selectedIndex;
    /**
     * Line entries shown by populateItems; each entry's type is compared with selectedIndex to
     * pick the default.
     */
    protected List<AdGroup> itemList;
    protected ChannelData videoInfo;
    protected AdItem trailerItem;
    /**
     * Shared by every option button that populateOptions creates.
     */
    protected final CompoundButton.OnCheckedChangeListener checkListener = new SelectionCheckListener(this);

    public BasePlaySelectView(Context context) {
        super(context, R.style.myHalfTransparentDialog);
        this.context = context;
    }

    // Lets the item click listener reach the private download check.
    static void requestDownload(BasePlaySelectView view, AdItem item, BaseAdapter adapter) {
        view.checkAndDownload(item, adapter);
    }

    /**
     * Builds one radio button per quality label, with a 1px grey separator between neighbours but
     * none after the last. Each button carries tagValues[i] as its tag, so checkListener can tell
     * them apart.
     */
    protected void populateOptions() {
        optionLabels.add(context.getString(R.string.detailplay_defaultration));
        optionLabels.add(context.getString(R.string.detailplay_higherration));
        optionLabels.add(context.getString(R.string.detailplay_higherration2));

        optionContainer.removeAllViews();
        // 15dp in pixels; for example, a density of 3 gives 45px.
        int spacing = (int) (15 * getContext().getResources()
                .getDisplayMetrics().density);

        for (int i = 0; i < optionLabels.size(); i++) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setTextSize(16);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(context, 20)));
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setTextColor(getContext().getResources()
                    .getColorStateList(R.color.radiobutton_text));
            radioButton.setSingleLine();
            radioButton.setText(optionLabels.get(i));
            // The first button has no left padding, so the row starts flush with the container
            // edge.
            if (i == 0) {
                radioButton.setPadding(0, 0, spacing, 0);
            } else {
                radioButton.setPadding(spacing, 0, spacing, 0);
            }
            radioButton.setTag(tagValues[i]);
            radioButton.setOnCheckedChangeListener(checkListener);
            optionContainer.addView(radioButton);
            // The button is checked after its listener is attached and it is added, so
            // checkListener sees the second option as the initial choice.
            if (i == 1) {
                radioButton.setChecked(true);
            }

            if (i != optionLabels.size() - 1) {
                View separator = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        1, DisplayUtil.dpToPx(context, 16));
                params.topMargin = DisplayUtil.dpToPx(context, 2);
                params.bottomMargin = DisplayUtil.dpToPx(context, 2);
                separator.setLayoutParams(params);
                separator.setBackgroundColor(getContext().getResources().getColor(R.color.detailplay_ration_gray));
                optionContainer.addView(separator);
            }
        }
    }

    /**
     * Marks the child at index with the selected background and highlight text colour and resets
     * every other child. The index is a child position, which matches the tag populateItems puts
     * on each line.
     */
    protected void highlightItem(int index) {
        View child;
        TextView textView;
        int childCount = itemContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            child = itemContainer.getChildAt(i);
            if (i == index) {
                child.setBackgroundResource(R.drawable.detail_play_selected_bg);
                textView = (TextView) child.findViewById(R.id.ipp_item_text);
                if (textView != null) {
                    textView.setTextColor(context.getResources().getColor(
                            R.color.detail_play_item_highlight_text));
                }
            } else {
                child.setBackgroundResource(R.drawable.detail_play_item_bg);
                textView = (TextView) child.findViewById(R.id.ipp_item_text);
                if (textView != null) {
                    textView.setTextColor(context.getResources().getColor(
                            R.color.detail_play_item_normal_text));
                }
            }
        }
    }

    /**
     * Rebuilds one button per entry in itemList and clicks the one whose type equals
     * selectedIndex, so the click listener applies the default choice. It does nothing when the
     * list is null or empty or there is no container.
     */
    protected void populateItems(View.OnClickListener clickListener) {
        if (itemList == null || itemList.size() <= 0 || itemContainer == null) {
            return;
        }

        itemContainer.removeAllViews();

        // 10dp left margin and 5dp vertical padding, both converted to pixels through the display
        // density.
        int side = (int) (10 * getContext().getResources()
                .getDisplayMetrics().density);
        int topbottom = (int) (5 * getContext().getResources()
                .getDisplayMetrics().density);

        boolean gotDefault = false;
        for (int i = 0; i < itemList.size(); i++) {
            AdGroup entry = itemList.get(i);

            LinearLayout line = (LinearLayout) inflater.inflate(R.layout.item_play_play, null);

            Drawable drawable = VideoUtils.getTypeIcon(context, entry.type);
            View imageView = line.findViewById(R.id.ipp_item_image);
            imageView.setBackgroundDrawable(drawable);
            TextView textView = (TextView) line.findViewById(R.id.ipp_item_text);
            textView.setText(entry.url);
            // The tag is the entry's position in itemList, which click handlers and highlightItem
            // rely on.
            line.setTag(i);

            // Layout parameters
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DisplayUtil.dpToPx(context, 100),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = side;
            line.setLayoutParams(layoutParams);

            // Padding configuration
            line.setPadding(0, topbottom, 0, topbottom);
            line.setGravity(Gravity.CENTER);

            // Set up event listeners
            line.setOnClickListener(clickListener);
            itemContainer.addView(line);

            // The match is on the entry's type, not its position. If several entries match, each
            // is clicked in turn and the last one wins.
            if (entry.type == selectedIndex) {
                line.performClick();
                gotDefault = true;
            }
        }

        // Fall back to the first item when none matches the selected index
        if (!gotDefault && itemContainer.getChildCount() > 0) {
            itemContainer.getChildAt(0).performClick();
        }
    }

    /**
     * Shows used and free space for the download directory. For example, 1000 bytes in total with
     * 250 available gives 750 used and a progress of 75. If the directory cannot be ensured, the
     * bar is set to 0 with an unmounted message. When the total is 0, both views are left
     * unchanged, which also avoids dividing by zero.
     */
    public void updateProgress(TextView textView, ProgressBar progressBar) {
        String path = DownloadConfig.getInstance(context)
                .getStorageDirectory();
        if (DownloadUtils.ensureDirectory(path)) {
            long total = DownloadUtils.getTotalBytes(context, path);
            long available = DownloadUtils.getAvailableBytes(context, path);
            long used = total - available;
            if (total > 0) {
                // The multiplication is done in long before narrowing to int, so large byte counts
                // do not overflow.
                int progress = (int) (used * 100 / total);
                textView.setText(context.getString(R.string.used_available,
                        Formatter.formatFileSize(context, used),
                        Formatter.formatFileSize(context, available)));
                progressBar.setProgress(progress);
            }
        } else {
            progressBar.setProgress(0);
            textView.setText(R.string.external_dir_unmounted);
        }
    }

    /**
     * Hides the badge when there are no stored videos but still sets its text, so it is current
     * when it shows again.
     */
    public void updateDownloadCount() {
        int count = getDownloadCount();
        if (count > 0) {
            downloadCountView.setVisibility(View.VISIBLE);
        } else {
            downloadCountView.setVisibility(View.GONE);
        }
        downloadCountView.setText(count + "");
    }

    /**
     * Counts video rows in the download database; subclasses may override this to count something
     * else.
     */
    protected int getDownloadCount() {
        return DownloadDbUtil.countVideos(getContext());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // The window changes below happen before super.show() so the dialog appears already
        // resized and animated.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = DisplayUtil.getScreenWidth(getContext());
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示动画
        window.setWindowAnimations(R.style.mydialogstyle);
        super.show();
    }

    private void checkAndDownload(AdItem item,
                                  BaseAdapter adapter) {
        // The listener holds this item and adapter; checkCanDownload receives it along with
        // whether the channel has line items.
        DownloadConfirmListener confirmListener = new DownloadConfirmListener(this, item, adapter);
        // Only a true result starts the toggle here; on false, no download starts in this method.
        if (DownloadDbUtil.checkCanDownload(getContext(), true,
                true, confirmListener, null, videoInfo.hasItems())) {
            toggleDownload(item, adapter);
        }
    }

    /**
     * Toggle the download state for an item.
     */
    final void toggleDownload(AdItem item,
                              BaseAdapter adapter) {

        Context context = getContext();
        // Both are required: the item supplies the keys and the adapter is refreshed after
        // changes.
        if (item == null || adapter == null) {
            return;
        }

        DownloadClient client = DownloadClient.getInstance(context);

        // Remote items are looked up by playlink, other items by cache key plus the same resolved
        // time. With no record, a task is added. A record whose control value is not 3 is
        // cancelled. A control value of 3 asks for confirmation through CacheRemoveListener.
        if (item.isRemote()
                ? !DownloadDbUtil.hasPlaylink(context, item.resolveTime())
                : !DownloadDbUtil.existsChannel(context, item.getCacheKey(), item.resolveTime())) {
            DownloadInfo task = new DownloadInfo();
            ChannelData info = videoInfo;
            task.appPackage = context.getPackageName();
            task.channelVid = info.getChannelVid();
            task.channelName = info.getChannelName();
            task.playlinkId = item.resolveTime();
            task.ft = mode;
            // The title comes from both the channel data and the item.
            task.title = SyncStore.buildTitle(info, item);
            task.channelImageUrl = info.getChannelImageUrl();
            task.channelAct = info.getChannelAct();
            task.channelMark = info.getChannelMark();
            task.channelDuration = (int) item.ratio;
            task.videoTitle = item.getCode();
            task.videoSlotUrl = item.sourceName;
            task.videoUrl = info.vt;
            // Channels with line items are stored as virtual downloads with the item's label,
            // region and level; all others are stored as mp4.
            if (info.hasItems()) {
                task.mimeType = "video/virtual";
                task.virtualWebUrl = item.label;
                task.virtualRegion = item.region;
                task.virtualSiteId = "" + item.level;
                task.channelType = info.getChannelType();
            } else {
                task.mimeType = "video/mp4";
                task.channelType = info.getChannelType();
            }

            // CacheAddListener receives the client and adapter, so the list can refresh after the
            // task is added.
            client.addTask(task, new CacheAddListener(this,
                    client, adapter));
        } else if (DownloadDbUtil.queryControl(context,
                item.getCacheKey(), item.resolveTime()) != 3) {
            // Cancels the previous message first, so rapid repeated cancels show one message
            // rather than a queue of them.
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            // The row id is looked up with the same cache key and resolved time that located the
            // record.
            client.cancelTask(
                    DownloadDbUtil.queryId(
                            context,
                            item.getCacheKey(),
                            item.resolveTime()), true);
            adapter.notifyDataSetChanged();
            toast = DialogFactory.makeToast("已取消缓存",
                    context);
            // Keeps the badge in step with the database after a cancel.
            updateDownloadCount();// 更新缓存数
        } else if (DownloadDbUtil.queryControl(context,
                item.getCacheKey(), item.resolveTime()) == 3) {
            DownloadDialogs.showConfirmDialog(context,
                    new CacheRemoveListener(
                            this, item,
                            adapter));
        }
    }

    /**
     * Last cancel message shown, or null; reused only by the cancel branch of toggleDownload.
     */
    Toast toast;
}
