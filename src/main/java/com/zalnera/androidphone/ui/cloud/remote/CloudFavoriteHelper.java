/*
 * Adds or removes the star mark on cloud files. Both methods turn the FileNode collection into
 * HistoryItem entries with FileNode.toByteRanges and send them as a STAR history request. The
 * reply goes to AddFavoriteCallback or DeleteCallback along with the listener and the original
 * files.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import android.content.Context;

import com.zalnera.android.util.CollectionUtils;
import com.jalvatia.v4.filetree.FileNode;
import com.jalvatia.v4.history2.AddHistoryRequest;
import com.jalvatia.v4.history2.DeleteHistoryRequest;
import com.jalvatia.v4.history2.HistoryCategory;
import com.jalvatia.v4.history2.HistoryItem;
import com.jalvatia.v4.request.ApiResponse;

import java.util.Collection;
import java.util.List;

/**
 * 星标
 * 
 */
public class CloudFavoriteHelper {

    /**
     * Used to build the requests and, through the callbacks, to show their toasts.
     */
    final Context context;

    public CloudFavoriteHelper(Context context) {
        this.context = context;
    }

    public void add(Collection<? extends FileNode> files,
            OperationListener listener) {
        // When CollectionUtils.isEmpty reports the collection empty, no request is sent and the
        // listener is not called.
        if (!CollectionUtils.isEmpty(files)) {
            List<HistoryItem> items = FileNode.toByteRanges(files);
            new AddHistoryRequest(context, HistoryCategory.STAR, items)
                    .request(ApiResponse.class, new AddFavoriteCallback(
                            this, listener, files));
        }
    }

    public void remove(Collection<? extends FileNode> files,
            OperationListener listener) {
        // Unlike add, this sends the request without an emptiness check.
        List<HistoryItem> items = FileNode.toByteRanges(files);
        new DeleteHistoryRequest(context, HistoryCategory.STAR, items)
                .request(ApiResponse.class, new DeleteCallback(this,
                        listener, files));
    }

}
