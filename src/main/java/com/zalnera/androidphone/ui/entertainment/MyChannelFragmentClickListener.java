/*
 * Click handler that starts ChannelListActivity from the fragment, with the fragment's host
 * activity as the intent's context; the intent carries no extras.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.content.Intent;
import android.view.View;

class MyChannelFragmentClickListener implements View.OnClickListener {

	final MyChannelFragment fragment;
	
	MyChannelFragmentClickListener(MyChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), ChannelListActivity.class);
		fragment.startActivity(intent);
	}

}
