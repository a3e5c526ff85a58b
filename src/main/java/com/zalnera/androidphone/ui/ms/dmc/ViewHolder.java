/*
 * Holds a row's title TextView together with the DMCRenderListAdapter that owns it.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.widget.TextView;

class ViewHolder
{
  TextView title;
  final DMCRenderListAdapter adapter;
  
  ViewHolder(DMCRenderListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
