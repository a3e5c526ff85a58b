/*
 * Shows one Channel2 in a MyChannelItemLayout that is built on the first onCreateView and returned
 * again on later calls. A channel set before the layout exists is bound when the layout is built,
 * and one set afterwards is bound at once. Each resume calls resetFollow on a layout that is
 * bound.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvatia.v4.channel.Channel2;

public class ChannelItemFragment extends Fragment {

	private MyChannelItemLayout itemLayout;
	private Channel2 channel;

	public void setChannel(Channel2 channel) {
		this.channel = channel;
		if (itemLayout != null) {
			itemLayout.bind(channel);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (itemLayout == null) {
			itemLayout = new MyChannelItemLayout(getActivity() == null ? inflater.getContext() : getActivity());
			if (channel != null) {
				itemLayout.bind(channel);
			}
		}
		return itemLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (itemLayout.isBound()) {
			itemLayout.resetFollow();
		}
	}
}
