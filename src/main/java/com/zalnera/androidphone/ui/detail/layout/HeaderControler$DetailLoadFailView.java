package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.R;

// 头部视图-加载失败
public class HeaderControler$DetailLoadFailView extends FrameLayout {

    final HeaderControler controller;

    public HeaderControler$DetailLoadFailView(HeaderControler controller, Context context) {
        super(context);
        this.controller = controller;
    }

    /**
     * Re-inflates the layout into this view on each call, dropping the old children.
     */
    final void showState(boolean status) {
        this.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.detail_loading_body_fail, this);
        // With false, the layout stays as inflated. With true, the fail icon and fail text replace
        // the loading icon.
        if (status) {
            ((ImageView) view.findViewById(R.id.detail_loading_fail_view_icon)).setVisibility(VISIBLE);
            ((ImageView) view.findViewById(R.id.detail_loading_fail_loading_icon)).setVisibility(GONE);
            ((TextView) view.findViewById(R.id.detail_loading_fail_loading_text)).setText(getResources().getText(R.string.detail_loading_fail));
        }
    }
}
