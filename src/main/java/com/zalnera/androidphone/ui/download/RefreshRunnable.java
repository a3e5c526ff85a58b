/*
 * Tells the activity's list adapter that its data changed, so the list redraws.
 */
package com.zalnera.androidphone.ui.download;

//刷新列表
class RefreshRunnable implements Runnable
{
    final DownloadFolderActivity activity;

    RefreshRunnable(DownloadFolderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The refresh is skipped while no adapter exists yet.
        if (activity.adapter != null)
        {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
