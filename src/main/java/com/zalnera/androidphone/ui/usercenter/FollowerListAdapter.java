/*
 * Binds FollowerListActivity.users to list rows. Each row shows a FollowTag's avatar, display
 * name, follow relation and a follow button. The relation is looked up in FriendApi's relation
 * cache by username each time a row is bound, so a row only shows a cache change after the list
 * redraws. Every follow button carries its FollowTag as the view tag and shares the activity's
 * clickListener. The listener can therefore tell which user was tapped from the view alone.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.model.FollowTag;
import com.jalvatia.v4.friend.FriendApi;
import com.jalvatia.v4.login2.UserPrefs;

class FollowerListAdapter extends BaseAdapter {
    final FollowerListActivity activity;

    FollowerListAdapter(FollowerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.users.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the FollowTag. Callers that need the user must
        // read activity.users.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every view below is set on each call and no old values are left
        // over.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.user_friend_item, parent, false);
        }
        FollowTag tag = activity.users.get(position);
        AsyncImageView iv = (AsyncImageView)convertView.findViewById(R.id.avatar);
        iv.display(tag.getAvatarUrl(), R.drawable.profile_ic_avatar_default_online);
        TextView nameView = (TextView)convertView.findViewById(R.id.name);
        // Uses the nickname, or the username when the nickname is null or empty.
        nameView.setText(!TextUtils.isEmpty(tag.getNickname()) ? tag.getNickname() : tag.getUsername());

        Integer relation = FriendApi.getRelationCache().get(tag.getUsername());
        View followBtn = convertView.findViewById(R.id.btn_follow);
        ImageView relationIcon = (ImageView)convertView.findViewById(R.id.imgRelation);
        TextView relationText = (TextView)convertView.findViewById(R.id.txtRelation);
        // The button shows only for a signed-in user looking at someone other than themselves.
        // INVISIBLE keeps the button's space so rows stay aligned.
        if (UserPrefs.isLoggedIn(activity.getApplicationContext())
                && !tag.getUsername().equals(
                        UserPrefs.getUsername(activity.getApplicationContext()))) {
            followBtn.setVisibility(View.VISIBLE);
        } else {
            followBtn.setVisibility(View.INVISIBLE);
        }

        // A relation of null or 0 shows as unfollowed, 1 shows the mutual icon and 2 the followed
        // icon, both in red. Any other value sets nothing, so the views keep what the reused row
        // showed last.
        if (relation != null && relation != 0) {
            if (relation == 1) {
                relationIcon.setImageResource(R.drawable.profile_ic_followedeach);
                relationText.setText(R.string.btn_followed_status_each);
                relationText.setTextColor(activity.getResources().getColor(R.color.color_red));
            } else if (relation == 2) {
                relationIcon.setImageResource(R.drawable.profile_ic_followed);
                relationText.setText(R.string.btn_followed_status);
                relationText.setTextColor(activity.getResources().getColor(R.color.color_red));
            }
        } else {
            relationIcon.setImageResource(R.drawable.profile_ic_unfollowed);
            relationText.setText(R.string.btn_unfollowed_status);
            relationText.setTextColor(activity.getResources().getColor(R.color.color_gray_2));
        }

        // The click listener reads this tag to find the user behind the tapped button.
        followBtn.setTag(tag);
        followBtn.setOnClickListener(activity.clickListener);

        return convertView;
    }
}
