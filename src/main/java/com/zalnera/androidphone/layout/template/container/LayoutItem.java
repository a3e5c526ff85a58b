package com.zalnera.androidphone.layout.template.container;

/**
 * One template of the container's list and the view type its row is drawn with.
 */
class LayoutItem {
	final TemplateContainerUtils.TemplateContainerAdapter adapter;
	com.jalvatia.v4.model.MoreItem item;
	int viewType;

	LayoutItem(TemplateContainerUtils.TemplateContainerAdapter adapter) {
		this.adapter = adapter;
	}
}
