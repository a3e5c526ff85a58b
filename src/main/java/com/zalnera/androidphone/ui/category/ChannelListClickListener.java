/*
 * Deferred form of bindItemClick's duration-8 case: a click opens ChannelListActivity for the tag
 * taken from the item's description and records a category_item_click event labelled source:cover.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.ui.entertainment.ChannelListActivity;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.ProgramItem;

final class ChannelListClickListener implements android.view.View.OnClickListener {
   final Context context;
   final ProgramItem channel;
   final String source;

   ChannelListClickListener(Context context, ProgramItem channel, String source) {
       this.context = context;
       this.channel = channel;
       this.source = source;
   }

   @Override
   public void onClick(View view) {
       Intent intent = new Intent(context, ChannelListActivity.class);
       Bundle bundle = new Bundle();
       // The extras go in one Bundle: tagid is the description parsed by NumberUtil, and
       // type_from_category is true, the same pair the immediate path sends. The calling screen is
       // not finished.
       bundle.putInt("tagid", NumberUtil.parseInt(channel.getDescription()));
       bundle.putBoolean("type_from_category", true);
       intent.putExtras(bundle);
       context.startActivity(intent);
       LoginUtils.recordUmengEvent(context, "category_item_click", source + ":" + channel.getCover());
   }
}
