/*
 * Deferred form of bindItemClick's live case for duration 0: a click starts LiveActivity with the
 * ProgramItem itself under channel_p and records a category_item_click event labelled
 * source:cover. Unlike the immediate path, it does not finish the calling screen.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.live.LiveActivity;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.ProgramItem;

final class LiveChannelClickListener implements android.view.View.OnClickListener {
   final Context context;
   final ProgramItem channel;
   final String source;

   LiveChannelClickListener(Context context, ProgramItem channel, String source) {
       this.context = context;
       this.channel = channel;
       this.source = source;
   }

   @Override
   public void onClick(View view) {
       Intent intent = new Intent(context, LiveActivity.class);
       intent.putExtra("channel_p", channel);
       context.startActivity(intent);
       LoginUtils.recordUmengEvent(context, "category_item_click", source + ":" + channel.getCover());
   }
}
