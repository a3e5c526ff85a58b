/*
 * Holder for the child views of one folder row, tied to its owning CloudFolderAdapter2. The
 * constructor sets only the owner, so every view field starts null until assigned.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class FolderViewHolder {
    final CloudFolderAdapter2 owner;
    View root;
    View choiceCover;
    AsyncImageView cover;
    ImageView folderIcon;
    TextView title, sizeText, infoText;
    TextView progressText, label;
    ImageView choiceIcon;
    ImageView selectIcon;
    FolderViewHolder(CloudFolderAdapter2 owner) {
        this.owner = owner;
    }
}
