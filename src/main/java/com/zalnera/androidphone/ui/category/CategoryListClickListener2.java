/*
 * Deferred form of bindItemClick's duration-1 case: each click fills the shared Playlist2 from the
 * item, opens CategoryListActivity with it under the type extra, then records a
 * category_item_click event.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.Playlist2;
import com.jalvatia.v4.stream.ProgramItem;

final class CategoryListClickListener2 implements android.view.View.OnClickListener {
   final Playlist2 type;
   final ProgramItem channel;
   final String parentId;
   final String source;
   final Context context;

   CategoryListClickListener2(Playlist2 type, ProgramItem channel, String parentId, String source, Context context) {
       this.type = type;
       this.channel = channel;
       this.parentId = parentId;
       this.source = source;
       this.context = context;
   }

   @Override
   public void onClick(View view) {
       // This Playlist2 is the one created in bindItemClick and is rewritten on every click: the
       // count comes from the parsed description and the title from the cover, and parentId and
       // source become piwikFrom and umengFrom.
       type.setCount(NumberUtil.parseInt(channel.getDescription()));
       type.setTitle(channel.getCover());
       type.piwikFrom = parentId;
       type.umengFrom = source;
       // Neither branch sets FLAG_ACTIVITY_CLEAR_TOP, and neither finishes the calling screen.
       if(75099 == NumberUtil.parseInt(channel.getDescription())) {
           Intent intent = new Intent(context, CategoryListActivity.class);
           intent.putExtra("type", type);
           context.startActivity(intent);
       } else {
           Intent intent = new Intent(context, CategoryListActivity.class);
           intent.putExtra("type", type);
           context.startActivity(intent);
       }
       LoginUtils.recordUmengEvent(context, "category_item_click", source + ":" + channel.getCover());
   }
}
