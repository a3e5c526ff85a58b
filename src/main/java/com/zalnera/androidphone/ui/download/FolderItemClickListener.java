/*
 * Dispatches list item clicks according to the activity's current editMode flag.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;
import android.widget.AdapterView;

//列表条目点击事件：编辑模式下交给adapter处理
class FolderItemClickListener implements AdapterView.OnItemClickListener
{
    final DownloadFolderActivity activity;

    FolderItemClickListener(DownloadFolderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The flag is read on each click, so a mode change applies from the next click onward.
        if (activity.editMode)
        {
            activity.adapter.toggleItem(parent, view, position, id);
        }
        else
        {
            // Outside edit mode, the activity's normal item click listener receives the same
            // arguments unchanged.
            activity.itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
