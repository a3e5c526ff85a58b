/*
 * Dialog answer for DuotingClickListener that opens DuotingActivity with the fields stored on that
 * listener, whichever button was pressed, without finishing the calling screen.
 */
package com.zalnera.androidphone.ui.category;

import android.content.DialogInterface;

class DuotingConfirmListener implements android.content.DialogInterface.OnClickListener {
   final DuotingClickListener handler;

   DuotingConfirmListener(DuotingClickListener handler) {
       this.handler = handler;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
       CategoryItemDispatcher.openDuoting(handler.view, handler.channel, handler.parentId, handler.source, handler.context);
   }
}
