/*
 * Deferred form of bindItemClick's duration-3 case: a click opens QudianVideoListActivity with
 * catalog_id parsed from the item's description and catalog_title taken from its cover, then
 * records a category_item_click event labelled source:cover. The calling screen is not finished.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.ProgramItem;

final class QudianVideoClickListener implements android.view.View.OnClickListener {
   final Context context;
   final ProgramItem channel;
   final String source;

   QudianVideoClickListener(Context context, ProgramItem channel, String source) {
       this.context = context;
       this.channel = channel;
       this.source = source;
   }

   @Override
   public void onClick(View view) {
       Intent intent = new Intent(context, QudianVideoListActivity.class);
       intent.putExtra("catalog_id", NumberUtil.parseInt(channel.getDescription()));
       intent.putExtra("catalog_title", channel.getCover());
       context.startActivity(intent);
       LoginUtils.recordUmengEvent(context, "category_item_click", source + ":" + channel.getCover());
   }
}
