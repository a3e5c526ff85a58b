/*
 * Fetches one page of comments for the detail item on the thread that runs it, then posts the list
 * as message 2, which RecommendHandler2 appends; position is passed as the page argument.
 */
package com.zalnera.androidphone.ui.detail.layout;

class RecommendLoader implements Runnable {
    final RecommonView view;
    final int position;

    RecommendLoader(RecommonView owner, int seed) {
        this.view = owner;
        this.position = seed;
    }

    @Override
    public void run() {
        com.jalvatia.v4.review.ReviewList data = com.jalvatia.v4.videolist.VideoDataHelper.loadComments("" + this.view.detailInfo.getId(), this.position);
        this.view.handler.sendMessage(this.view.handler.obtainMessage(2, data));
    }
}
