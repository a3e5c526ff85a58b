/*
 * Click listener that keeps one ListItem from construction and passes it to the owning topic
 * template's report method on each click.
 */
package com.zalnera.androidphone.layout.template;

import android.view.View;

class TopicItemClickListener implements android.view.View.OnClickListener {

	final TopicTemplate template;
	final com.jalvatia.v4.model.ListItem item;
	
	TopicItemClickListener(TopicTemplate topicTemplate, com.jalvatia.v4.model.ListItem it) {
		template = topicTemplate;
		item = it;
	}
	public void onClick(View v) {
		template.report(item);
	}
}
