/*
 * Caches the cover, text and image views of one topic row, with a back-reference to the topic
 * template that owns it.
 */
package com.zalnera.androidphone.layout.template;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class TopicViewHolder {

	final TopicTemplate owner;
	
	public AsyncImageView cover;
	public TextView title;
	public TextView subtitle;
	public TextView tag;
	public ImageView corner;
	public ImageView badge;
	
	public TopicViewHolder(TopicTemplate topicTemplate) {
		owner = topicTemplate;
	}
}
