/*
 * Opens the detail for a clicked row: it reads the CategoryItemViewHolder stored as the view's tag
 * and passes its data to CategoryListActivity.openDetail.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class CategoryItemTagClickListener implements android.view.View.OnClickListener {
   final CategoryListActivity activity;

   CategoryItemTagClickListener(CategoryListActivity activity) {
       this.activity = activity;
   }

   @Override
   public void onClick(View view) {
       CategoryItemViewHolder holder = (CategoryItemViewHolder)view.getTag();
       activity.openDetail(holder.data);
   }
}
