package com.zalnera.androidphone.push;

/**
 * A message pulled from the push feed: its id and its JSON payload.
 */
public class PushMessage {

	public String messageId;
	public String payload;
}
