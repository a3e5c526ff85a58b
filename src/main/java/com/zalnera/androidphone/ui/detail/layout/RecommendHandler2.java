/*
 * Applies background-loaded recommendation data on the main thread. Message 1 stores the movie and
 * refreshes the title, message 2 appends a page of reviews and advances paging, and message 3
 * fills the container.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.zalnera.androidphone.R;

class RecommendHandler2 extends Handler {
    final RecommonView view;

    RecommendHandler2(RecommonView owner) {
        this.view = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.view.recommendData = (com.jalvatia.v4.review.Movie2) msg.obj;
            this.view.updateTitle();
        } else if (msg.what == 2) {
            com.jalvatia.v4.review.ReviewList reviews = (com.jalvatia.v4.review.ReviewList) msg.obj;
            if (!(reviews == null || reviews.getReviews().isEmpty())) {
                this.view.populateGroup(reviews);
                View loadButton = this.view.findViewById(R.id.more_btn);
                loadButton.setOnClickListener(new RecommendMoreListener(this));
                // The more button shows only for a full page: 10 or more reviews give 0 (VISIBLE),
                // and fewer give 8 (GONE).
                loadButton.setVisibility(reviews.getReviews().size() >= 10 ? 0 : 8);
            }
            // The page counter advances and loading clears even when the page came back null or
            // empty.
            this.view.page++;
            this.view.loading = false;
        } else if (msg.what == 3) {
            this.view.populateContainer((com.jalvatia.v4.review.ReviewList) msg.obj);
        }
    }
}
