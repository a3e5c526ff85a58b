package com.zalnera.androidphone.layout.template.container;

/**
 * A special template whose children the background load fills, and its index in the
 * container's template list.
 */
class PendingTemplate {
	final TemplateContainerUtils utils;
	int position;
	com.jalvatia.v4.model.MoreItem template;

	PendingTemplate(TemplateContainerUtils utils) {
		this.utils = utils;
	}
}
