/*
 * Holds one page of parsed list users and the reply's versionId.
 */
package com.jalvatia.v4.friend;

import java.util.ArrayList;
import java.util.List;

import com.jalvatia.v4.model.FollowTag;

public class FriendListResult {

    public List<FollowTag> users = new ArrayList<FollowTag>();

    public String versionId;

}
