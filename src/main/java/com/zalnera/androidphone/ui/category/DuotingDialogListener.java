/*
 * Dialog answer for the immediate duoting path in handleDuotingItem: on a click it opens
 * DuotingActivity, records the event, then finishes the calling screen.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.jalvatia.v4.stream.ProgramItem;

final class DuotingDialogListener implements android.content.DialogInterface.OnClickListener {
   final View view;
   final ProgramItem channel;
   final String parentId;
   final String source;
   final Context context;

   DuotingDialogListener(View view, ProgramItem channel, String parentId, String source, Context context) {
       this.view = view;
       this.channel = channel;
       this.parentId = parentId;
       this.source = source;
       this.context = context;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
       // The stored view is null here, because handleDuotingItem builds this listener only when no
       // view was given; context must be an Activity for the finish cast.
       CategoryItemDispatcher.openDuoting(view, channel, parentId, source, context);
       ((Activity) context).finish();
   }
}
