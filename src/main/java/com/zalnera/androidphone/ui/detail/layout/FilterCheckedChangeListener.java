/*
 * Filters the view's episodes by the checked radio button: the button's tag is a prefix matched
 * against each episode's date key, so tag "ab" keeps key "abc" but not "xab". Matches keep their
 * original order and go to showEpisodeList with the true flag. A missing button or tag, null
 * episodes or null keys are skipped, and an empty episode list leaves the display untouched.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.widget.RadioGroup;

import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;

class FilterCheckedChangeListener implements RadioGroup.OnCheckedChangeListener
{
	
	final DetailSelectView view;
	
	 FilterCheckedChangeListener(DetailSelectView view)
	{
		this.view = view;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		View radioButton = view.findViewById(checkedId);
		if (radioButton != null && radioButton.getTag() != null)
		{
			String tag = radioButton.getTag().toString();
			if (view.episodes != null && view.episodes.size() > 0)
			{
				ArrayList<PositionedAdItem> episodes = new ArrayList<PositionedAdItem>();
				for (int i = 0; i < view.episodes.size(); i++)
				{
					PositionedAdItem episode = view.episodes.get(i);
					if (episode != null && episode.getDateKey() != null && episode.getDateKey().startsWith(tag))
					{
						episodes.add(episode);
					}
				}
				view.showEpisodeList(episodes, true);
			}
		}
	}
}
