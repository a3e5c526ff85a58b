package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.ui.share.PlatformAccount;
import com.zalnera.androidphone.ui.share.ShareAtPage;
import com.jalvatia.v4.social.ThirdUserResult;

import java.util.ArrayList;
import java.util.Map;

/**
 * Loads the next page of the user's friends on the third-party platform, then asks which of them
 * have an account here (their user name goes into the account's title, their relation into
 * FriendApi's cache). Message 3 shows the page; 4 ends the pull when nothing came back.
 */
class FriendLoadThread extends Thread {
	static final int PAGE_SIZE = 20;

	final AddFriendListActivity activity;

	FriendLoadThread(AddFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ShareAtPage data = activity.friendData;
		ShareAtPage page = activity.shareAuth.getPage(PAGE_SIZE, data.page + 1, 0);
		if (page == null || page.items == null) {
			activity.loading = false;
			activity.handler.sendEmptyMessage(4);
			return;
		}
		ArrayList<String> keys = new ArrayList<String>();
		for (PlatformAccount account : page.items) {
			keys.add(activity.shareAuth.getKey(account));
		}
		if (!keys.isEmpty()) {
			ThirdUserResult result = activity.buildShareRequest(keys);
			Map<String, String> users = result == null ? null : result.getThirdUsers();
			if (users != null) {
				for (PlatformAccount account : page.items) {
					account.title = users.get(activity.shareAuth.getKey(account));
				}
			}
		}
		data.items.addAll(page.items);
		data.page = data.page + 1;
		data.hasMore = page.hasMore;
		activity.handler.sendEmptyMessage(3);
	}
}
