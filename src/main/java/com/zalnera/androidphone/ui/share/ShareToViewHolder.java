/*
 * Caches a share-target row's button and divider so recycled rows skip findViewById.
 */
package com.zalnera.androidphone.ui.share;

import android.view.View;
import android.widget.Button;

class ShareToViewHolder {

	Button button;
	
	View divider;
	
    final ShareToAdapter adapter;
    
    ShareToViewHolder(ShareToAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
