/*
 * Click handler bound to one row. It keeps that row's position, FileNode and ImageView from bind
 * time and forwards them to the owning adapter's toggleAt.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import android.view.View;
import android.widget.ImageView;

import com.jalvatia.v4.filetree.FileNode;

class FolderClickListener implements View.OnClickListener {
    final CloudFolderAdapter2 adapter;
    final int position;
    final FileNode node;
    final ImageView imageView;

    FolderClickListener(CloudFolderAdapter2 adapter, int position,
            FileNode node, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.node = node;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // The adapter's needsRefresh flag is cleared before toggleAt runs.
        adapter.needsRefresh = false;
        this.adapter.toggleAt(this.position, this.node, this.imageView);
    }
}
