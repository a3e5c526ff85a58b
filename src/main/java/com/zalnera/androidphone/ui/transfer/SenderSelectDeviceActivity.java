/*
 * Lets the sender pick a target device from a list. On create it registers a receiver for
 * device-changed and device-connected broadcasts, then copies the shared
 * TransferUIReceiver.devices into a local list that DeviceAdapter displays. Tapping a row records
 * the device, asks TransferUIReceiver to connect to its uuid and shows a "connecting" progress
 * dialog. On destroy it dismisses the dialog, schedules a delayed SDK stop unless `connected` is
 * set, and unregisters the receiver.
 */
package com.zalnera.androidphone.ui.transfer;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

import java.util.ArrayList;
import java.util.List;

public class SenderSelectDeviceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView deviceList;
    private DeviceAdapter deviceAdapter;
    private Button cancelButton;
    private ProgressDialog connectingDialog;
    boolean connected;
    RenderDevice selectedDevice;
    /**
     * The receiver holds this activity. connected and selectedDevice are package-visible; in this
     * class only onItemClick assigns selectedDevice and nothing assigns connected.
     */
    private BroadcastReceiver receiver = new SenderDeviceReceiver(this);

    /**
     * The adapter reads this local copy, not the shared list, so changes to the shared list only
     * show after refreshDevices runs.
     */
    List<RenderDevice> devices = new ArrayList<RenderDevice>();

    /**
     * Clearing and refilling in place keeps the same list object the adapter reads, then notifies
     * the list view to redraw. For example, if the shared list holds three devices, the list ends
     * with exactly those three and three rows are shown.
     */
    final void refreshDevices() {
        devices.clear();
        devices.addAll(TransferUIReceiver.devices);
        deviceAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        deviceList = (ListView) findViewById(R.id.deviceList);
        // The activity is passed for access to its devices list, and the context for the layout
        // inflater.
        deviceAdapter = new DeviceAdapter(this, this);
        deviceList.setAdapter(deviceAdapter);
        deviceList.setOnItemClickListener(this);

        cancelButton = (Button) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new SenderCloseClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sender_select_device);
        initViews();
        try {
            IntentFilter filter = new IntentFilter("com.zalnera.androidphone.gnb.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CHANGED");
            filter.addAction("com.zalnera.androidphone.gnb.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CONNECTED");
            registerReceiver(receiver, filter);
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(),e);
        }
        // This must run after initViews, because refreshDevices calls notifyDataSetChanged on
        // deviceAdapter, which initViews creates.
        refreshDevices();
    }

    @Override
    protected void onDestroy() {
        // Android reports a dialog that is still showing when its activity is destroyed as a
        // leaked window, so it is dismissed before teardown.
        if (connectingDialog != null && connectingDialog.isShowing()) {
            connectingDialog.dismiss();
        }
        super.onDestroy();
        if (!connected) {
            TransferUIReceiver.stopSdkDelayed(this);
        }
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(),e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header, so the click position indexes devices directly.
        selectedDevice = devices.get(position);
        TransferUIReceiver.connectSender(this, selectedDevice.uuid);
        // One dialog is created lazily and reused on later taps. requestWindowFeature has to be
        // called before the dialog is first shown.
        if (connectingDialog == null) {
            connectingDialog = new ProgressDialog(this);
            connectingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            connectingDialog.setMessage("正在连接...");
        }
        connectingDialog.show();
    }

    /**
     * A static nested adapter that reads rows from the activity's devices list and uses the row
     * position as the item id.
     */
    public static class DeviceAdapter
        extends BaseAdapter
    {

        LayoutInflater inflater;
        final SenderSelectDeviceActivity activity;

        public DeviceAdapter(SenderSelectDeviceActivity activity, Context context)
        {
            super();
            this.activity = activity;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
            return activity.devices.size();
        }

        @Override
        public Object getItem(int i)
        {
            return activity.devices.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return (long)i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup)
        {
            // This is the view-holder pattern: a row layout is inflated only when no recycled view
            // is offered, and the holder with its looked-up views rides in the view's tag.
            SenderDeviceViewHolder senderdeviceviewholder = null;
            if(view == null)
            {
                view = inflater.inflate(R.layout.transfer_device_item, null);
                senderdeviceviewholder = new SenderDeviceViewHolder(this);
                senderdeviceviewholder.icon = (ImageView)view.findViewById(R.id.imageView);
                senderdeviceviewholder.title = (TextView)view.findViewById(R.id.device_name);
                view.setTag(senderdeviceviewholder);
            } else
            {
                senderdeviceviewholder = (SenderDeviceViewHolder)view.getTag();
            }
            RenderDevice renderdevice = (RenderDevice)activity.devices.get(i);
            // The title is set on every call because a recycled row still shows the previous
            // device's name.
            senderdeviceviewholder.title.setText(renderdevice.name);
            return view;
        }
    }
}
