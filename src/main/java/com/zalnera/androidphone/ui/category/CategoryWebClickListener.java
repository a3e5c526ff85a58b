/*
 * Deferred form of bindItemClick's duration-2 case. Each click fills the shared Playlist2 with the
 * item's description as the URL and its cover as the title, opens CategoryWebActivity with
 * view_from 2, and records a category_item_click event labelled source:cover. The calling screen
 * stays open.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.Playlist2;
import com.jalvatia.v4.stream.ProgramItem;

final class CategoryWebClickListener implements android.view.View.OnClickListener {
   final Context context;
   final Playlist2 type;
   final ProgramItem channel;
   final String source;

   CategoryWebClickListener(Context context, Playlist2 type, ProgramItem channel, String source) {
       this.context = context;
       this.type = type;
       this.channel = channel;
       this.source = source;
   }

   @Override
   public void onClick(View view) {
       Intent intent = new Intent(context, CategoryWebActivity.class);
       type.url = channel.getDescription();
       type.setTitle(channel.getCover());
       intent.putExtra("_type", type);
       intent.putExtra("view_from", 2);
       context.startActivity(intent);
       LoginUtils.recordUmengEvent(context, "category_item_click", source + ":" + channel.getCover());
   }
}
