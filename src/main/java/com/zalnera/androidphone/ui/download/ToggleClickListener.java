/*
 * Select-all toggle: when every item is already selected, a click clears the selection; otherwise
 * it selects all items.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

//全选与取消全选切换
class ToggleClickListener implements View.OnClickListener
{
    final DownloadFolderActivity activity;

    ToggleClickListener(DownloadFolderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Without an adapter the click is ignored, and edit mode is left unchanged in either
        // branch.
        if (activity.adapter != null)
        {
            if (activity.adapter.isAllSelected())
            {
                activity.adapter.clearSelection(); // unselect all
            }
            else
            {
                activity.adapter.selectAll(); // select all
            }
        }
    }
}
