/*
 * Click handler that closes its CategoryWebActivity by calling finish, whatever view it is
 * attached to.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class CategoryWebCloseListener implements android.view.View.OnClickListener {
   final CategoryWebActivity activity;

   CategoryWebCloseListener(CategoryWebActivity activity) {
       this.activity = activity;
   }

   @Override
   public void onClick(View view) {
       activity.finish();
   }
}
