/*
 * Forwards selection events to DownloadFolderActivity. A changed item selection goes to
 * onItemSelectionChanged with its position and new state. When the selection becomes empty, edit
 * mode is switched off.
 */
package com.zalnera.androidphone.ui.download;

//onSelectionChanged：文件夹选中状态改变动作
//onEmpty：退出编辑模式
class FolderActionCallback implements SelectionListener
{
    final DownloadFolderActivity activity;

    FolderActionCallback(DownloadFolderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEmpty()
    {
        activity.setEditMode(false);

    }

    @Override
    public void onSelectionChanged(int position, boolean selected)
    {
        activity.onItemSelectionChanged(position, selected);
    }
}
