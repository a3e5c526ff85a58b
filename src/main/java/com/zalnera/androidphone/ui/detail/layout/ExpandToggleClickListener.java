/*
 * Toggles the episode list between growing and folded, acting only when episodes exist and a list
 * adapter is set. While expandable, a click calls loadMore, and when that returns false with more
 * than ten rows counted the button reads hide more and the next click folds. Folding scrolls the
 * detail to top, collapses the adapter and restores show more.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class ExpandToggleClickListener implements View.OnClickListener
{
    final DetailSelectView view;
    
    ExpandToggleClickListener(DetailSelectView view)
    {
        this.view = view;
    }
    
    @Override
    public void onClick(View v)
    {
        if (view.episodes != null && view.episodes.size() > 0 && view.listAdapter != null)
        {
            if (view.expandable)
            {
                if (!view.listAdapter.loadMore() && view.listAdapter.getCount() > 10)
                {
                    view.expandButton.setText("隐藏更多");
                    view.expandable = false;
                }
            }
            else
            {
                view.detailListener.onScrollToTop();
                view.listAdapter.collapse();
                view.expandButton.setText("显示更多");
                view.expandable = true;
            }
        }
    }
}
