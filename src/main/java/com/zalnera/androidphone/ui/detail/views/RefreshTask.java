/*
 * Runnable that, unless filtering is on, passes the current group index and entries to the
 * activity, then reports the selected view and item as a non-download choice.
 */
package com.zalnera.androidphone.ui.detail.views;

class RefreshTask implements Runnable
{
	final SerialsPlayView serialsView;

	RefreshTask(SerialsPlayView playView)
	{
		serialsView = playView;
	}

	@Override
	public void run()
	{
		if (!serialsView.filterEnabled)
		{
			serialsView.activity.onChannelLoaded(serialsView.selectedIndex, serialsView.videoInfo.getEntries());
		}
		serialsView.detailProvider.onItemSelected(serialsView.selectedView, serialsView.selectedItem, false);
	}
}
