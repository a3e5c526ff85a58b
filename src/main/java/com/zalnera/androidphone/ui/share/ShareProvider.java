/*
 * Base for every share target. Subclasses supply paging, search, login and identity, while this
 * class keeps per-provider state in prefs: the user id, a recent-accounts string, and any auth
 * data subclasses add. Being logged in just means a user id is stored, and clearAuth wipes all of
 * prefs after calling the onClear hook. prefs must be assigned before any storage method runs.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

abstract public class ShareProvider {
	
	protected Context context;
        public abstract int getType();
        public abstract ShareAtPage getPage(int pageSize, int pageIndex, int sort);
        public abstract ShareAtPage searchPage(String search, int pageSize, int pageIndex, int sort);
        public abstract String getKey(PlatformAccount account);
        /**
         * Stores up to three recent accounts as one string: the given accounts first, then earlier
         * stored recents not already present. Example: one selected account plus stored A, B and C
         * stores the selection, A and B. The passed map gains any recents added.
         */
        public void saveRecent(HashMap<String, PlatformAccount> in){
            if(in==null || in.isEmpty())
                return;
            ArrayList<PlatformAccount> tokens = this.getRecentItems();
            ArrayList<PlatformAccount> out = new ArrayList<PlatformAccount>(in.values());
            int limit = 3;
            if(in.size() < limit) {
                if(tokens != null && !tokens.isEmpty()){
                    for(PlatformAccount account : tokens){
                        // Stops once the map holds three keys, which also caps how many stored
                        // recents are added.
                        if(in.size()>=limit)break;
                        if(!in.containsKey(getKey(account))){
                            in.put(getKey(account), account);
                            out.add(account);
                         }
                    }
                }
            }
            // Each account is written as its toString followed by @. getRecentItems later splits
            // on @ and keeps only parts that split on # into exactly two pieces.
            StringBuffer buffer = new StringBuffer();
            int i = 0;
            
            // When the input alone has more than three accounts, only the first three in map
            // iteration order are written.
            limit = Math.min(limit, out.size());
            for(PlatformAccount account : out){
                    buffer.append(account.toString()+"@");
                    if(++i>=limit){
                        break;
                    }
            }
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("at", buffer.toString());
            edit.commit();
        }
        public abstract String getScheme();
        public abstract int login(String contentId, String message);
        protected final void saveUserId(String userId) {
            
            final SharedPreferences.Editor spe = prefs.edit();
            
            spe.putString("user_id", userId);
            
            spe.commit();
            
        }
        public abstract int authenticate(String string, String sync);
	public abstract int getAppId();
	public abstract String getContentId();
	public abstract int getMaxLength();
	public boolean isCallbackUrl(String url){
		return url.startsWith(getScheme());
    }
	public final String getUserId() {
	    return prefs.getString("user_id", null);
	}
	public ArrayList<PlatformAccount> getRecentItems(){
	    String at = prefs.getString("at", null);
	    
	    ArrayList<PlatformAccount> ret = null;
	    // Returns null, not an empty list, when nothing is stored.
	    if(!TextUtils.isEmpty(at)){
		    String tokens[] = at.split("@");
		    ret = new ArrayList<PlatformAccount>();
		    HashMap<String, PlatformAccount> set = new HashMap<String, PlatformAccount>();
		    for(String token: tokens){
		    	if(!TextUtils.isEmpty(token)){
		        	String token2[] = token.split("#");
		        	// Parts that do not split into exactly two pieces are skipped.
		        	if(token2.length == 2){
		    	    	PlatformAccount account = new PlatformAccount(token2[0], token2[1]);
		    	    	// Duplicates by getKey keep only the first occurrence, in stored order.
		    	    	if(!set.containsKey(this.getKey(account))){
		    	    		set.put((this.getKey(account)), account);
		    	    		ret.add(account);
		    	    	}
		        	}
		        }
		    }
	    }
	    return ret;
	}

        public final void clearAuth(){
            // onClear runs before the wipe, so subclasses can still read their stored values
            // there.
            this.onClear();
	    SharedPreferences.Editor edit = prefs.edit();
	    // Removes every key in prefs, including user_id, at and any token entries, so isLoggedIn
	    // returns false afterwards.
	    edit.clear();
	    edit.commit();
        }
        
        protected void onClear() {
        }
        public final Boolean isLoggedIn() {
            // Only the presence of a user id is checked; tokens are not.
            return this.getUserId() == null?Boolean.valueOf(false):Boolean.valueOf(true);
        }
	protected SharedPreferences prefs;
}
