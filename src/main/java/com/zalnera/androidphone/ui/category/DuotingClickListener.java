/*
 * Deferred form of handleDuotingItem: a click opens DuotingActivity only for an item whose
 * description equals "duoting", and on a mobile network it asks through the upgrade dialog first.
 * The dialog's DuotingConfirmListener reads this listener's fields to make the same call.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.view.View;

import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.stream.ProgramItem;

final class DuotingClickListener implements android.view.View.OnClickListener {
   final ProgramItem channel;
   final Context context;
   final View view;
   final String parentId;
   final String source;

   DuotingClickListener(ProgramItem channel, Context context, View view, String parentId, String source) {
       this.channel = channel;
       this.context = context;
       this.view = view;
       this.parentId = parentId;
       this.source = source;
   }

   @Override
   public void onClick(View v) {
       // Any other description makes the click do nothing, and neither path finishes the calling
       // screen.
       if("duoting".trim().equals(channel.getDescription())) {
           if(NetworkUtil.isMobileNetwork(context)) {
               AppHelper.showUpgradeDialog(context, new DuotingConfirmListener(this));
           } else {
               CategoryItemDispatcher.openDuoting(view, channel, parentId, source, context);
           }
       }
   }
}
