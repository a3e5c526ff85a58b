package com.zalnera.androidphone.ui.entertainment.columns;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Views of one section row: the large picture with its title, or the small one with its title.
 */
class SectionItemHolder {

    final SectionListActivity activity;

    AsyncImageView bigImage;
    TextView bigTitle;
    AsyncImageView smallImage;
    TextView smallTitle;

    SectionItemHolder(SectionListActivity activity) {
        this.activity = activity;
    }
}
