/*
 * Container that inflates the channel radio-group layout into itself, starts GONE, and maps
 * channel tags to names through the MediaInfo channel map. Its check and click listeners are built
 * with this view when the fields are initialised.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.ppmedia.MediaInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.zalnera.androidphone.R;

import java.util.Map;

public class ChannelSwitchView extends LinearLayout {

	String currentChannel;
	private LayoutInflater inflater;
	private RadioGroup radioGroup;
	private CompoundButton.OnCheckedChangeListener checkListener = new ChannelSwitchListener(this);
	private android.view.View.OnClickListener clickListener = new ChannelTagClickListener(this);
	private MediaInfo mediaInfo;
	ChannelSwitchCallback listener;
	/**
	 * Starts at -1.
	 */
	int selectedIndex = -1;

	public ChannelSwitchView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.inflater = LayoutInflater.from(context);
		initViews();
		setVisibility(View.GONE);
	}

	private void initViews() {
		addView(this.inflater.inflate(R.layout.video_channels, this, false));
		radioGroup = (RadioGroup) findViewById(R.id.channel_radio_group);
	}

	/**
	 * Looks the tag up as an Integer key and casts the value to String. Returns null when the
	 * media info or its channel map is missing, or when the tag is absent.
	 */
	public String getChannelName(int tag) {
		Map<?, ?> channels;
		if (this.mediaInfo == null || this.mediaInfo.getChannels() == null) {
			return null;
		}
		channels = this.mediaInfo.getChannels();
		return (String) channels.get(Integer.valueOf(tag));
	}
	
}
