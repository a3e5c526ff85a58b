/*
 * Bottom popup that shares a selection of cloud files by WeChat, SMS or clipboard. A caller passes
 * the nodes to shareFiles or shareFilesWithCallback. prepareShare stores them with their folder
 * and file counts. createShareLink then turns each node's start and end byte into a HistoryItem
 * and sends a ShareGenRequest whose CopyLinkCallback receives this menu. The SMS and clipboard
 * actions read shareInfo and requestStatus, which are package-visible and which this class never
 * writes after construction. A file list must be set before the WeChat button is tapped, since its
 * text counts that list.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.ListUtils;
import com.zalnera.android.util.Startable;
import com.zalnera.android.util.StringUtils2;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.share.ShareProvider;
import com.zalnera.androidphone.ui.share.weixin.WeixinShareHandler;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.filetree.FileNode;
import com.jalvatia.v4.history2.HistoryItem;
import com.jalvatia.v4.history2.ShareGenRequest;
import com.jalvatia.v4.cloud.ShareInfo;
import com.jalvatia.v4.cloud.ShareResponse;

import java.util.List;

public class CloudManageMenu extends PopupWindow implements View.OnClickListener {

    private final Context context;
    private View menuView;
    private List<FileNode> files;
    /**
     * Result of the share-link request; while it is null, buildShareUrl returns null and
     * getSharePassword an empty string.
     */
    ShareInfo shareInfo;
    private FragmentActivity fragmentActivity;
    private CloudConfirmDialog tipDialog;
    /**
     * Counts taken in prepareShare when the files are set; sendSms formats them, so they reflect
     * the last list passed in.
     */
    private int folderCount;
    private int fileCount;
    /**
     * State of the share request: checkRequestReady treats -1, the starting value, as still
     * pending, 0 as ready and any other value as failed.
     */
    int requestStatus = -1;
    CloudToast toaster;
    private LayoutInflater inflater;

    public CloudManageMenu(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Skipped when files is null or empty, so callback.start is then never called. Null nodes are
     * left out of the request. callback.start runs before the request is sent, and the same
     * callback is also handed to CopyLinkCallback together with this menu.
     */
    private void createShareLink(final Startable callback) {
        if (!CollectionUtils.isEmpty(files)) {
            List<HistoryItem> pathRecord = ListUtils.newArrayList();
            for (FileNode fileNode : files) {
                if (fileNode != null) {
                    pathRecord.add(new HistoryItem(fileNode.getStartByte(), fileNode.getEndByte()));
                }
            }
            DeviceReporter.logDebug("jdoe pathRecord size = " + pathRecord.size());
            if (callback != null) {
                callback.start();
            }
            new ShareGenRequest(context, true, pathRecord).request(ShareResponse.class,
                    new CopyLinkCallback(this, callback));
        }
    }

    /**
     * Inflates the menu layout as the popup content at full width and wrapped height, and routes
     * all four buttons to onClick; focusable lets the popup take key input.
     */
    private void initView() {
        inflater = LayoutInflater.from(context);
        menuView = inflater.inflate(R.layout.cloud_manage_menu, null);
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);

        View wechat_moments = menuView.findViewById(R.id.wechat_moments);
        View sms = menuView.findViewById(R.id.sms);
        View copy_to_clipboard = menuView.findViewById(R.id.copy_to_clipboard);
        View video_cancel = menuView.findViewById(R.id.video_cancel);
        wechat_moments.setOnClickListener(this);
        sms.setOnClickListener(this);
        copy_to_clipboard.setOnClickListener(this);
        video_cancel.setOnClickListener(this);
        toaster = new CloudToast(context);
    }

    /**
     * Only proceeds when the request finished with status 0, and stops quietly when the template
     * is empty or the URL and password fail the StringUtils2.allNotEmpty check. The template is
     * filled in order with file count, folder count, URL and password; for 3 nodes of which 1 is a
     * folder that is 2, 1, URL, password. ACTION_SENDTO with an smsto: URI opens a messaging app
     * with the body prefilled through the sms_body extra.
     */
    private void sendSms() {
        if (checkRequestReady()) {
            String template = context.getString(R.string.cloud_share_short_message);
            if (StringUtils2.isEmpty(template)) {
                return;
            }
            String url = buildShareUrl();
            String password = getSharePassword();
            if (!StringUtils2.allNotEmpty(new String[]{url, password})) {
                return;
            }
            Uri smsUri = Uri.parse("smsto:");
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
            smsIntent.putExtra("sms_body", String.format(template, fileCount, folderCount, url, password));
            context.startActivity(smsIntent);
        }
    }

    /**
     * Shows a toast and returns false unless requestStatus is 0: the first message asks the user
     * to wait while the request runs, the second reports that sending the SMS failed, and the
     * clipboard path shows the same messages.
     */
    private boolean checkRequestReady() {
        if (requestStatus == -1) {
            toaster.showText("正在请求接口数据，请稍后...");
            return false;
        } else if (requestStatus != 0) {
            toaster.showText("发送短信失败");
            return false;
        }
        return true;
    }

    /**
     * context must be an Activity, since the cast reads its window's decor view to anchor the
     * popup at the bottom centre.
     */
    public void showAtBottom() {
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Returns null when shareInfo or its code is null or empty; otherwise appends the code after a
     * fixed host and an "/s/" path.
     */
    private String buildShareUrl() {
        if (shareInfo != null) {
            String code = shareInfo.getCode();
            if (!StringUtils2.isEmpty(code)) {
                StringBuilder sb = new StringBuilder();
                sb.append("http://");
                sb.append("share.example");
                sb.append("/");
                sb.append("s");
                sb.append("/");
                sb.append(code);
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * checkWeixinInstalled returns true when the API support level is -1, and notInstalled true
     * skips sharing. Flag 0 sends the text to a chat session (action 2), flag 3 to the timeline
     * (action 1), and any other flag does nothing. One handler is created for the check and a
     * separate one for the share.
     */
    private void shareToWeixin(int flags) {
        boolean notInstalled = checkWeixinInstalled(new WeixinShareHandler(context));
        switch (flags) {
            case 0:
                if (!notInstalled) {
                    applyShareText(new WeixinShareHandler(context), buildShareText(), 2);
                }
                break;
            case 3:
                if (!notInstalled) {
                    applyShareText(new WeixinShareHandler(context), buildShareText(), 1);
                }
                break;

            default:
                break;
        }
    }

    // action 1 shares to the timeline, action 2 to a chat session
    public void applyShareText(ShareProvider shareProvider, String text, int action) {
        // The provider must be a WeixinShareHandler; any other ShareProvider fails at this cast.
        WeixinShareHandler handler = (WeixinShareHandler) shareProvider;
        switch (action) {
            case 1:
                handler.shareTextToTimeline(text);
                break;
            case 2:
                handler.shareTextToSession(text);
                break;
            default:
                break;
        }
    }

    /**
     * When the support level is -1 this shows a tip dialog and returns true. The dialog is built
     * once, only if context is a FragmentActivity, and that activity is cached for later shows; if
     * context is not one, no dialog appears on this or later calls, yet true is still returned.
     */
    private boolean checkWeixinInstalled(WeixinShareHandler shareProvider) {
        if (shareProvider.getApiSupportLevel() == -1) {
            // not install
            if (tipDialog == null) {
                if (context instanceof FragmentActivity) {
                    fragmentActivity = (FragmentActivity) context;
                    String title = "提示";
                    String message = "您尚未安装微信";
                    tipDialog = CloudConfirmDialog.newInstance(context, title, message);
                    tipDialog.show(fragmentActivity.getSupportFragmentManager(), "dialog");
                }
            } else {
                if (fragmentActivity != null) {
                    tipDialog.show(fragmentActivity.getSupportFragmentManager(), "dialog");
                }
            }
            return true;
        }
        return false;
    }

    public void shareFiles(List<FileNode> files) {
        // Same as shareFilesWithCallback with no callback.
        shareFilesWithCallback(files, null);
    }

    /**
     * A null or empty list is ignored, leaving any earlier files, counts and share result in
     * place.
     */
    public void shareFilesWithCallback(List<FileNode> files, Startable callback) {
        if (!CollectionUtils.isEmpty(files)) {
            prepareShare(files, callback);
        }
    }

    /**
     * Counts the nodes whose isDir is true; null or empty input gives 0, and three nodes with one
     * directory give 1.
     */
    public int countChecked(List<FileNode> files) {
        if (!CollectionUtils.isEmpty(files)) {
            int folderCount = 0;
            for (FileNode fileNode : files) {
                if (fileNode.isDir()) {
                    folderCount++;
                }
            }
            return folderCount;
        }
        return 0;
    }

    private void prepareShare(List<FileNode> files, final Startable callback) {

        this.files = files;
        // files must be stored first, since both counts read the field.
        folderCount = countFolders();
        fileCount = countFiles();
        if (!CollectionUtils.isEmpty(files) && files.size() == 1) {
        }

        createShareLink(callback);
    }

    private void shareToWeixinSession() {
        shareToWeixin(0);
    }

    /**
     * Recounts from files rather than using the stored counts; five nodes with two folders format
     * as 3 files and 2 folders.
     */
    private String buildShareText() {
        return String.format("分享%d个文件/%d个文件夹", countFiles(), countFolders());
    }

    /**
     * Total minus folders, so files must already be set; five nodes with two folders give 3.
     */
    private int countFiles() {
        return files.size() - countFolders();
    }

    private int countFolders() {
        return countChecked(files);
    }

    /**
     * Proceeds only after a successful request. The URL and password are joined with labels and
     * set on the text ClipboardManager, and the menu is dismissed whether or not anything was
     * copied.
     */
    private void copyShareInfoToClipboard() {
        if (checkRequestReady()) {
            String url = buildShareUrl();
            String password = getSharePassword();
            if (StringUtils2.allNotEmpty(new String[]{url, password})) {
                String text = "链接:" + url + ",密码:" + password;
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(text);
                CloudToast.showMessage(context, "已复制到剪切板");
            }
            dismiss();
        }
    }

    /**
     * Empty string, not null, when no share result has arrived.
     */
    public String getSharePassword() {
        return shareInfo != null ? shareInfo.getPassword() : "";
    }

    @Override
    public void onClick(View view) {
        // Every branch is followed by the final dismiss, so any tap on a menu button closes the
        // popup.
        switch (view.getId()) {
            case R.id.wechat_moments:
                shareToWeixinSession();
                break;
            case R.id.sms:
                sendSms();
                break;
            case R.id.copy_to_clipboard:
                copyShareInfoToClipboard();
                break;
            case R.id.video_cancel:
                dismiss();
                break;

            default:
                break;
        }
        dismiss();
    }
}
