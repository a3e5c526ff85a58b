package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.jalvatia.v4.stream.ProgramItem;

/**
 * Confirm listener for the mobile-data dialog in handleDuotingItem. It opens DuotingActivity, then
 * finishes context, which must be an Activity.
 */
final class DuotingDialogListener implements android.content.DialogInterface.OnClickListener {
   final View view;
   final ProgramItem channel;
   final String parentId;
   final String source;
   final Context context;

   DuotingDialogListener(View view1, ProgramItem programitem, String s, String s1, Context context1) {
       view = view1;
       channel = programitem;
       parentId = s;
       source = s1;
       context = context1;
   }

   @Override
   public void onClick(DialogInterface dialoginterface, int i) {
       CategoryItemDispatcher.openDuoting(view, channel, parentId, source, context);
       ((Activity) context).finish();
   }
}
