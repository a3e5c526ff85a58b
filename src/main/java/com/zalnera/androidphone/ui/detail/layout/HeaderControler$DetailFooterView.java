package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

// 尾部视图
public class HeaderControler$DetailFooterView extends FrameLayout {

    final HeaderControler controller;

    public HeaderControler$DetailFooterView(HeaderControler controller, Context context) {
        super(context);
        this.controller = controller;
    }

    /**
     * Replaces any previous content, so the footer holds at most one child.
     */
    final void setContent(View view) {
        this.removeAllViews();
        this.addView(view);
    }
}
