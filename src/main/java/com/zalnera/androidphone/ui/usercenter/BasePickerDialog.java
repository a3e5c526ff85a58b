package com.zalnera.androidphone.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.zalnera.androidphone.R;

/**
 * A bottom dialog, as BottomDialog, whose content is built when it is first shown (onCreate), so a
 * picker's constructor can load the data its wheels read first.
 */
public abstract class BasePickerDialog extends Dialog {

    protected Context context;

    public BasePickerDialog(Context context) {
        super(context, R.style.SettingDialog);
        this.context = context;
        super.setCancelable(true);
        super.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView(context));
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.SettingDialogAnimation);
        window.getAttributes().width = context.getResources().getDisplayMetrics().widthPixels;
    }

    protected abstract View createContentView(Context context);
}
