/*
 * Runs on the UI thread to fill up to four app tiles from the loader's filtered items. It returns
 * early if the view's weak reference has been cleared.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;

import com.jalvatia.v4.stream.SoftDetail;

class RecommendUpdateRunnable implements Runnable {
    final RecommendLoadThread loader;

    RecommendUpdateRunnable(RecommendLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // 开始更新界面
        int count = Math.min(4, loader.items.size());
        if (loader.appRef.get() == null) {
            return;
        }
        loader.appRef.get().setContentVisible(true);
        // All four tiles are hidden first so that a shorter list leaves no stale tiles. With two
        // items, tiles 3 and 4 stay invisible.
        for (int i = 0; i < 4; i++) {
            loader.appRef.get().itemViews[i].setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < count; i++) {
            loader.appRef.get().itemViews[i].setVisibility(View.VISIBLE);
            SoftDetail item = loader.items.get(i);
            // Positions are 1-based and end up in the download listener's action label.
            item.setPosition(i + 1);
            loader.appRef.get().itemViews[i].setTag(item);
            loader.appRef.get().itemViews[i].setOnClickListener(loader.appRef.get().clickListener);
            loader.appRef.get().itemImages[i].display(item.getIconUrl());
            loader.appRef.get().itemTitles[i].setMaxLines(2);
            loader.appRef.get().itemTitles[i].setText(item.getTitle());
        }
    }
}
