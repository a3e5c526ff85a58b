/*
 * Shows the receiver's waiting screen while another device connects. On create it reads a network
 * id from the launching intent, starts the transfer SDK with this phone's model and the download
 * storage directory, starts a spinning loading image, and registers a receiver for the
 * device-connected broadcast. On destroy, unless `connected` is set, it stops the SDK and removes
 * that network, then unregisters the receiver. Nothing in this class sets `connected`; it is
 * package-visible and is only read in onDestroy.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.transfer.ReceiverConnectReceiver;
import com.zalnera.androidphone.ui.transfer.ReceiverCloseClickListener;

public class ReceiverWaitingConnectActivity extends BaseActivity {

    private BroadcastReceiver connectReceiver = new ReceiverConnectReceiver(this);
    private Button cancelButton;
    private ImageView statusImage;
    private ImageView loadingImage;
    private Animation rotateAnimation;

    boolean connected;

    /**
     * With true, it swaps in the loading title image and shows and spins the loading image. With
     * false, it restores the plain title, hides the image and clears its animation so the spin
     * does not carry on.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            statusImage.setImageResource(R.drawable.sender_titleloading);
            loadingImage.setVisibility(View.VISIBLE);
            loadingImage.startAnimation(rotateAnimation);
        } else {
            statusImage.setImageResource(R.drawable.sender_title);
            loadingImage.setVisibility(View.GONE);
            loadingImage.clearAnimation();
        }
    }

    private void initViews() {
        // The animation must be loaded before setLoading(true) at the end of this method, because
        // that call starts it.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lir = new LinearInterpolator();// 设置匀速旋转
        rotateAnimation.setInterpolator(lir);
        statusImage = (ImageView) findViewById(R.id.status_image_view);
        loadingImage = (ImageView) findViewById(R.id.loading_image_view);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new ReceiverCloseClickListener(this));
        
        setLoading(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receiver_waiting_connect);

        // Defaults to -1 when the extra is absent. The value is only used when onDestroy stops the
        // SDK and removes the network.
        networkId = getIntent().getIntExtra("networkId", -1);

        AppLog.error("----------reveiverwaiting connect start");
        TransferUIReceiver.startSdk(this, Build.MODEL, com.zalnera.androidphone.ui.download.DownloadConfig.getInstance(this).getStorageDirectory(), "", false);
        
        initViews();
        // A failed registration is logged rather than rethrown, so the screen still opens.
        // onDestroy catches a failing unregister in the same way.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zalnera.androidphone.gnb.ui.transfer.TransferUIReceiver.ACTION_RECEIVER_DEVICE_CONNECTED");
            
            registerReceiver(connectReceiver, filter);
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(),e);
        }
    }
    
    int networkId;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Once connected is true, the SDK and network are left running after this screen closes.
        if (!connected) {
            TransferUIReceiver.stopSdkAndRemoveNetwork(this, networkId);
        }

        try {
            unregisterReceiver(connectReceiver);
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
}
