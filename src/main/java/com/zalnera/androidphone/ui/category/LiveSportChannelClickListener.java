/*
 * Deferred form of bindItemClick's sport case for duration 0: a click passes the whole ProgramItem
 * to LiveSportActivity under channel_p and records a category_item_click event labelled
 * source:cover. It leaves the calling screen open, where the immediate path finishes it.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.live.LiveSportActivity;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.ProgramItem;

final class LiveSportChannelClickListener implements android.view.View.OnClickListener {
   final Context context;
   final ProgramItem channel;
   final String source;

   LiveSportChannelClickListener(Context context, ProgramItem channel, String source) {
       this.context = context;
       this.channel = channel;
       this.source = source;
   }

   @Override
   public void onClick(View view) {
       Intent intent = new Intent(context, LiveSportActivity.class);
       intent.putExtra("channel_p", channel);
       context.startActivity(intent);
       LoginUtils.recordUmengEvent(context, "category_item_click", source + ":" + channel.getCover());
   }
}
