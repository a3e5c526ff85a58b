/*
 * Screen listing a user's reward tasks, either open tasks (finishedMode 0) or finished ones (1,
 * from the IS_FINISHED extra). loadTasks hands a request to TaskLoadRunnable, and the result comes
 * back as message 0 to TaskHandler. TaskHandler fills taskItems for TaskAdapter and, for open
 * tasks, fills two header views through bindFreshTasks and bindSecurityTasks. Tapping a button
 * whose task has status "0" submits a ClaimRunnable, whose result returns as message 4 before a
 * refresh is scheduled through RefreshRunnable. onCreate must inflate the headers and look up
 * their rows before any result arrives, because the bind methods use them.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullListener;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity;
import com.zalnera.androidphone.ui.usercenter.SignActivity;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.model.LoginParams;
import com.jalvatia.v4.model.RewardRequest;
import com.jalvatia.v4.model.TaskList;
import com.jalvatia.v4.model.TaskPolicy;

import java.util.ArrayList;

public class TaskListActivity extends BaseActivity  implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullListener{
	/**
	 * Shared with TaskHandler and the runnables, which start or stop its refresh and null-check it
	 * first.
	 */
	PullToRefreshListView listView;
	TaskAdapter adapter;
	/**
	 * Rows the adapter shows; TaskHandler replaces the whole list on each accepted load.
	 */
	ArrayList<TaskPolicy> taskItems;

	private TextView emptyView;

	/**
	 * Last accepted TaskList, including the header tasks filtered out of taskItems;
	 * gotoPersonDetail and gotoUserCreditPoint do nothing while it is null.
	 */
	TaskList taskResult;

	/**
	 * Header for the once_fresh tasks, inflated in onCreate; bindFreshTasks looks up its rows on
	 * every call.
	 */
	private View freshHeaderView;
	private View securityHeaderView;
	/**
	 * Row containers whose visibility bindFreshTasks toggles; all four are set by initFreshViews.
	 */
	private View freshmanView;
	
	private View nicknameView;
	private View perfectInfoView;
	private View changeFaceView;
	
	/**
	 * Set by initSecurityViews; changePwdView is the same row that bindSecurityTasks looks up
	 * again as separView.
	 */
	private View enhanceSecurityView;
	private View bindMailView;
	private View bindPhoneView;
	private View changePwdView;

	private TextView viewFinishedLink;

	/**
	 * 0 for open tasks and 1 for finished ones; set once in onCreate and compared with each loaded
	 * TaskList's itemCount.
	 */
	public int finishedMode;
	
	/**
	 * Created with the activity, so the runnables' messages are handled on the activity's thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new TaskHandler(this);

    // Builds the display text for a reward code holding "pt:" and/or "vip:" amounts
    String formatReward(String source)
    {
        String creditExp = "pt:";
        String vipExp = "vip:";
        int credit = 0;
        int vip = 0;
        // Each amount is the digits after its marker, up to the next "+" or the end. For
        // "pt:10+vip:3", credit is the text after index 0+3 cut at "+", giving 10, and vip is the
        // text after index 6+4, giving 3. Any non-digit text after a marker makes parseInt throw.
        int index = source.indexOf(creditExp);
        if(source.contains(creditExp)){
            String creditF = source.substring(index+3);
            index = creditF.indexOf("+");
            if(index != -1){
                creditF = creditF.substring(0, index);
            }
            credit = Integer.parseInt(creditF);
        }
        index = source.indexOf(vipExp);
        if(source.contains(vipExp)){
            String vipF = source.substring(index+4);
            index = vipF.indexOf("+");
            if(index != -1){
                vipF = vipF.substring(0,index);
            }
            vip = Integer.parseInt(vipF);
        }
        String result ;
        // With neither marker both values stay 0 and this branch gives "0" plus the day unit;
        // "pt:10" alone gives "10" plus the credit unit.
        if(credit == 0){
            result = vip  + getString(R.string.day);
        }else if(vip == 0){
            result = credit +  getString(R.string.credit_unit);
        }else{
            result = credit +  getString(R.string.credit_unit)+ " + " + vip  + getString(R.string.day);
        }
        return result;
    }
	
	// Status "0" marks a reward that can still be claimed
	void styleButton(TextView buttonView, TaskPolicy item) {
		// Any status other than "0", such as "1" or "-", gets the second color and background;
		// callers set the text.
		boolean isToGo = item.status.equals("0");
		buttonView.setTextColor(isToGo ? -685824 : -13138213);
		buttonView.setBackgroundResource(isToGo ?
				R.drawable.status_fetch_reward_button_style : R.drawable.read_more_button_selected_style);
	}

	/**
	 * Synchronized on the activity, like the click handlers. When offline it returns after
	 * checkNetwork has shown a toast and stopped the indicators. Mode 0 asks for getTask at level
	 * 5 and mode 1 for getFinishedTask; any other mode leaves action as LoginParams built it. The
	 * mode goes along with the runnable so that the handler can ignore results for the other mode.
	 */
	public synchronized void loadTasks(int mode) {
		if (!checkNetwork()) {
			return;
		}
		LoginParams params = new LoginParams(getApplicationContext());
		params.username = UserPrefs.getUsername(getApplicationContext());
		params.token = UserPrefs.getToken(getApplicationContext());
		params.scope = "all";
		params.format = "json";
		switch (mode) {
		case 0:
			params.action = "getTask";
			params.level = 5;
			break;
		case 1:
			params.action = "getFinishedTask";
			break;
		}
		BackgroundExecutor.submit(new TaskLoadRunnable(this, params, mode));
	}

    /**
     * Fills the fresh header from the once_fresh tasks in result. For each task of type
     * FRESHMAN_GIFT, CHANGE_NICKNAME, PERFECT_INFO or CHANGE_FACE, the matching row and its
     * "_dark" view are shown unless the status is "1". The row's title, points, reward, icon,
     * status text, tag and style are set. Other types are ignored, and a row with no task keeps
     * its earlier visibility. Needs initFreshViews to have run.
     */
    public void bindFreshTasks(TaskList result) {
		ArrayList<TaskPolicy> freshItems = TaskHelper.getInstance().selectTasksByType(
				"once_fresh", result.items);
		
		AsyncImageView freshIcon = (AsyncImageView) freshHeaderView.findViewById(R.id.freshmanButtonIcon);
		TextView freshButton = (TextView) freshHeaderView.findViewById(R.id.freshmanButton);
		TextView freshTitle = (TextView)freshHeaderView.findViewById(R.id.freshmanItemTitle);
		TextView freshCredit = (TextView)freshHeaderView.findViewById(R.id.freshmanItemCredit);
		TextView freshReward = (TextView)freshHeaderView.findViewById(R.id.freshmanItemReward);
		freshButton.setOnClickListener(this);
		
		AsyncImageView nickIcon = (AsyncImageView) freshHeaderView.findViewById(R.id.nicknameIcon);
		TextView nickButton = (TextView) freshHeaderView.findViewById(R.id.nicknameButton);
		TextView nickTitle= (TextView)freshHeaderView.findViewById(R.id.nicknameTitle);
		TextView nickCredit = (TextView)freshHeaderView.findViewById(R.id.nicknameCredit);
		TextView nickReward = (TextView)freshHeaderView.findViewById(R.id.nicknameReward);
		nickButton.setOnClickListener(this);
		
		AsyncImageView datumIcon = (AsyncImageView) freshHeaderView.findViewById(R.id.perfectInfoIcon);
		TextView datumButton = (TextView) freshHeaderView.findViewById(R.id.perfectInfoButton);
		TextView datumTitle= (TextView)freshHeaderView.findViewById(R.id.perfectInfoTitle);
		TextView datumCredit = (TextView)freshHeaderView.findViewById(R.id.perfectInfoCredit);
		TextView datumReward = (TextView)freshHeaderView.findViewById(R.id.perfectInfoReward);
		datumButton.setOnClickListener(this);
		
		AsyncImageView faceIcon = (AsyncImageView) freshHeaderView.findViewById(R.id.changeFaceIcon);
		TextView faceButton = (TextView) freshHeaderView.findViewById(R.id.changeFaceButton);
		TextView faceTitle= (TextView)freshHeaderView.findViewById(R.id.changeFaceTitle);
		TextView faceCredit = (TextView)freshHeaderView.findViewById(R.id.changeFaceCredit);
		TextView faceReward = (TextView)freshHeaderView.findViewById(R.id.changeFaceReward);
		faceButton.setOnClickListener(this);
	
		
		for (TaskPolicy tp : freshItems) {
			String taskStatus = TaskHelper.getInstance().resolveStatusText(
					getApplicationContext(),  tp.status, tp.rewardCode);
			
			// If two tasks share a type, the later one overwrites the row.
			if(tp.type.equals("FRESHMAN_GIFT")){
				if(!tp.status.equals("1")){
					freshmanView.setVisibility(View.VISIBLE);
					findViewById(R.id.freshman_dark).setVisibility(View.VISIBLE);
				}else{
					freshmanView.setVisibility(View.GONE);
					findViewById(R.id.freshman_dark).setVisibility(View.GONE);
					
				}
				freshTitle.setText(tp.title);
				freshCredit.setText(getString(R.string.credit) + ": "+tp.points);
				freshReward.setText(getString(R.string.reward)+ ": "+ formatReward(tp.rewardCode));
				freshIcon.display(tp.imageUrl);
				freshButton.setText(taskStatus);
                freshButton.setTag(tp);
                styleButton(freshButton, tp);
			}else if(tp.type.equals("CHANGE_NICKNAME")){
				if(!tp.status.equals("1")){
					nicknameView.setVisibility(View.VISIBLE);
					findViewById(R.id.nickname_dark).setVisibility(View.VISIBLE);
				}else{
					nicknameView.setVisibility(View.GONE);
					findViewById(R.id.nickname_dark).setVisibility(View.GONE);
				}
				nickTitle.setText(tp.title);
				nickCredit.setText(getString(R.string.credit) + ": "+tp.points);
				nickReward.setText(getString(R.string.reward)+ ": "+ formatReward(tp.rewardCode));
				nickIcon.display(tp.imageUrl);
				nickButton.setText(taskStatus);
                nickButton.setTag(tp);
                styleButton(nickButton, tp);
			}
			else if(tp.type.equals("PERFECT_INFO")){
				if(!tp.status.equals("1")){
					perfectInfoView.setVisibility(View.VISIBLE);
					findViewById(R.id.perfectinfo_dark).setVisibility(View.VISIBLE);
				}else{
					perfectInfoView.setVisibility(View.GONE);
					findViewById(R.id.perfectinfo_dark).setVisibility(View.GONE);
				}
				datumTitle.setText(tp.title);
				datumCredit.setText(getString(R.string.credit) + ": "+tp.points);
				datumReward.setText(getString(R.string.reward)+ ": "+ formatReward(tp.rewardCode));
				datumIcon.display(tp.imageUrl);
				datumButton.setText(taskStatus);
                datumButton.setTag(tp);
                styleButton(datumButton, tp);
			}
			else if(tp.type.equals("CHANGE_FACE")){
				if(!tp.status.equals("1")){
					changeFaceView.setVisibility(View.VISIBLE);
					findViewById(R.id.changeface_dark).setVisibility(View.VISIBLE);
				}else{
					changeFaceView.setVisibility(View.GONE);
					findViewById(R.id.changeface_dark).setVisibility(View.GONE);
				}
				faceTitle.setText(tp.title);
				faceCredit.setText(getString(R.string.credit) + ": "+tp.points);
				faceReward.setText(getString(R.string.reward)+ ": "+ formatReward(tp.rewardCode));
				faceIcon.display(tp.imageUrl);
				faceButton.setText(taskStatus);
                faceButton.setTag(tp);
                styleButton(faceButton, tp);
			}
		}
	}

	/**
	 * A null list changes nothing and any items hide emptyView. An empty list shows emptyView with
	 * the no_task_gotit text in mode 1, or the need_login text otherwise. In mode 0 the list is
	 * checked after the header tasks are removed, so a user whose only tasks are header tasks also
	 * sees the empty text.
	 */
	public void updateEmptyView(ArrayList<TaskPolicy> arrayList, int mode) {
		if (arrayList != null) {
			if (arrayList.size() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
				if (mode == 1) {
					emptyView.setText(R.string.no_task_gotit);
				} else {
					emptyView.setText(R.string.need_login);
				}
			} else {
				emptyView.setVisibility(View.GONE);
				
			}
		}
	}
	
    public void bindSecurityTasks(TaskList result) {
		// The change-password row is hidden first and shown again only when a CHANGE_PWD task with
		// a status other than "1" is present. The other three rows keep their previous visibility
		// when their task is missing.
		View separView= securityHeaderView.findViewById(R.id.item_fresh_header_item_changepwd);
		separView.setVisibility(View.GONE);
		TextView enhanceButton =
				(TextView) securityHeaderView.findViewById(R.id.enhanceButton);
		TextView enhanceTitle = (TextView) securityHeaderView.findViewById(R.id.enhanceTitle);
		TextView enhanceCredit = (TextView) securityHeaderView.findViewById(R.id.enhanceCredit);
		TextView enhanceReward = (TextView) securityHeaderView.findViewById(R.id.enhanceReward);
		AsyncImageView enhanceIcon = (AsyncImageView) securityHeaderView.findViewById(R.id.enhanceIcon);
		enhanceButton.setOnClickListener(this);
		
		TextView bindMailButton =
				(TextView) securityHeaderView.findViewById(R.id.bindMailButton);
		TextView mailTitle = (TextView) securityHeaderView.findViewById(R.id.bindMailTitle);
		TextView mailCredit = (TextView) securityHeaderView.findViewById(R.id.bindMailCredit);
		TextView mailReward = (TextView) securityHeaderView.findViewById(R.id.bindMailReward);
		AsyncImageView mailIcon = (AsyncImageView) securityHeaderView.findViewById(R.id.bindMailIcon);
		bindMailButton.setOnClickListener(this);
		
		TextView bindPhoneButton =
				(TextView) securityHeaderView.findViewById(R.id.bindPhoneButton);
		TextView phoneTitle = (TextView) securityHeaderView.findViewById(R.id.bindPhoneTitle);
		TextView phoneCredit = (TextView) securityHeaderView.findViewById(R.id.bindPhoneCredit);
		TextView phoneReward = (TextView) securityHeaderView.findViewById(R.id.bindPhoneReward);
		AsyncImageView phoneIcon = (AsyncImageView) securityHeaderView.findViewById(R.id.bindPhoneIcon);
		bindPhoneButton.setOnClickListener(this);
		
		TextView changePwdButton =
				(TextView) securityHeaderView.findViewById(R.id.changePwdButton);
		TextView pwdTitle = (TextView) securityHeaderView.findViewById(R.id.changePwdTitle);
		TextView pwdCredit = (TextView) securityHeaderView.findViewById(R.id.changePwdCredit);
		TextView pwdReward = (TextView) securityHeaderView.findViewById(R.id.changePwdReward);
		AsyncImageView pwdIcon = (AsyncImageView) securityHeaderView.findViewById(R.id.changePwdIcon);
		changePwdButton.setOnClickListener(this);
		
		// Handles the once_security tasks with the same per-type pattern as bindFreshTasks, for
		// ENCHANCE_SECURITY, BIND_MAIL, BIND_PHONE and CHANGE_PWD.
		ArrayList<TaskPolicy> securityItems = TaskHelper.getInstance().selectTasksByType(
				"once_security", result.items);
		for (TaskPolicy tp : securityItems) {
            String taskStatus = TaskHelper.getInstance().resolveStatusText(getApplicationContext(), tp.status, tp.rewardCode);
			
			if(tp.type.equals("ENCHANCE_SECURITY")){
				
				if(!tp.status.equals("1")){
					enhanceSecurityView.setVisibility(View.VISIBLE);
					findViewById(R.id.logined_enhance_dark).setVisibility(View.VISIBLE);
				}else{
					enhanceSecurityView.setVisibility(View.GONE);
					findViewById(R.id.logined_enhance_dark).setVisibility(View.GONE);
				}
				enhanceTitle.setText(tp.title);
				enhanceCredit.setText(getString(R.string.credit) + ": "+tp.points);
				enhanceReward.setText(getString(R.string.reward)+ ": "+ formatReward(tp.rewardCode));
				enhanceIcon.display(tp.imageUrl);
				enhanceButton.setText(taskStatus);
                enhanceButton.setTag(tp);
                styleButton(enhanceButton, tp);
			}else if(tp.type.equals("BIND_MAIL")){
				if(!tp.status.equals("1")){
					bindMailView.setVisibility(View.VISIBLE);
					findViewById(R.id.bindmail_dark).setVisibility(View.VISIBLE);
					
				}else{
					bindMailView.setVisibility(View.GONE);
					findViewById(R.id.bindmail_dark).setVisibility(View.GONE);
				}
				mailTitle.setText(tp.title);
				mailCredit.setText(getString(R.string.credit) + ": "+tp.points);
				mailReward.setText(getString(R.string.reward)+ ": "+ formatReward(tp.rewardCode));
				mailIcon.display(tp.imageUrl);
				bindMailButton.setText(taskStatus);
                bindMailButton.setTag(tp);
                styleButton(bindMailButton, tp);
			}
			else if(tp.type.equals("BIND_PHONE")){
				if(!tp.status.equals("1")){
					bindPhoneView.setVisibility(View.VISIBLE);
					findViewById(R.id.bindphone_dark).setVisibility(View.VISIBLE);
					
				}else{
					bindPhoneView.setVisibility(View.GONE);
					findViewById(R.id.bindphone_dark).setVisibility(View.GONE);
				}
				phoneTitle.setText(tp.title);
				phoneCredit.setText(getString(R.string.credit) + ": "+tp.points);
				phoneReward.setText(getString(R.string.reward)+ ": "+ formatReward(tp.rewardCode));
				phoneIcon.display(tp.imageUrl);
				bindPhoneButton.setText(taskStatus);
                bindPhoneButton.setTag(tp);
                styleButton(bindPhoneButton, tp);
			}
			else if(tp.type.equals("CHANGE_PWD")){
				if(!tp.status.equals("1")){
					separView.setVisibility(View.VISIBLE);
					findViewById(R.id.changepwd_dark).setVisibility(View.VISIBLE);
				}else{
					separView.setVisibility(View.GONE);
					findViewById(R.id.changepwd_dark).setVisibility(View.GONE);
				}
				pwdTitle.setText(tp.title);
				pwdCredit.setText(getString(R.string.credit) + ": "+tp.points);
				pwdReward.setText(getString(R.string.reward)+ ": "+ formatReward(tp.rewardCode));
				pwdIcon.display(tp.imageUrl);
				changePwdButton.setText(taskStatus);
                changePwdButton.setTag(tp);
                styleButton(changePwdButton, tp);
			}
		}
	}
	
	/**
	 * Must run after securityHeaderView is inflated; bindSecurityTasks toggles the rows it stores.
	 */
	public void initSecurityViews() {
		enhanceSecurityView = securityHeaderView.findViewById(R.id.item_fresh_header_item_enhance);
		bindMailView = securityHeaderView.findViewById(R.id.item_fresh_header_item_bindmail);
		bindPhoneView = securityHeaderView.findViewById(R.id.item_fresh_header_item_bindphone);
		changePwdView = securityHeaderView.findViewById(R.id.item_fresh_header_item_changepwd);
	}

	/**
	 * Runs after every onClick. Only in open mode and for a tag with status "0" does it build a
	 * RewardRequest from the stored username and token and the task's type and id, in xml format,
	 * and submit a ClaimRunnable. Untagged views and other statuses do nothing. A tag that is not
	 * a TaskPolicy makes the cast throw.
	 */
	public synchronized void clickEvent(View view) {
		if (!checkNetwork() || view == null) {
			return;
		}
        TaskPolicy tag = (TaskPolicy) view.getTag();
		if (finishedMode == 0 && tag != null) {
			// claim reward
			if (tag.status.equals("0")) {
				RewardRequest rr = new RewardRequest(getApplicationContext());
				rr.username = UserPrefs.getUsername(getApplicationContext());
				rr.taskType = tag.type;
				rr.taskId = tag.taskId;
				rr.format = "xml";
				rr.token = UserPrefs.getToken(getApplicationContext());
				BackgroundExecutor.submit(new ClaimRunnable(this, rr, tag));
			} else if (tag.status.equals("-")) {
			} 
		}
	}

	/**
	 * Must run after freshHeaderView is inflated; bindFreshTasks toggles the rows it stores.
	 */
	public void initFreshViews() {
		freshmanView = freshHeaderView.findViewById(R.id.item_fresh_header_item_freshman);
		nicknameView = freshHeaderView.findViewById(R.id.item_fresh_header_item_nickname);
		perfectInfoView = freshHeaderView.findViewById(R.id.item_fresh_header_item_perfect_info);
		changeFaceView = freshHeaderView.findViewById(R.id.item_fresh_header_item_change_face);
	}

	@Override
	public void onPullDown() {
		// Redraws the current rows, then reloads the current mode; new data arrives later as
		// message 0.
		adapter.notifyDataSetChanged();
		loadTasks(finishedMode);
	}

	public synchronized void scheduleRefreshComplete() {
		// Posts RefreshRunnable 200 ms later on the activity's handler; used after a successful
		// claim and on every resume.
		handler.postDelayed(new RefreshRunnable(this), 200);
	}

	@Override
	public void onPullUp() {
		loadTasks(finishedMode);
	}

	/**
	 * When offline it also stops the pull indicators, so a pull the user started does not keep
	 * spinning when no load is sent.
	 */
	public boolean checkNetwork() {
		boolean valid = true;
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getResources().getString(R.string.connect_fail),
					Toast.LENGTH_SHORT).show();
			valid = false;
			if (listView != null) {
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		}
		return valid;
	}

	public void addFreshHeaderView() {
		// Called in onCreate before setAdapter; a null list or header makes it do nothing.
		if (listView != null && freshHeaderView != null) {
			listView.addHeaderView(freshHeaderView);
		}
	}

	/**
	 * For header buttons whose task status is "-", in open mode with a loaded result, opens
	 * PersonalDetailActivity with the once-task names from taskResult under "Task_Extral". Status
	 * "0" is handled by clickEvent, which onClick calls afterwards.
	 */
	public synchronized void gotoPersonDetail(View view) {
		if (!checkNetwork()) {
			return;
		}
		TaskPolicy tag = (TaskPolicy) view.getTag();
		if (taskResult != null && tag != null && tag.status.equals("-") && finishedMode == 0) {
			// show more
			Intent intent = new Intent(this, PersonalDetailActivity.class);
			ArrayList<String> onceTypes = TaskHelper.getInstance().collectOnceTaskNames(taskResult);
			intent.putStringArrayListExtra("Task_Extral",onceTypes);
			startActivity(intent);
		}
	}
	
	/**
	 * Same guard as gotoPersonDetail, used for list-row buttons, and it opens SignActivity
	 * instead.
	 */
	public synchronized void gotoUserCreditPoint(View view) {
		if (!checkNetwork()) {
			return;
		}
		TaskPolicy tag = (TaskPolicy) view.getTag();
		if (taskResult != null && tag != null && tag.status.equals("-") && finishedMode == 0) {
			Intent intent = new Intent(this, SignActivity.class);
			startActivity(intent);
		}
	}

	public void addSecurityHeaderView() {
		if (listView != null && securityHeaderView != null) {
			listView.addHeaderView(securityHeaderView);
		}
	}

	@Override
	public void onClick(View v) {
		// Routes by view id and then always calls clickEvent, so a status "0" button claims a
		// reward whichever case matched. The "-" and "0" checks keep one tap from both navigating
		// and claiming. The finished-tasks link has no tag set here, so clickEvent ignores it.
		switch (v.getId()) {
		case R.id.nicknameButton:
		case R.id.freshmanButton:
		case R.id.enhanceButton:
		case R.id.bindMailButton:
		case R.id.bindPhoneButton:
		case R.id.changePwdButton:
		case R.id.perfectInfoButton:
		case R.id.changeFaceButton:
			gotoPersonDetail(v);
			break;
		case R.id.tvViewFinishedTask:
			// Opens another instance of this activity in finished mode.
			Intent intent = new Intent(this, TaskListActivity.class);
			intent.putExtra("IS_FINISHED", true);
			startActivity(intent);
			break;
		case R.id.item_task_button:
			gotoUserCreditPoint(v);
			break;
		}
		clickEvent(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_list);
		boolean isFinished = getIntent().getBooleanExtra("IS_FINISHED", false);
		// Set before anything reads it; the adapter's layout choice and every later loadTasks call
		// depend on it.
		finishedMode = isFinished ? 1 : 0;
		viewFinishedLink = (TextView) findViewById(R.id.tvViewFinishedTask);
		
		if(isFinished)
		{
			// The finished list has no link to itself.
			viewFinishedLink.setVisibility(View.GONE);
		}
		viewFinishedLink.setOnClickListener(this);
		
		TextView title = (TextView)findViewById(R.id.tv_title);
		if(isFinished)
		{
			title.setText(R.string.activity_task_complete_list);
		}
		emptyView = (TextView) findViewById(R.id.empty);
		taskItems = new ArrayList<TaskPolicy>();
		adapter = new TaskAdapter(this);
		listView = (PullToRefreshListView) findViewById(R.id.taskList);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setPullListener(this);
		listView.setOnItemClickListener(this);

		
		LayoutInflater mLayoutInflater = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflated without a parent because they are attached to the list as header views.
		freshHeaderView = mLayoutInflater.inflate(R.layout.item_fresh_header_new, null);
		securityHeaderView = mLayoutInflater.inflate(R.layout.item_logined_security_header_new, null);
		
		// The headers are added before the adapter is set, and the init calls look up rows inside
		// the already-inflated headers.
		addFreshHeaderView();
		addSecurityHeaderView();
		initSecurityViews();
		initFreshViews();
		listView.setAdapter(adapter);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases TaskHelper's instance when this screen is destroyed.
		if (TaskHelper.getInstance() != null) {
			TaskHelper.getInstance().release();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row taps are only logged; actions come from the status buttons.
		AppLog.debug("position" + position);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A logged-out user leaves the screen; otherwise RefreshRunnable is scheduled on each
		// resume.
		if (!UserPrefs.isLoggedIn(this)) {
			finish();
		} else {
			scheduleRefreshComplete();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

		}
	}

}
