/*
 * Holds the title and icon views of one simple topic row, with its owning template.
 */
package com.zalnera.androidphone.layout.template;

import android.widget.ImageView;
import android.widget.TextView;

class TopicSimpleHolder {

	final TopicTemplate owner;
	TextView title;
	ImageView icon;
	
	TopicSimpleHolder(TopicTemplate topicTemplate) {
		owner = topicTemplate;
	}
}
