/*
 * Base for listed media: each subclass supplies a display name and a play address.
 */
package com.jalvatia.v4.media;

public abstract class MediaItem {

	public abstract String getName();
	public abstract String getUrl();
}
