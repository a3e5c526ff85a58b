/*
 * Opens CategoryWebActivity for a recommendation group when its view is clicked, wrapping the
 * group's URL and title in a Playlist2 passed as the "_type" extra. It then records a
 * "recommend_nav_click" event with the group title through LoginUtils.
 */
package com.zalnera.androidphone.ui.recommend;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.RecommendGroup;
import com.jalvatia.v4.stream.Playlist2;

class RecommendCategoryClickListener implements View.OnClickListener {
    final CmsRecommendAdapter adapter;
    final RecommendGroup navItem;

    RecommendCategoryClickListener(CmsRecommendAdapter adapter, RecommendGroup navItem) {
        this.adapter = adapter;
        this.navItem = navItem;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, CategoryWebActivity.class);
        Playlist2 playlist = new Playlist2();
        playlist.typeInfo = this.navItem.getUrl();
        playlist.setTitle(this.navItem.getTitle());
        intent.putExtra("_type", playlist);
        // view_from 2 marks this entry point; the cover click path in RecommendCover passes 0 to
        // the same activity.
        intent.putExtra("view_from", 2);
        this.adapter.context.startActivity(intent);
        LoginUtils.recordUmengEvent(this.adapter.context, "recommend_nav_click", this.navItem.getTitle());
    }
}
