/*
 * Loads the phone's contacts and requests server user info for them in pages of 50, showing the
 * results in a list with follow buttons. initList reads the contacts, binds FriendAdaper to
 * friendItems and calls computePages, which requests page 0. LoadFriendsTask and AddContactHandler
 * receive this activity and work on its package-private lists. toggleFollow and onActivityResult
 * change the follow state of a friendItems entry by its position.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.wheelview.adapters.FriendAdaper;
import com.zalnera.androidphone.utils.ContactsReader;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.comment.UserProfile;
import com.jalvatia.v4.login2.UserPrefs;

import java.util.ArrayList;

/**
 * 分页读取通讯录数据,再分页获取对应的用户信息
 *
 */
public class AddContactFriendActivity extends BaseActivity {

	private ListView contactList;
	private Handler handler;
	EmptyView emptyView;
	/** 通讯录 */
	private ArrayList<UserProfile> allContacts;
	/** 一页的通讯录*/
	ArrayList<UserProfile> pageItems;
	FriendAdaper friendAdapter;
	ArrayList<UserProfile> friendItems;
	int pageCount;
	private final int pageSize = 50;

	/**
	 * 加载通讯录的某一页
	 * @param pageIndex
	 */
	void loadContactsPage(int pageIndex){
		// pageItems is reused for each page, so it holds only the contacts of the page being
		// requested.
		pageItems.clear();
		StringBuffer sb = new StringBuffer();
		// Page 1 covers indices 50 to 99 and stops early at the end of the list. Each contact's
		// getRank() value is appended with a comma for the URL.
		for (int i = pageIndex * pageSize; i < pageIndex * pageSize + pageSize && i < allContacts.size(); i++) {
			sb.append(allContacts.get(i).getRank()).append(",");
			pageItems.add(allContacts.get(i));
		}
		// Drops the trailing comma. An empty page still sends a request with an empty list.
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		String url = ApiUrls.getUserInfoByLoginNamesUrl(sb.toString());
		new LoadFriendsTask(this, pageIndex).execute(new String[]{ url });
	}
	
	/**
	 * 点击　关注／取消关注
	 * @param position
	 */
	void toggleFollow(final int position){
		// isVip() holds the follow state here: a followed user gets the unfollow URL and any other
		// user the follow URL. Both URLs use the logged-in username and the target's username.
		UserProfile u = friendItems.get(position);
		String url = u.isVip() ? ApiUrls.getUnfollowUrl(UserPrefs.getUsername(this), u.getUsername()) : ApiUrls.getFollowUrl(UserPrefs.getUsername(this), u.getUsername());
		new FollowUserTask(this, position).execute(new String[]{ url });
	}

	private void initList(){
		allContacts = ContactsReader.getAllContacts(this);
		pageItems = new ArrayList<UserProfile>();
		friendItems = new ArrayList<UserProfile>();
		contactList = (ListView) findViewById(R.id.contacts_list);
		handler = new AddContactHandler(this);
		friendAdapter = new FriendAdaper(this, friendItems, false, handler);
		contactList.setAdapter(friendAdapter);
		emptyView = (EmptyView) findViewById(R.id.contacts_empty_view);
		emptyView.setTitle(getString(R.string.contacts_empty_title));
		emptyView.setSubtitle(getString(R.string.contacts_empty_sub_title));
		
		//计算页数，从第一页开始加载
		computePages();
	}
	
	private void computePages(){
		// Rounds up: 120 contacts give 2 full pages plus 1 partial page, so 3. Zero contacts give
		// 0 pages, but page 0 is still requested.
		pageCount = (allContacts.size()/pageSize)+(allContacts.size()%pageSize==0?0:1);
		loadContactsPage(0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null){
			// requestCode is read as the row position in friendItems, so the code that starts the
			// activity must pass that position as its request code.
			UserProfile profile = friendItems.get(requestCode);
			profile.setVip(data.getBooleanExtra("follow", false));
			friendAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcontacts);
		initList();
	}

}
