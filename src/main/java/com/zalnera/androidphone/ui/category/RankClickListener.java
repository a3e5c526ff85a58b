/*
 * Deferred form of bindItemClick's duration-4 case, bound only for items titled "-1": a click
 * opens RankActivity with no extras and records a category_item_click event labelled source:cover.
 * The item is used only for that label.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.rank.RankActivity;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.ProgramItem;

final class RankClickListener implements android.view.View.OnClickListener {
   final Context context;
   final String source;
   final ProgramItem channel;

   RankClickListener(Context context, String source, ProgramItem channel) {
       this.context = context;
       this.source = source;
       this.channel = channel;
   }

   @Override
   public void onClick(View view) {
       Intent intent = new Intent(context, RankActivity.class);
       context.startActivity(intent);
       LoginUtils.recordUmengEvent(context, "category_item_click", source + ":" + channel.getCover());
   }
}
