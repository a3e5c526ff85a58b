/*
 * Static entry points that build one task per call and run it synchronously, so each call blocks
 * on network I/O and returns null on any failure. Relation results from checkRelations and
 * checkThirdUser are merged into one shared static map.
 */
package com.jalvatia.v4.friend;

import java.util.HashMap;
import java.util.Map;

import com.jalvatia.v4.model.ThirdPartyParams;
import com.jalvatia.v4.social.ThirdUserResult;

public class FriendApi {

    public static ApiResponse follow(FollowParams params) {
        return new FollowUserTask(params).execute();
    }

    public static FriendListResult getFollowers(FollowerListParams params) {
        return new FollowersTask(params).execute();
    }
    
    
    public static ThirdUserResult checkThirdUser(ThirdPartyParams userParams){    	
    	ThirdUserResult result = new ThirdUserCheckTask(userParams).execute();
    	if(result!=null){
    		relationCache.putAll(result.getRelations());
    	}
    	return result;
    }
    
    /**
     * Keys come from the replies' mapRelation objects. putAll overwrites an older value for the
     * same key, and nothing here removes entries.
     */
    private static Map<String, Integer> relationCache = new HashMap<String, Integer>();
    
    /**
     * Returns the live map, not a copy.
     */
    public static Map<String, Integer> getRelationCache() {
		return relationCache;
	}
    
    public static Map<String, Integer> checkRelations(RelationCheckParams params) {
    	Map<String, Integer> result = new RelationCheckTask(params).execute();
    	if(result!=null){
    		relationCache.putAll(result);    		
    	}
    	return result;
    }
    
    
    public static ApiResponse unfollow(FollowParams params) {
        return new UnfollowUserTask(params).execute();
    }

    public static FriendListResult getFollowing(FollowerListParams params) {
        return new FollowingTask(params).execute();
    }

}
