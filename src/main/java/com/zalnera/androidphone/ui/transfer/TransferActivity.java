/*
 * Main sender screen. It lists local videos whose duration column is at least 5000, taken from
 * either the app's media provider or the system MediaStore depending on AppConfig. Above the list
 * sit a header with this phone's model and a panel with the target device's name and the active
 * transfer's title and percent. Tapping a row opens a context menu to send or play that video. A
 * send is refused while any sender task is active; otherwise it goes to TransferUIReceiver and is
 * recorded in TransferDatabase under a fresh UUID. Back asks for confirmation before finishing.
 */
package com.zalnera.androidphone.ui.transfer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.ppmedia.provider.MediaMetadata;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.androidphone.utils.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TransferActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    private ListView listView;
    private TextView deviceNameText;

    private View headerView;

    TextView statusText;
    private TextView deviceAddressText;
    private TextView titleText;
    private TextView percentText;
    private View emptyView;
    private View transferInfoView;
    private Button sendButton;
    TransferListAdapter listAdapter;
    /**
     * This default is replaced in onCreate before the first query, and it picks both the content
     * URI and the notification behaviour.
     */
    private boolean usePptvProvider = true;

    RenderDevice device;
    final List<TransferItem> items = new ArrayList<TransferItem>();
    /**
     * Built in the instance initializer; together with selectionArgs it filters rows to duration
     * >= 5000.
     */
    final private String selection;
    {
        StringBuilder builder = new StringBuilder();
        builder.append("duration");
        builder.append(" >= ?");

        selection = builder.toString();
    }
    private final String[] selectionArgs = {
            "5000"
    };
    /**
     * Kept open for the activity's lifetime and closed in onDestroy.
     */
    Cursor cursor;
    /**
     * A list view position that counts the header row. That is why onContextItemSelected resolves
     * it with getItemAtPosition instead of indexing items.
     */
    int selectedPosition;

    private final BroadcastReceiver receiver = new TransferStatusReceiver(this);

    private void sendFile(TransferItem item) {
        // Only one outgoing transfer is allowed at a time: with one or more active sender tasks,
        // the user is told a file is already being sent.
        int count = TransferDatabase.countActiveSenderTasks(this);
        if (count >= 1) {
            Toast.makeText(this, "有文件正在发送", Toast.LENGTH_LONG).show();
        } else {
            // The same random id is given to both the SDK task and the database row, which links
            // the two records.
            String id = UUID.randomUUID().toString();
            TransferUIReceiver.addSenderTransportFile(this, device.uuid, id, item.getPath(), new File(item.getPath()).getName(), item.getTitle(), true);
            TransferDatabase.insertTransfer(this, "transfer/sender", device.uuid, device.name, id, item.getPath(), item.getName(), item.getTitle());
        }
    }

    private void playVideo(TransferItem item) {
        // The player receives the file path and the item's name through a DownloadInfo extra.
        DownloadInfo info = new DownloadInfo();
        info.dataPath = item.getPath();
        info.title = item.getName();

        Intent i = new Intent(this, VideoPlayerFragmentActivity.class);
        i.putExtra("videoPlayer_DownloadInfo", info);
        i.putExtra("view_from", 9);
        startActivity(i);
    }

    /**
     * Reading starts from the cursor's current position using moveToNext, so a fresh cursor yields
     * every row. Items are appended and never cleared. The status text is hidden only when there
     * is at least one row. The duration column goes into index, _size into timestamp, and _data
     * into both subtitle and path.
     */
    final void loadCursorItems() {
        if (this.cursor != null && this.cursor.getCount() > 0) {
            statusText.setVisibility(View.GONE);
            while (this.cursor.moveToNext()) {
                TransferItem item = new TransferItem();
                item.setName(this.cursor.getString(this.cursor.getColumnIndexOrThrow("title")));
                item.setIndex(this.cursor.getInt(this.cursor.getColumnIndexOrThrow("duration")));
                item.setSubtitle(this.cursor.getString(this.cursor.getColumnIndexOrThrow("_data")));
                item.setTimestamp(this.cursor.getLong(this.cursor.getColumnIndexOrThrow("_size")));
                item.setPath(this.cursor.getString(this.cursor.getColumnIndexOrThrow("_data")));

                items.add(item);
            }
        }
    }

    /**
     * Rows come back highest _id first. If the query throws, the error is logged and null is
     * returned, which loadCursorItems treats as no videos.
     */
    private Cursor queryVideos() {
        Uri uri;
        String sortOrder;
        if (usePptvProvider) {
            uri = MediaMetadata.Video.CONTENT_URI;
            StringBuilder builder = new StringBuilder();
            builder.append("_id").append(" desc");
            sortOrder = builder.toString();
        } else {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            sortOrder = MediaStore.Video.Media._ID + " desc";
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, null, this.selection, this.selectionArgs, sortOrder);
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
        // A notification URI is attached only for the app's own provider, so that cursor is
        // flagged when that provider's video data changes.
        if (cursor != null && usePptvProvider) {
            cursor.setNotificationUri(getContentResolver(), MediaMetadata.Video.CONTENT_URI);
        }
        return cursor;
    }

    /**
     * Static so any Activity can use it: it asks whether to leave the connection. The confirm
     * button finishes the given activity through ActivityFinishClickListener, and cancel only
     * closes the dialog.
     */
    public static void shouldTrackStats(final Activity activity) {
        new AlertDialog.Builder(activity)
        .setTitle(R.string.public_confirm_title)
        .setMessage("确定要退出连接？")
        .setPositiveButton(R.string.public_confirm_exit, new ActivityFinishClickListener(activity))
        .setNegativeButton(R.string.public_confirm_cancel, null)
        .show();
    }

    /**
     * super is not called, so back never closes the screen directly; the user must confirm in the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        shouldTrackStats(this);
    }

    /**
     * The same receiver is registered under three filters. The system scanner filter needs the
     * "file" data scheme because those broadcasts carry a file URI, and a filter with no scheme
     * does not match intents that have data. If any registration throws IllegalArgumentException,
     * the remaining ones are skipped.
     */
    private void registerReceivers() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            filter.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
            filter.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
            filter.addAction("com.zalnera.androidphone.gnb.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CHANGED");
            registerReceiver(receiver, filter);

            IntentFilter scannerFileFilter = new IntentFilter();
            scannerFileFilter.addDataScheme("file");
            scannerFileFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
            scannerFileFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
            registerReceiver(receiver, scannerFileFilter);

            IntentFilter filterScanner = new IntentFilter();
            filterScanner.addAction("com.zalnera.action.MEDIA_SCANNER_STARTED");
            filterScanner.addAction("com.zalnera.action.MEDIA_SCANNER_FINISHED");
            registerReceiver(receiver, filterScanner);

        } catch (IllegalArgumentException e) {
            AppLog.error("e.getMessage:" + e.getMessage());
        }
    }

    private void unregisterReceivers() {
        try {
            // A single unregister call removes every filter registered for this receiver.
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            AppLog.error("e.getMessage:" + e.getMessage());
        }
    }

    /**
     * The percent is computed in doubles and truncated. For example, 2,500,000 of 10,000,000 bytes
     * gives 25. A total of zero or less shows 0% instead of dividing, and with no active task both
     * texts are cleared.
     */
    final void showTransferInfo() {
        DownloadInfo info = TransferDatabase.queryActiveTask(this);
        if (info != null) {
            titleText.setText(info.title);
            double currentBytes = info.currentBytes;
            double totalBytes = info.totalBytes;
            long percent = 0;
            if (totalBytes > 0) {
                percent = (long) (100.0 * currentBytes / totalBytes);
            }
            percentText.setText(percent + "%");
            AppLog.error("DLNASdk_app showTransferInfo percent:" + percent + "%");
        } else {
            titleText.setText(null);
            percentText.setText(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer);
        device = (RenderDevice) getIntent().getSerializableExtra("device");
        // The early return happens before receivers are registered and before the cursor exists.
        // onDestroy copes with both: the unregister error is caught and a null cursor is skipped.
        if (device == null) {
            finish();
            return;
        }
        registerReceivers();
        // This must be read before queryVideos and the rescan below, which both branch on it.
        usePptvProvider = AppConfig.getLocalFullPlayer(this) == 1;

        listView = (ListView)findViewById(R.id.file_listview);
        headerView = getLayoutInflater().inflate(R.layout.transfer_header, null);
        deviceNameText = (TextView) headerView.findViewById(R.id.sender_desc);
        deviceNameText.setText(Build.MODEL);

        // The header is not selectable, and it shifts every list position up by one.
        listView.addHeaderView(headerView, null, false);

        sendButton = (Button) findViewById(R.id.send_btn);

        statusText = (TextView) findViewById(R.id.open_status_text);
        transferInfoView = findViewById(R.id.transfer_info_layout);
        transferInfoView.setVisibility(View.VISIBLE);
        deviceAddressText = (TextView) transferInfoView.findViewById(R.id.receiver_address_text);
        deviceAddressText.setText(device.name);
        titleText = (TextView) transferInfoView.findViewById(R.id.process_title);
        percentText = (TextView) transferInfoView.findViewById(R.id.percent);

        TransferHistoryClickListener l = new TransferHistoryClickListener(this);
        sendButton.setOnClickListener(l);
        transferInfoView.setOnClickListener(l);

        statusText = (TextView) this.findViewById(R.id.open_status_text);
        emptyView = this.findViewById(R.id.status_layout);
        // The rescan for the chosen source is only requested here; the query just below runs at
        // once without waiting for it.
        if (usePptvProvider) {
            sendBroadcast(new Intent("com.zalnera.action.MEDIA_MOUNTED"));
        } else {
            AppHelper.scanMediaFile(this, Environment.getExternalStorageDirectory(), null);
        }
        cursor = queryVideos();
        loadCursorItems();

        listAdapter = new TransferListAdapter(this, items);

        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        // Registering the list for a context menu lets showContextMenu in onItemClick open the
        // video menu; a long press on a row opens it too.
        registerForContextMenu(listView);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        if (v == listView) {
            // 在listView中添加上下文菜单
            MenuInflater mi = new MenuInflater(getApplicationContext());
            mi.inflate(R.menu.video_item_list, menu);
            // When menuInfo is null, the position already stored by onItemClick is kept.
            if(menuInfo != null)
            {
                AdapterView.AdapterContextMenuInfo info = (android.widget.AdapterView.AdapterContextMenuInfo) menuInfo;
                selectedPosition = info.position;
            }
        } else
        {
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        TransferItem transferItem = (TransferItem) listView.getItemAtPosition(selectedPosition);
        switch (item.getItemId()) {
        case R.id.video_item_transfer:
            sendFile(transferItem);
            break;
        case R.id.video_item_play:
            playVideo(transferItem);
            break;

        default:
            break;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        selectedPosition = position;
        parent.showContextMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
        if (cursor != null) {
            cursor.close();
        }
        // Unlike the device selection screen, this always schedules the SDK stop, with no
        // connected check.
        TransferUIReceiver.stopSdkDelayed(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The status message is reset on every resume. It is only visible if loadCursorItems found
        // no rows.
        statusText.setText(com.zalnera.androidphone.R.string.public_dlna_no_transfers);
    }

}
