/*
 * Supplies the pages of the virtual detail screen's ViewPager. Position 0 builds the videos
 * fragment from the playlist and stores it on the activity. Every other position builds a channel
 * item fragment for the activity's channel.
 */
package com.zalnera.androidphone.ui.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalnera.androidphone.ui.detail.layout.ChannelItemFragment;
import com.zalnera.androidphone.ui.detail.layout.VirtualVideosFragment;

class VirtualPagerAdapter extends FragmentPagerAdapter {

    final VirtualDetailActivity activity;

    public VirtualPagerAdapter(VirtualDetailActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            activity.videosFragment = new VirtualVideosFragment(activity.playlistInfo, activity);

            // The selection is applied only when a current video id has been set; otherwise the
            // fragment starts with no selected id.
            if (activity.currentVideoId != null) {
                activity.videosFragment.setSelectedId(activity.currentVideoId);
            }
            return activity.videosFragment;
        } else {
            ChannelItemFragment channelFragment = new ChannelItemFragment();
            channelFragment.setChannel(activity.channel);
            return channelFragment;
        }
    }

    @Override
    public int getCount() {
        // There are three pages, so positions 1 and 2 both get a channel item fragment.
        return 3;
    }
}
