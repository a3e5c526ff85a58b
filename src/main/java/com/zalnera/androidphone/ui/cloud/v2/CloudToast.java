/*
 * Custom toast that inflates a layout holding a message and an icon and centres it with a vertical
 * offset of 60. The constructor builds the view once, so an instance can be shown repeatedly. The
 * static helpers create a fresh instance per call, one setting the icon and one setting the
 * message text.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.androidphone.R;

public class CloudToast {
    private Toast toast;
    private TextView messageView;
    private ImageView iconView;
    private final Context context;
    
    public CloudToast(Context context) {
        this.context = context;
        initView();
    }
    
    public static void showIcon(Context context) {
        CloudToast toast = new CloudToast(context);
        toast.iconView.setImageResource(R.drawable.cloud_toast_icon);
        toast.messageView.setText("");
        toast.show();
    }
    
    public static void showMessage(Context context, String message) {
        CloudToast toast = new CloudToast(context);
        toast.showText(message);
    }
    
    private void initView() {
        toast = new Toast(context);
        
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; from setView on, the Toast displays this view.
        View toastLayout = inflater.inflate(R.layout.cloud_simple_toast, null);
        messageView = (TextView) toastLayout.findViewById(R.id.message);
        iconView = (ImageView) toastLayout.findViewById(R.id.simple_toast_icon);
        toast.setView(toastLayout);
        toast.setGravity(Gravity.CENTER, 0, 60);
    }
    
    public void show() {
        toast.show();
    }
    
    /**
     * Safe to call on any instance, because the constructor always runs initView and sets
     * messageView.
     */
    public void showText(String text) {
        messageView.setText(text);
        show();
    }
}
