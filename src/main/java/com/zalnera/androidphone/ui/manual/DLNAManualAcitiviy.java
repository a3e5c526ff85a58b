/*
 * Shows one of two DLNA hint images chosen by the "prompt_type" intent extra, plus a checkbox
 * bound to the "prompt_dlna" flag in shared preferences. The checkbox shows the inverse of the
 * flag, so checking it turns the prompt off.
 */
package com.zalnera.androidphone.ui.manual;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.PreferenceStore;
import com.zalnera.androidphone.R;

public class DLNAManualAcitiviy extends BaseActivity{
	private ImageView hintImage;
	private CheckBox promptCheckBox;
	public static String promptKey = "prompt_dlna";
	public static String promptTypeKey = "prompt_type";
	public static int typeOne = 1;
	public static int typeTwo = 2;

	/**
	 * Defaults to true, so the prompt counts as enabled until a value is stored.
	 */
	public static Boolean isPromptEnabled(Context activity) {
		SharedPreferences preferences = PreferenceStore
				.getPreferences(activity);
		return Boolean.valueOf(preferences
				.getBoolean(promptKey, true));
	}

	public static void setPromptEnabled(Context activity,Boolean enabled) {
		SharedPreferences.Editor editor = PreferenceStore.getEditor(activity);
		editor.putBoolean(promptKey, enabled.booleanValue());
		editor.commit();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlna_manual_layout);
		// A missing extra selects typeOne; any value other than 1 or 2 leaves the image view as
		// the layout sets it.
		int promptStyle =getIntent().getIntExtra(promptTypeKey,typeOne);
		hintImage = (ImageView)findViewById(R.id.hint_image);
		if(promptStyle == typeOne){
			hintImage.setImageResource(R.drawable.dlna_prompt_one);
		}else if(promptStyle == typeTwo){
			hintImage.setImageResource(R.drawable.dlna_prompt_two);
		}
		promptCheckBox = (CheckBox)findViewById(R.id.prompt_check_box);
		// Checked means the prompt is disabled, mirroring how DlnaPromptListener writes the flag.
		promptCheckBox.setChecked(!isPromptEnabled(this));
		promptCheckBox.setOnCheckedChangeListener(new DlnaPromptListener(this));
	}
}
