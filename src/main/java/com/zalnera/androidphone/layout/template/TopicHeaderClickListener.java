/*
 * Click listener for a topic template's header that passes the template's whole data set to its
 * report method.
 */
package com.zalnera.androidphone.layout.template;

import android.view.View;

class TopicHeaderClickListener implements android.view.View.OnClickListener {

	final TopicTemplate template;
	
	TopicHeaderClickListener(TopicTemplate topicTemplate) {
		template = topicTemplate;
	}
	public void onClick(View v) {
		template.report(template.dataSet);
	}
}
