/*
 * Base for dialogs that slide up from the bottom of the screen. The constructor applies the
 * SettingDialog theme and lets back or an outside touch cancel the dialog. It then installs the
 * subclass's view from createContentView and pins the window to the bottom with its own animation.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalnera.androidphone.R;

public abstract class BottomDialog extends Dialog {

    protected Context context;

    public BottomDialog(Context context) {
        super(context, R.style.SettingDialog);
        this.context = context;
        super.setCancelable(true);
        super.setCanceledOnTouchOutside(true);
        // createContentView runs inside this constructor, before any subclass field initialisers
        // run, so implementations should rely only on the context argument.
        super.setContentView(createContentView(context));
        final Window window = this.getWindow();
        WindowManager.LayoutParams lp;
        lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.SettingDialogAnimation);
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
    }

    protected abstract View createContentView(Context context);

}
