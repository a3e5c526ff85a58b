/*
 * A Runnable that fetches one page of either the followed users or the followers, chosen by
 * activity.isFans. It passes the usernames it receives to activity.lookupUserIds. It then posts
 * the result to the activity's handler, using the page number as the message code, but only if
 * that page is still the current one.
 */
package com.zalnera.androidphone.ui.usercenter;

import java.util.Iterator;

import com.jalvatia.v4.model.FollowTag;
import com.jalvatia.v4.friend.FriendApi;
import com.jalvatia.v4.friend.FriendListResult;

class FollowerListLoader implements Runnable {
    final FollowerListActivity activity;

    /**
     * The page this load was started for. It doubles as the message code.
     */
    final int type;

    FollowerListLoader(FollowerListActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        FriendListResult res;
        if (!activity.isFans) {
            res = FriendApi.getFollowing(activity.searchRequest);
        } else {
            res = FriendApi.getFollowers(activity.searchRequest);
        }

        // The lookup is skipped when the result is null or has no users. The message below is
        // still sent in those cases.
        if (res != null && res.users != null && !res.users.isEmpty()) {
            // Copies usernames in list order; three users fill uids[0] to uids[2].
            String[] uids = new String[res.users.size()];
            Iterator<FollowTag> iterator = res.users.iterator();
            int idx = 0;
            while (iterator.hasNext()) {
                uids[idx] = iterator.next().getUsername();
                idx++;
            }

            activity.lookupUserIds(uids);
        }

        // A load whose page is no longer activity.page is dropped, so it cannot overwrite a newer
        // page.
        if (type == activity.page) {
            activity.handler.sendMessage(activity.handler.obtainMessage(type, res));
        }
    }
}
