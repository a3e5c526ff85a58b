/*
 * Click handler for two feature views that opens DetailFeaturelistAcitivity for the fragment's
 * current detail item.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.DetailFeaturelistAcitivity;

class FeatureListClickListener implements OnClickListener {

    final DetailSelectFragment fragment;

    FeatureListClickListener(DetailSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getContextSafe(), DetailFeaturelistAcitivity.class);
        // cid is sent as a String, made by appending "" to getId().
        intent.putExtra("cid", this.fragment.detailData.getId() + "");
        // The clicked view's id picks contype "1" or "2"; a click from any other view sends no
        // contype extra.
        if (R.id.detail_feature_one == v.getId()) {
            intent.putExtra("contype", "1");
        } else if (R.id.detail_feature_two == v.getId()) {
            intent.putExtra("contype", "2");
        }

        this.fragment.getContextSafe().startActivity(intent);
    }
}
