/*
 * Runs a multi-step cloud access flow as a ViewPager of pages under a row of indicator dots. Each
 * onResume calls checkLogin, which finishes, launches LoginActivity, or runs LoadTask. LoadTask
 * and the CodeCheckCallback and BindCallback listeners of RemoteTask report back by integer codes
 * to MessageHandler, which calls initPages or a show method. The pages and dots lists stay
 * parallel, index for index, with currentPage and currentDot marking the selection. Each show
 * method except showGuidePage trims pages past currentPage and then appends one page. onPause
 * empties both lists.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.PreferenceStore;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.CloudLoadPager;
import com.zalnera.androidphone.layout.CloudRetryCallback;
import com.zalnera.androidphone.ui.cloud.CloudAccountHelper;
import com.zalnera.androidphone.ui.cloud.NetworkGuard;
import com.zalnera.androidphone.ui.cloud.v2.CloudEntryActivity;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.share.OAuth10Activity;
import com.zalnera.androidphone.ui.share.OAuth10Provider;
import com.zalnera.androidphone.ui.share.OAuth20Activity;
import com.zalnera.androidphone.ui.share.OAuth20Provider;
import com.zalnera.androidphone.ui.share.ShareActivity;
import com.zalnera.androidphone.ui.share.ShareProvider;
import com.jalvatia.v4.filetree.CandidateSelector;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.share.WeiboShare;
import com.jalvatia.v4.stream.ChannelInfo;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;

public class CloudLoadActivity extends Activity implements
		CloudRetryCallback {

	// 页面视图适配器
	private PagerViewAdapter pagerAdapter;
	// 主视图
	private ViewPager viewPager; // android-support-v4中的滑动组件
	private LinearLayout indicatorLayout; // 引导视图
	private Button loginButton;
	private Button verifyButton;
	/**
	 * Set by CodeCheckCallback from a successful user-info result.
	 */
	CandidateSelector cloudUser;
	/**
	 * Dot currently drawn highlighted; addDot, showGuidePage and PageChangeListener move it.
	 */
	ImageView currentDot;
	/**
	 * Index of the selected page, written by PageChangeListener and showGuidePage; trimPages drops
	 * every page after it.
	 */
	int currentPage = 0;
	private ArrayList<View> pages = new ArrayList<View>();
	/**
	 * verifyCode holds the username read from UserPrefs and token holds its token. Both go into
	 * request queries, and verifyCode also forms the preference key "<username>_verified".
	 */
	String verifyCode, token;
	/**
	 * Text for the code field: prefilled by CodeCheckCallback, cleared by ChangeCodeClickListener
	 * and set by VerifyClickListener before the bind request.
	 */
	String verifyInput;
	Button changeButton;
	View loadingView;
	/**
	 * One dot per entry of pages, at the same index.
	 */
	ArrayList<ImageView> dots = new ArrayList<ImageView>();

	/**
	 * True only from launching LoginActivity until the next onActivityResult, which then treats
	 * that result as the login's.
	 */
	private boolean waitingLogin = false;

	/**
	 * Created with the activity, so it is bound to the constructing thread's looper and
	 * handleMessage runs there; background tasks post their codes to it.
	 */
	Handler handler = new MessageHandler(this);

	/**
	 * 创建验证页
	 */
	private View createCodePage(final boolean hasError) {
		// Inflates the code page. The error text is set only when hasError is true, and a non-null
		// verifyInput prefills the field.
		View codeView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.code_layout, null);

		// verifyButton is replaced on each call, so enableButtons and verifyWithCode act on the
		// newest code page's button.
		verifyButton = (Button) codeView.findViewById(R.id.verify_button);

		EditText codeInput = (EditText) codeView.findViewById(R.id.verify_code);

		if (hasError) {
			TextView errText = (TextView) codeView
					.findViewById(R.id.error_text);
			errText.setText("请输入验证码");
		}

		if (verifyInput != null) {
			codeInput.setText(verifyInput);
		}

		verifyButton.setOnClickListener(new VerifyClickListener(this, codeInput));

		bindBackButton(codeView);

		return codeView;
	}

	private void bindBackButton(View view) {
		View backButton = view.findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener(this));
	}

	// 供同包的监听器发起请求
	static void callLoadCloud(CloudLoadActivity activity, String query) {
		activity.loadCloud(query);
	}

	static void callVerifyWithCode(CloudLoadActivity activity, String query, String code) {
		activity.verifyWithCode(query, code);
	}

	private void shareToPlatform(ShareProvider shareProvider, boolean finishTask) {
		// The provider reaches ShareActivity through a static field, so it has to be set before
		// the launch.
		ShareActivity.shareTarget = shareProvider;
		Intent intent = new Intent();

        intent.setAction("video");
        ChannelInfo channel = new ChannelInfo();
        VideoInfo video = new VideoInfo();
        intent.putExtra("channel", channel);
        intent.putExtra("video", video);

        intent.putExtra("sina_share_cloud", getResources().getString(R.string.sina_share_cloud));
        intent.setClass(this, ShareActivity.class);
        // finishTask true starts ShareActivity without asking for a result. False requests one, so
        // onActivityResult checks the verified flag on return.
        if (finishTask) {
			startActivity(intent);
        } else {
            startActivityForResult(intent, 0);
        }
	}

	/**
	 * 发起验证请求
	 * 
	 * @param query
	 */
	private void loadCloud(String query) {
		// Nothing happens when NetworkGuard.checkUpload refuses. Otherwise the login button stays
		// disabled until MessageHandler calls enableButtons.
		if (NetworkGuard.checkUpload(this)) {
			loginButton.setClickable(false);
			loadingView.setVisibility(View.VISIBLE);
			RemoteTask task = new RemoteTask(query);
			task.setListener(new CodeCheckCallback(this));
			BackgroundExecutor.submit(task);
		}
	}

	/**
	 * 发起绑定请求
	 * 
	 * @param query
	 * @param code
	 */
	private void verifyWithCode(String query, String code) {
		// Same pattern as loadCloud, but the listener is a BindCallback carrying the typed code.
		if (NetworkGuard.checkUpload(this)) {
			verifyButton.setClickable(false);
			loadingView.setVisibility(View.VISIBLE);
			RemoteTask task = new RemoteTask(query);
			task.setListener(new BindCallback(this, code));
			BackgroundExecutor.submit(task);
		}
	}


	/**
	 * If trimPages removed pages past currentPage, the adapter is rebuilt and the pager jumps
	 * without animation. Otherwise the page is appended to the shared list and the adapter is
	 * notified. Index 4 expects the pager to be on the login page at index 3, the last of the four
	 * pages initPages builds.
	 */
	final void showCodePage(final boolean hasError) {
		if (trimPages()) {
			addDot();
			pages.add(createCodePage(hasError));
			pagerAdapter = new PagerViewAdapter(pages);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(new PageChangeListener(this));
			viewPager.setCurrentItem(4, false);
		} else {
			addDot();
			pages.add(createCodePage(hasError));
			pagerAdapter.notifyDataSetChanged();
			viewPager.setCurrentItem(4, true);
		}
		// Re-enables the button that ChangeCodeClickListener disabled.
		changeButton.setClickable(true);
	}

	/**
	 * Builds the four starting pages: three CloudLoadPager pictures, then the login page at index
	 * 3. It then adds one dot per page, with dot 0 highlighted.
	 */
	final void initPages() {
        pages.add(new CloudLoadPager(this,
                R.drawable.cloud_pic1,
                "#ff47ce8d"));
        pages.add(new CloudLoadPager(this,
                R.drawable.cloud_pic2,
                "#ff6cbdc4"));
        pages.add(new CloudLoadPager(this,
                R.drawable.cloud_pic3,
                "#ff2c7ebd"));
		pages.add(createLoginPage());
		pagerAdapter = new PagerViewAdapter(pages);

		// These lookups need the content view set in onCreate.
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		indicatorLayout = (LinearLayout) findViewById(R.id.guide_indicator);

		// 绑定监听器及Adapter

		for (int i = 0; i < 3; i++) {
			CloudLoadPager dM = (CloudLoadPager) pages.get(i);
			dM.setListener(this);
		}

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		for (int i = 0; i < pages.size(); i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = 2;
			params.leftMargin = 2;
			imageView.setLayoutParams(params);
			if (i == 0) {
				imageView
						.setBackgroundResource(R.drawable.dot_highlight);
			} else {
				imageView
						.setBackgroundResource(R.drawable.dot_normal);
			}

			dots.add(imageView);
			indicatorLayout.addView(imageView);
		}
		// Matches currentPage's starting value of 0.
		currentDot = dots.get(0);
	}

	final void startOAuth(boolean finishTask) {
		// A WeiboShare provider that is already logged in starts sharing at once. Otherwise type 1
		// opens OAuth10Activity and any other type opens OAuth20Activity; both get the provider
		// through a static field and return a result.
		ShareProvider shareProvider = new WeiboShare(this);
		if (shareProvider.isLoggedIn()) {
			shareToPlatform(shareProvider, finishTask);
		} else {
			if (shareProvider.getType() == 1) {
				OAuth10Activity.provider = ((OAuth10Provider) shareProvider);
				Intent i = new Intent(this, OAuth10Activity.class);
				startActivityForResult(i, 0);
			} else {
				OAuth20Activity.provider = ((OAuth20Provider) shareProvider);
				Intent i = new Intent(this, OAuth20Activity.class);
				startActivityForResult(i, 0);
			}
		}
	}

	/**
	 * 创建登录页
	 */
	private View createLoginPage() {
		View loginView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.index_layout, null);
		loginButton = (Button) loginView.findViewById(R.id.load_button);
		loginButton.setOnClickListener(new LoadClickListener(this));

		changeButton = (Button) loginView.findViewById(R.id.change_button);
		changeButton.setOnClickListener(new ChangeCodeClickListener(this));

		bindBackButton(loginView);

		return loginView;
	}

	/**
	 * 添加导航点
	 */
	private void addDot() {
		// Appends a dot and moves the highlight onto it before the pager itself switches page.
		ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = 2;
		params.leftMargin = 2;
		imageView.setLayoutParams(params);
		dots.add(imageView);
		indicatorLayout.addView(imageView);

		currentDot.setBackgroundResource(R.drawable.dot_normal);
		currentDot = imageView;
		currentDot.setBackgroundResource(R.drawable.dot_highlight);
	}

	/**
	 * 修剪页面
	 */
	private boolean trimPages() {
		boolean needDot = false;
		// Example: 6 dots with currentPage 3 runs the loop twice, removing indexes 5 and 4 from
		// dots, the indicator row and pages, and returns true. On the last page nothing is removed
		// and false is returned.
		if (dots.size() > currentPage + 1) {
			int size = dots.size();
			// The counter only counts passes; each pass removes whatever entry is last at that
			// moment.
			for (int i = currentPage + 1; i < size; i++) {
				int last = dots.size() - 1;
				dots.remove(last);
				// These guards allow the indicator row and pages to be shorter than dots.
				if (indicatorLayout.getChildCount() > last) {
					indicatorLayout.removeViewAt(last);
				}
				if (pages.size() > last) {
					pages.remove(last);
				}
			}
			needDot = true;
		}

		return needDot;
	}

	private void clearPages() {
		// indicatorLayout is still null if onPause runs before initPages.
		if (indicatorLayout != null) {
			indicatorLayout.removeAllViews();
		}
		dots.clear();
		pages.clear();
	}

	/**
	 * 创建介绍页
	 */
	private View createGuidePage() {
		View welcomeView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.cloud_layout, null);

		Button enterButton = (Button) welcomeView
				.findViewById(R.id.enter_button);
		enterButton.setOnClickListener(new EntryClickListener(this));

		Button shareButton = (Button) welcomeView
				.findViewById(R.id.share_button);
		shareButton.setOnClickListener(new ShareClickListener(this));

		bindBackButton(welcomeView);

		return welcomeView;
	}

	/**
	 * Index 5 expects the code page at index 4 to be the current page.
	 */
	final void showVerifiedPage() {
		if (trimPages()) {
			addDot();
			pages.add(createGuidePage());
			pagerAdapter = new PagerViewAdapter(pages);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(new PageChangeListener(this));
			viewPager.setCurrentItem(5, false);
		} else {
			addDot();
			pages.add(createGuidePage());
			pagerAdapter.notifyDataSetChanged();
			viewPager.setCurrentItem(5, true);
		}
		// 记录该用户已通过验证
		SharedPreferences.Editor editor = PreferenceStore.getEditor(this);
		// onActivityResult reads this key to decide whether the activity stays open after sharing.
		editor.putBoolean(verifyCode + "_verified", true);
		editor.commit();
	}

	/**
	 * 创建重新绑定页
	 */
	private View createBindPage() {
		View manageView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.bind_layout, null);

		Button manageButton = (Button) manageView.findViewById(R.id.verify);
		manageButton.setOnClickListener(new ManageClickListener(this));

		bindBackButton(manageView);

		return manageView;
	}

	/**
	 * Same append logic as showVerifiedPage, placing the bind page at index 5.
	 */
	final void showBindPage() {
		if (trimPages()) {
			addDot();
			pages.add(createBindPage());
			pagerAdapter = new PagerViewAdapter(pages);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(new PageChangeListener(this));
			viewPager.setCurrentItem(5, false);
		} else {
			addDot();
			pages.add(createBindPage());
			pagerAdapter.notifyDataSetChanged();
			viewPager.setCurrentItem(5, true);
		}
	}

	/**
	 * 创建首页
	 */
	private View createWelcomePage() {
		View welcomeView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.welcome_layout, null);

		Button util_button = (Button) welcomeView.findViewById(R.id.enter_button);
		util_button.setOnClickListener(new OAuthClickListener(this));

		bindBackButton(welcomeView);

		return welcomeView;
	}

	/**
	 * Puts the welcome page at index 4, the slot the code page would otherwise take.
	 */
	final void showWelcomePage() {
		if (trimPages()) {
			addDot();
			pages.add(createWelcomePage());
			pagerAdapter = new PagerViewAdapter(pages);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(new PageChangeListener(this));
			viewPager.setCurrentItem(4, false);
		} else {
			addDot();
			pages.add(createWelcomePage());
			pagerAdapter.notifyDataSetChanged();
			viewPager.setCurrentItem(4, true);
		}
	}

	/**
	 * Returns to the login page. currentPage is forced to 3 so trimPages drops every later page,
	 * the highlight moves to dot 3, and the adapter is rebuilt around the shortened list.
	 */
	final void showGuidePage() {
		currentPage = 3;
		trimPages();
		currentDot.setBackgroundResource(R.drawable.dot_normal);
		currentDot = dots.get(3);
		currentDot.setBackgroundResource(R.drawable.dot_highlight);
		pagerAdapter = new PagerViewAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		viewPager.setCurrentItem(3, false);

	}

	/**
	 * 检查登录
	 */
	private void checkLogin() {
		// Finishes unless NetworkGuard.shouldWarnCellular returns true. A logged-in user's name
		// and token are loaded and checked by LoadTask; anyone else is sent to LoginActivity.
		if (!NetworkGuard.shouldWarnCellular(this)) {
			finish();
		} else if (UserPrefs.isLoggedIn(this)) {
			loadingView.setVisibility(View.VISIBLE);
			verifyCode = UserPrefs.getUsername(this);
			token = UserPrefs.getToken(this);
			CloudAccountHelper cloudAccountHelper = new CloudAccountHelper(this,
					null);
			BackgroundExecutor.submit(new LoadTask(this, cloudAccountHelper));
		} else {
			waitingLogin = true;
			startActivityForResult(new Intent(this, LoginActivity.class), 0);
		}
	}

	final void goToEntry() {
		Intent intent = new Intent(this, CloudEntryActivity.class);
		// NEW_TASK starts the entry screen in a new task before this activity finishes.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void onRetry() {
		finish();
	}

	public void enableButtons() {
		// The null checks cover buttons whose pages have not been created yet.
		if (loginButton != null) {
			loginButton.setClickable(true);
		}
		if (changeButton != null) {
			changeButton.setClickable(true);
		}
		if (verifyButton != null) {
			verifyButton.setClickable(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Android calls this before onResume. After a successful login, the early return lets
		// onResume's checkLogin run again with the new credentials.
		if (waitingLogin) {
			waitingLogin = false;

			if (UserPrefs.isLoggedIn(this)) {
				verifyCode = UserPrefs.getUsername(this);
				token = UserPrefs.getToken(this);
				return;
			} else {
				// After this finish, the code still falls through to the verified-flag check.
				finish();
			}
		}

		SharedPreferences preferences = PreferenceStore.getPreferences(this);

		// For any other result, such as one from the OAuth or share screens, the activity stays
		// only if "<username>_verified" was stored.
		if (!preferences.getBoolean(verifyCode + "_verified", false)) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_main);

		loadingView = findViewById(R.id.loading);
	}

	@Override
	public void onPause() {
		// Once pages and dots are dropped here, the pager has no pages again until a later resume
		// reaches initPages.
		clearPages();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from any launched activity repeats the whole check.
		checkLogin();
	}
}
