/*
 * Opens a popup for choosing what to play, but only when the view has episodes and its context is
 * a ChannelDetailActivity. Layout type 1 opens a SerialsPlayView over the episodes; any other type
 * opens a VarietyPlayView that also gets the years and months-by-year data. Both popups report
 * choices through listeners holding this object, which hand the item to the view's play listener.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.detail.views.SerialsPlayView;
import com.zalnera.androidphone.ui.detail.views.VarietyPlayView;

/**
 * 显示播放列表
 */
class PlayListClickListener implements View.OnClickListener
{
    final DetailSelectView view;
    
    PlayListClickListener(DetailSelectView view)
    {
        this.view = view;
    }
    
    @Override
    public void onClick(View v)
    {
        if (view.episodes != null && view.episodes.size() > 0 && view.context instanceof ChannelDetailActivity)
        {

            if (view.layoutType == 1)
            {
                // 显示剧集选择
                if (view.serialsPlayView == null || !view.serialsPlayView.isShowing())
                {
                    // Reached only when no popup exists or the last one is no longer showing, so
                    // repeated taps do not stack popups.
                    view.serialsPlayView = new SerialsPlayView((ChannelDetailActivity) view.context, new SerialsPlayItemListener(this), view.episodes, view.selectedEpisode, view.videoInfo);
                    view.serialsPlayView.show();
                }
            }
            else
            {
                // 显示往期精彩选择
                if (view.varietyPlayView == null || !view.varietyPlayView.isShowing())
                {
                    view.varietyPlayView = new VarietyPlayView((ChannelDetailActivity) view.context, new VarietyPlayItemListener(this), view.years, view.monthsByYear, view.episodes, view.selectedEpisode, view.videoInfo);
                    view.varietyPlayView.show();
                }
            }
        }
    }
}
