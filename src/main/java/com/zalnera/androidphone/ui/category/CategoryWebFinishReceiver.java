/*
 * Broadcast receiver for CategoryWebActivity: on any intent it calls openProxy, but only while the
 * activity's isResumed flag is set; otherwise the broadcast is dropped.
 */
package com.zalnera.androidphone.ui.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CategoryWebFinishReceiver extends BroadcastReceiver {
   final CategoryWebActivity activity;

   CategoryWebFinishReceiver(CategoryWebActivity activity) {
       super();
       this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
       if(activity.isResumed) {
           activity.openProxy();
       }
   }
}
