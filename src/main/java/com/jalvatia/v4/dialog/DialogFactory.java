/*
 * Builds the player settings dialog in two variants, plus a styled toast. Each dialog inflates the
 * same layout and fills three parts in turn: channel buttons, a quality radio group and a
 * brightness slider. Initial checks and slider progress are set before the listeners are attached,
 * so opening the dialog fires no callback. Quality and channel choices then reach the caller's
 * IndexCallback, while brightness changes go straight to the given Window.
 */
package com.jalvatia.v4.dialog;

import com.zalnera.androidphone.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.ppmedia.MediaInfo;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.Header2;
import com.jalvatia.v4.stream.PlayInfo2;

import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class DialogFactory {

	/**
	 * Live-stream variant: channel buttons come from the PlayInfo2 headers, and the currently
	 * playing channel is checked.
	 */
	public static Dialog createSettingsDialog(final Context context,
			int quality, final IndexCallback listener, final Window window,
			PlayInfo2 playInfo, long currentChannel, boolean isLive) {

		final Dialog settingsDlg = new Dialog(context, R.style.fullscreen_dialog);
		settingsDlg.setContentView(R.layout.player_settings);
		settingsDlg.setCanceledOnTouchOutside(true);

		// populate channel choices
		View superframe = settingsDlg.findViewById(R.id.channelsgroup_frame);
		// The || short-circuits, so for non-live content populateChannelButtons is never called
		// and the frame is simply hidden.
		if (!isLive
				|| !populateChannelButtons(playInfo, context,
						(RadioGroup) superframe
								.findViewById(R.id.DialogChannelRadios),
						currentChannel, listener)) {
			superframe.setVisibility(View.GONE);
		}

		// apply selected quality
		RadioGroup group = (RadioGroup) settingsDlg
				.findViewById(R.id.qualityGroup);
		// Quality 3, 2 and 1 map to the super, high and low buttons; any other value leaves the
		// group unchecked.
		if (quality == 3)
			group.check(R.id.quality_super);
		else if (quality == 2)
			group.check(R.id.quality_high);
		else if (quality == 1)
			group.check(R.id.quality_low);
		group.setOnCheckedChangeListener(new QualityGroupListener(listener));

		// initialize brightness slider
		SeekBar systemSlider = (SeekBar) settingsDlg
				.findViewById(R.id.dialog_settings_seekbar);
		systemSlider.setMax(100);
		WindowManager.LayoutParams wmlp = window.getAttributes();
		// A negative brightness means the window follows the system setting, so the slider starts
		// at the midpoint: 0.5 × 100 = 50.
		if (wmlp.screenBrightness < 0) {
			wmlp.screenBrightness = 0.5f;
			systemSlider.setProgress(50);
		}
		// Runs in both cases; after the default above it sets 50 again. With 0.73 it sets (int)
		// 73.0 = 73.
		systemSlider.setProgress((int) (wmlp.screenBrightness * 100));
		systemSlider.setOnSeekBarChangeListener(new BrightnessBarListener(
				window));

		return settingsDlg;
	}

	/**
	 * Variant driven by MediaInfo.getChannels(): each map entry becomes a button tagged with its
	 * Integer key and labelled with its value.
	 */
	public static Dialog createChannelSettingsDialog(final Context context,
			MediaInfo info, int defaultChannel, int currentQuality,
			final IndexCallback listener, final Window window) {
		final Dialog settingsDlg = new Dialog(context,
				R.style.fullscreen_dialog);
		settingsDlg.setContentView(R.layout.player_settings);
		settingsDlg.setCanceledOnTouchOutside(true);

		// populate channel choices
		View superframe = settingsDlg.findViewById(R.id.channelsgroup_frame);
		// Fewer than two channels gives nothing to choose between, so the frame is hidden.
		if (info == null || info.getChannels() == null
				|| info.getChannels().size() <= 1) {
			superframe.setVisibility(View.GONE);
		} else {
			RadioGroup group = (RadioGroup) superframe
					.findViewById(R.id.DialogChannelRadios);
			Set<Entry<Integer, String>> set = info.getChannels().entrySet();
			float density = context.getResources().getDisplayMetrics().density;
			// One LayoutParams instance is shared by every button. The dp values scale by density,
			// so at density 2.0 buttons are 56 px tall with a 16 px right margin.
			RadioGroup.LayoutParams buttonParams = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT, (int) (28 * density));
			buttonParams.rightMargin = (int) (8 * density);
			for (Entry<Integer, String> entry : set) {
				RadioButton b = new RadioButton(context);
				group.addView(b);
				b.setTextSize(12);
				b.setGravity(Gravity.CENTER);
				b.setTextColor(context.getResources().getColor(
						R.color.white_text));
				// A transparent drawable replaces the radio circle, leaving the channel_button
				// background to show the checked state.
				b.setButtonDrawable(new ColorDrawable(0));
				b.setPadding(0, 0, 0, 0);
				b.setBackgroundResource(R.drawable.channel_button);
				b.setMinWidth((int) (50 * density));
				// The Integer key is unboxed for the comparison, and the button is checked before
				// the group listener exists, so no onChanged fires.
				if (defaultChannel == entry.getKey())
					b.setChecked(true);
				// ChannelSelectListener reads this Integer tag back through string concatenation
				// and parsing.
				b.setTag(entry.getKey());
				b.setText(entry.getValue());
				b.setLayoutParams(buttonParams);
			}
			// add listener
			group.setOnCheckedChangeListener(new ChannelSelectListener(listener));
		}

		// apply selected quality
		RadioGroup group = (RadioGroup) settingsDlg
				.findViewById(R.id.qualityGroup);
		if (currentQuality == 3)
			group.check(R.id.quality_super);
		else if (currentQuality == 2)
			group.check(R.id.quality_high);
		else if (currentQuality == 1)
			group.check(R.id.quality_low);

		group.setOnCheckedChangeListener(new QualityListener(listener));

		// initialize brightness slider
		SeekBar sb = (SeekBar) settingsDlg
				.findViewById(R.id.dialog_settings_seekbar);
		WindowManager.LayoutParams wmlp = window.getAttributes();
		// Unlike the other variant, the slider's maximum is not set here, so it keeps whatever
		// maximum the layout gives it.
		if (wmlp.screenBrightness < 0) {
			wmlp.screenBrightness = 0.5f;
			sb.setProgress(50);
		} else {
			sb.setProgress((int) (wmlp.screenBrightness * 100));
		}
		sb.setOnSeekBarChangeListener(new BrightnessListener(window));

		return settingsDlg;
	}

	/**
	 * Builds a toast with a custom padded TextView, shows it for the long duration centred on
	 * screen, and returns the shown instance.
	 */
	public static Toast makeToast(CharSequence message, Context context) {
		Toast toast = new Toast(context);
		LinearLayout l = new LinearLayout(context);
		TextView tv = new TextView(context);
		tv.setTextColor(android.graphics.Color.WHITE);
		float density = context.getResources().getDisplayMetrics().density;
		// 14 dp of padding on every side; at density 1.5 this is (int) 21.0 = 21 px.
		int padding = (int) (14 * density);
		tv.setPadding(padding, padding, padding, padding);
		tv.setText(message);
		tv.setGravity(Gravity.LEFT | Gravity.TOP);
		tv.setBackgroundResource(R.drawable.toast_bg);
		l.addView(tv);
		toast.setView(l);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		return toast;
	}

	/**
	 * Returns false when there is no PlayInfo2, no headers, no current channel (0), one header or
	 * fewer, or no header that gets a button; the caller then hides the frame.
	 */
	private static boolean populateChannelButtons(PlayInfo2 playInfo,
			Context context, RadioGroup superframe, long currentChannel, IndexCallback listener) {
		if (playInfo == null || playInfo.headers == null || currentChannel == 0)
			return false;
		List<Header2> headers = playInfo.headers;
		int count = headers.size();
		if (count <= 1)
			return false;

		// Fill channel buttons
		float density = context.getResources().getDisplayMetrics().density;
		// The caller passes the DialogChannelRadios group itself, and the lookup is made on it
		// with that same id.
		RadioGroup channels = (RadioGroup) superframe
				.findViewById(R.id.DialogChannelRadios);
		RadioGroup.LayoutParams buttonParams = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.WRAP_CONTENT, (int) (28 * density));
		buttonParams.rightMargin = (int) (8 * density);
		boolean added = false;
		for (int i = 0; i < count; i++) {
			Header2 header = headers.get(i);
			// Headers that are null, or whose value parses to 0, get no button.
			if (header == null || NumberUtil.parseInt(header.value) == 0)
				continue;

			RadioButton b = new RadioButton(context);
			channels.addView(b);
			added = true;
			b.setTextSize(12);
			b.setGravity(Gravity.CENTER);
			b.setTextColor(context.getResources().getColor(R.color.white_text));
			b.setButtonDrawable(new ColorDrawable(0));
			b.setPadding(0, 0, 0, 0);
			b.setBackgroundResource(R.drawable.channel_button);
			b.setMinWidth((int) (50 * density));
			b.setLayoutParams(buttonParams);
			// The tag is the raw header value string, which ChannelGroupListener parses back into
			// the id passed to onChanged.
			b.setTag(header.value);
			b.setText(header.name);
			// The parsed int is widened to long to compare with currentChannel, so a header value
			// of "5" matches currentChannel 5L.
			if (NumberUtil.parseInt(header.value) == currentChannel)
				b.setChecked(true);
		}
		channels.setOnCheckedChangeListener(new ChannelGroupListener(listener));
		// Stays false when every header was skipped, which makes the caller hide the frame even
		// though the listener is attached.
		return added;
	}
}
