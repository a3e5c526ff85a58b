/*
 * Dialog answer that opens a URL with an ACTION_VIEW intent started from CategoryListActivity. It
 * does not check which button was pressed, and when no app can handle the URL it only prints the
 * stack trace.
 */
package com.zalnera.androidphone.ui.category;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CategoryUrlDialogListener implements android.content.DialogInterface.OnClickListener {
   final CategoryListActivity activity;
   final String url;

   CategoryUrlDialogListener(CategoryListActivity activity, String url) {
       this.activity = activity;
       this.url = url;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
       Uri uri = Uri.parse(url);
       Intent intent = new Intent("android.intent.action.VIEW", uri);
       try {
           activity.startActivity(intent);
       } catch (ActivityNotFoundException e) {
           e.printStackTrace();
       }
   }
}
