/*
 * Click handler that clears the adapter's selection and then leaves edit mode.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

//清除：重置adapter的选中项状态，并退出编辑模式
class ResetClickListener implements View.OnClickListener
{
    final DownloadFolderActivity activity;

    ResetClickListener(DownloadFolderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // When there is no adapter, the click does nothing, and edit mode is not changed.
        if (activity.adapter != null)
        {
            activity.adapter.clearSelection();
            activity.setEditMode(false);
        }
    }
}
