/*
 * Click listener bound to an AdView; a click does nothing.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class AdClickListener implements View.OnClickListener {

  final AdView adView;

  AdClickListener(AdView adView) {
    this.adView = adView;
  }

  @Override
  public void onClick(View v) {
  }

}
