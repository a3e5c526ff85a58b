/*
 * Dialog answer that openItem uses for web items on a mobile network. It opens the stored URL with
 * an ACTION_VIEW intent from the given Context, whatever button was pressed, and when no app can
 * handle the URL it only prints the stack trace.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class WebUrlDialogListener implements android.content.DialogInterface.OnClickListener {
   final Context context;
   final String url;

   WebUrlDialogListener(String url, Context context) {
       this.url = url;
       this.context = context;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
       Uri uri = Uri.parse(url);
       Intent intent = new Intent("android.intent.action.VIEW", uri);
       try {
           context.startActivity(intent);
       } catch (ActivityNotFoundException e) {
           e.printStackTrace();
       }
   }
}
