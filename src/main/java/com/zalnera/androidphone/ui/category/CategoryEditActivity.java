/*
 * Shows a channel's programs for editing. The activity reads the channel_id extra and loads that
 * channel through ChannelManager. Only when the channel exists and has programs does it set the
 * title, attach a CategoryEditAdapter and wire the edit button to a CategoryEditSaveListener.
 * Otherwise the list stays empty and the button has no listener.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.db.ChannelManager;
import com.jalvatia.v4.stream.ChannelInfo;

import java.util.HashMap;

public class CategoryEditActivity extends BaseActivity{
	private Intent intent;
	private ListView listView;
	private TextView editButton;
	private TextView titleView;
	ChannelInfo channel;
	CategoryEditAdapter adapter;
	ChannelManager channelManager;
	/**
	 * The same map instance as the adapter's positionMap, not a copy.
	 */
	HashMap<String, Integer> idIndexMap;
	
	private void initViews(){
		titleView = (TextView)findViewById(R.id.title); 
		listView = (ListView)findViewById(R.id.listView);
		editButton = (TextView)findViewById(R.id.edit_btn);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// initViews must run after setContentView so the lookups find the views.
    	setContentView(R.layout.category_edit_activity);
    	initViews();
    	
    	intent = getIntent();
    	if(null != intent){
    		
    		channelManager = new ChannelManager(this);
    		channel = channelManager.getChannel(intent.getStringExtra("channel_id"));
    		
    		if(null == channel){
    		}else {
    			if(null == channel.programs || channel.programs.isEmpty()){
    				
    			} else{
    				titleView.setText(channel.getName());
    	    		adapter = new CategoryEditAdapter(CategoryEditActivity.this, channel);
    	    		listView.setAdapter(adapter);
    				adapter.notifyDataSetChanged();
    				
    				idIndexMap = adapter.positionMap;
    	    		
    	    		editButton.setOnClickListener(new CategoryEditSaveListener(this));
    			}
    		}
    	}
	}
}
