/*
 * Toggles the titbit list between growing and folded. While expandable, each click asks the
 * adapter to show more, and once showMore returns false while the adapter counts more than four
 * items the button switches to hide. When not expandable, a click scrolls the detail to top,
 * collapses the adapter and restores the show-more text.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.androidphone.R;

class ExpandTitbitClickListener implements View.OnClickListener
{
    final DetailTitbitView view;
    
    ExpandTitbitClickListener(DetailTitbitView view)
    {
        this.view = view;
    }
    
    @Override
    public void onClick(View v)
    {
        if (view.adapter != null)
        {
            if (view.expandable)
            {
                if (!view.adapter.showMore() && view.adapter.getCount() > 4)
                {
                    view.moreButton.setText(view.context.getResources().getString(R.string.hide_more));
                    view.expandable = false;
                }
            }
            else
            {
                view.detailListener.onScrollToTop();
                view.adapter.collapse();
                view.moreButton.setText(view.context.getResources().getString(R.string.show_more));
                view.expandable = true;
            }
        }
    }
}
