package com.zalnera.androidphone.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.comment.UserProfile;

import java.util.ArrayList;

/**
 * Holds the fragment's own myFriends list rather than a copy, so changes to that list appear after
 * notifyDataSetChanged.
 */
public class FriendListFragment$MyFriendAdaper extends BaseAdapter {
	
	final FriendListFragment fragment;
	private LayoutInflater inflater;
	private ArrayList<UserProfile> friends;
	

	public FriendListFragment$MyFriendAdaper(FriendListFragment fragment, Context context, ArrayList<UserProfile> friends) {
		this.fragment = fragment;
		
		inflater = LayoutInflater.from(context);
		this.friends = friends;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        
    	// Rows are reused. The holder saves a findViewById lookup on every bind.
    	if (convertView == null) {
            convertView = inflater.inflate(R.layout.friend_list_item, null);
            holder = new ViewHolder();
            holder.avatar = (AsyncImageView) convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        
    	
    	UserProfile profile = friends.get(position);
    	
		// An image load is requested only for a non-null, non-empty URL.
		if (profile.getAvatarUrl() != null && !profile.getAvatarUrl().equals("")) {
			ImageLoader.getInstance().displayImage(profile.getAvatarUrl(), holder.avatar, new AvatarImageListener(this, holder));
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
			holder.avatar.setImageDrawable(null);
		}
		
		// fall back to the user id when no nickname is set
		if (TextUtils.isEmpty(profile.getNickname())) {
			holder.nameView.setText(profile.getUserId());
		} else {
			holder.nameView.setText(profile.getNickname());
		}
		
		// Replaced on every bind so a reused row opens the profile it currently shows.
		convertView.setOnClickListener(new PersonalPageClickListener(this, profile));
        return convertView;
    }

}
