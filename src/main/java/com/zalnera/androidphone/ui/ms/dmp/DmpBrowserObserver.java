/*
 * Redraws the browser list whenever the observed content changes; onChange runs on the thread of
 * the handler given to the constructor.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.database.ContentObserver;
import android.os.Handler;

class DmpBrowserObserver extends ContentObserver {
    final DmpBrowserActivity activity;

    DmpBrowserObserver(DmpBrowserActivity activity, Handler handler)
    {
      super(handler);
      this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange)
    {
      if (activity.adapter != null)
        activity.adapter.notifyDataSetChanged();
    }
}
