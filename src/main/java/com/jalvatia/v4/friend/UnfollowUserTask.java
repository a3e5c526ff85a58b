/*
 * Sends the follow request as a DELETE, keeping FollowUserTask's URL, header and reply parsing.
 */
package com.jalvatia.v4.friend;

import java.io.IOException;
import java.net.HttpURLConnection;

public class UnfollowUserTask extends FollowUserTask {

	public UnfollowUserTask(FollowParams params) {
		super(params);
	}

	// DELETE sends no request body
	@Override
	protected void configureConnection(HttpURLConnection connection)
			throws IOException {
		// Skips the base connection setup too.
		return;
	}

	@Override
	protected String getMethod() {
		return "DELETE";
	}

}
