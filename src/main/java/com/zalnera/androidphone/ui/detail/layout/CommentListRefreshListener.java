/*
 * Connects the list's pull-to-refresh and load-more gestures to CommentFragment.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.zalnera.androidphone.layout.refreshlist.RefreshListener;

class CommentListRefreshListener implements RefreshListener {
    final CommentFragment owner;

    CommentListRefreshListener(CommentFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        // 刷新
        owner.refreshComments();
    }

    @Override
    public void onLoadMore() {
        // Ending load-more at once when the first page is not loaded resets the list's load-more
        // state instead of leaving it pending.
        if (owner.hasLoadedComments) {
            owner.loadNextPage();
        } else {
            // 首页评论尚未加载完成时不请求下一页
            owner.listView.onLoadMoreComplete();
        }
    }
}
