/*
 * Builds the user-center screen, made of an account header, VIP and carrier rows, and menu rows
 * that open other activities. onCreateView inflates the layout and binds the rows to this
 * fragment's onClick, which dispatches by view id and sends protected entries through
 * requireLogin. onResume redraws the logged-in or logged-out header and the carrier state, and
 * starts a background sign-in status query. For logged-in users it also refreshes the favourites
 * badge and requests the new-message count. onStart and onStop pair the login listener with three
 * broadcast receivers, and login changes reach the view through UserStateListener posting to
 * handler, which UserCenterHandler processes.
 */
package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.android.data.sync.FavoritesSyncManager;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.cloud.remote.RemoteTask;
import com.zalnera.androidphone.ui.download.DownloadListActivity;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.history.HistoryActivity;
import com.zalnera.androidphone.ui.live.LiveAlarmHelperActivity;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.login.UserGradeManager;
import com.zalnera.androidphone.ui.unicom.UnicomActivity;
import com.zalnera.androidphone.ui.usercenter.MessageActivity;
import com.zalnera.androidphone.ui.usercenter.MyScoreActivity;
import com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity;
import com.zalnera.androidphone.ui.usercenter.SignActivity;
import com.zalnera.androidphone.ui.usercenter.UserLevelActivity;
import com.zalnera.androidphone.ui.usercenter.VipActivity;
import com.zalnera.androidphone.ui.usercenter.task.TaskListActivity;
import com.zalnera.androidphone.utils.ActivityNavigator;
import com.jalvatia.v4.analytics.ActionType;
import com.jalvatia.v4.analytics.BipTracker;
import com.jalvatia.v4.feed.NewCountRequest;
import com.jalvatia.v4.api2.PassportClient;
import com.jalvatia.v4.login2.LoginListener;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.request.ApiResponse;
import com.jalvatia.v4.stream.AdDetail;
import com.jalvatia.v4.stream.Playlist2;
import com.jalvatia.v4.unicom2.UnicomCache;

public class UserCenterFragment extends Fragment implements View.OnClickListener {
    /**
     * Source of the grade and available points shown in the logged-in header.
     */
    private UserGradeManager userInfo;
    private TextView pointsText;
    private TextView unicomStatusText;
    private TextView expireText;
    private TextView nameText;
    private TextView levelText;
    /**
     * Package-private so that UserCenterHandler can switch it between the signed and unsigned
     * hints.
     */
    TextView loginHintText;
    private ImageView vipIcon;
    private ImageView yearVipIcon;

    private View vipRow;
    private View orderRow;
    private View downloadRow;
    private View historyRow;
    private View favoriteRow;
    private View signRow;
    private View taskRow;
    private View mallRow;
    private View unicomRow;
    private View levelRow;
    private View scoreRow;
    private View favoriteBadge;
    private View extraView;
    private View settingsRow;
    private View feedbackRow;
    private View guestView;
    private View placeholderView;
    private View unicomDivider;
    /**
     * Shown or hidden by UserCenterHandler from hasNewMessage, and hidden here when the messages
     * row is opened.
     */
    View dynamicBadge;
    private View trendRow;
    /**
     * isVip and isYearVip are set by updateVipStatus and sent as extras when the profile screen
     * opens. Both stay false until a logged-in header has been drawn.
     */
    private boolean isVip;
    private boolean isYearVip;
    /**
     * Package-private so that AvatarLoadingListener can set the loaded image or the fallback
     * image.
     */
    AsyncImageView avatarView;
    /**
     * Null until onCreateView runs. Every method below reads it, so none of them may run before
     * the view exists.
     */
    Context context;
    /**
     * isSigned and signRecord are passed to SignActivity, and the logout message resets them to
     * false and null.
     */
    boolean isSigned = false;
    String signRecord;
    /**
     * Pending favourites count from FavoritesSyncManager. A value above zero shows favoriteBadge,
     * and opening favourites resets it to 0.
     */
    int favoriteCount;
    /**
     * Set before a count request is sent. While it is true, loadUserTasks sends no further
     * request.
     */
    boolean isSyncing;
    /**
     * Controls dynamicBadge through the handler, and is cleared when the messages row is opened.
     */
    boolean hasNewMessage;

    /**
     * Added in onStart and removed in onStop, so login events reach the fragment only while it is
     * started.
     */
    private LoginListener syncListener = new UserStateListener(this);
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates the
     * fragment. Login callbacks post to it so that view changes run on that thread.
     */
    Handler handler = new UserCenterHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Taken from the inflater so that bindViews and every later callback can use it.
        context = inflater.getContext();
        this.userInfo = UserGradeManager.getInstance(context);
        // A null parent means the root layout parameters from XML are not applied here. The
        // fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.user_center_fragment, null);
        bindViews(view);
        return view;
    }

    /**
     * Looks up every view by id and points the clickable ones at this fragment, so that onClick's
     * switch decides each action. Badges, dividers and the empty-page view are only looked up, not
     * made clickable.
     */
    private void bindViews(View view) {
        nameText = (TextView) view.findViewById(R.id.name);
        nameText.setOnClickListener(this);
        nameText.setSelected(true);
        pointsText = (TextView) view.findViewById(R.id.integral);
        pointsText.setOnClickListener(this);
        unicomStatusText = (TextView) view.findViewById(R.id.unicom_status);
        expireText = (TextView) view.findViewById(R.id.validate);
        loginHintText = (TextView) view.findViewById(R.id.tv_sign_tip);
        vipIcon = (ImageView) view.findViewById(R.id.level);
        yearVipIcon = (ImageView) view.findViewById(R.id.ico_level_year);
        levelText = (TextView) view.findViewById(R.id.title_1_3);
        levelText.setOnClickListener(this);
        avatarView = (AsyncImageView) view.findViewById(R.id.avatar);
        avatarView.setOnClickListener(this);
        signRow = view.findViewById(R.id.item_sign);
        signRow.setOnClickListener(this);
        taskRow = view.findViewById(R.id.rl_task);
        taskRow.setOnClickListener(this);
        vipRow = view.findViewById(R.id.rl_vip);
        vipRow.setOnClickListener(this);
        mallRow = view.findViewById(R.id.item_scorestore);
        mallRow.setOnClickListener(this);
        unicomRow = view.findViewById(R.id.item_unicom);
        unicomRow.setOnClickListener(this);
        settingsRow = view.findViewById(R.id.item_settings);
        settingsRow.setOnClickListener(this);
        feedbackRow = view.findViewById(R.id.item_feedback);
        feedbackRow.setOnClickListener(this);
        levelRow = view.findViewById(R.id.item_level);
        levelRow.setOnClickListener(this);
        scoreRow = view.findViewById(R.id.item_score);
        scoreRow.setOnClickListener(this);
        unicomDivider = view.findViewById(R.id.unicom_divider);
        downloadRow = view.findViewById(R.id.layout_download);
        downloadRow.setOnClickListener(this);
        historyRow = view.findViewById(R.id.layout_history);
        historyRow.setOnClickListener(this);
        favoriteRow = view.findViewById(R.id.layout_favourite);
        favoriteRow.setOnClickListener(this);
        orderRow = view.findViewById(R.id.layout_order);
        orderRow.setOnClickListener(this);
        trendRow = view.findViewById(R.id.layout_trend);
        trendRow.setOnClickListener(this);
        guestView = view.findViewById(R.id.item_user_info);
        guestView.setOnClickListener(this);
        placeholderView = view.findViewById(R.id.layout_page_empty);
        favoriteBadge = view.findViewById(R.id.layout_favourite_msg);
        extraView = view.findViewById(R.id.favourite_divider);
        dynamicBadge = view.findViewById(R.id.layout_trend_msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is chosen again on every resume, since the login state may have changed while
        // another activity was in front.
        if (UserPrefs.isLoggedIn(context)) {
            showLoggedInState();
        } else {
            showLoggedOutState();
        }
        // The carrier row and the sign-in query are refreshed whether or not the user is logged
        // in.
        updateUnicomState();
        loadCloudInfo();
        refreshEmptyState();
        // Login is checked again because the favourites badge and the message-count request apply
        // only to a signed-in account.
        if (UserPrefs.isLoggedIn(context)) {
            updateFavoriteBadge();
            updateExtraState();
            loadUserTasks();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener and receivers are added here and removed in onStop, so each start and stop
        // pair registers once and unregisters once.
        LoginUtils.addListener(syncListener);
        // A registration failure is logged instead of thrown, so the screen still starts.
        try {
            context.registerReceiver(unicomReceiver, new IntentFilter("ACTION_UNICOM_CHANG"));
            context.registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            context.registerReceiver(favoritesReceiver, new IntentFilter("com.zalnera.android.data.sync.FavoritesDataUpdate"));
        } catch (Exception e) {
            AppLog.error(e + "");
        }
        if (UserPrefs.isLoggedIn(context)) {
            // Sets favoriteCount before onResume reads it in updateFavoriteBadge, since onStart
            // runs first.
            favoriteCount = FavoritesSyncManager.getInstance(context).getPendingCount();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LoginUtils.removeListener(syncListener);
        // unregisterReceiver throws for a receiver that is not registered. The catch only logs the
        // error, and a failure on one receiver skips the ones after it.
        try {
            if (unicomReceiver != null) {
                context.unregisterReceiver(unicomReceiver);
            }
            if (connectivityReceiver != null) {
                context.unregisterReceiver(connectivityReceiver);
            }
            if (favoritesReceiver != null) {
                context.unregisterReceiver(favoritesReceiver);
            }
        } catch (Exception e) {
            AppLog.error(e + "");
        }
    }

    /**
     * Hides the account-only rows and VIP icons, shows the guest entry and the logged-out avatar,
     * and clears the expiry text. It is called from onResume and, on logout, from the handler.
     */
    final void showLoggedOutState() {
        nameText.setVisibility(View.GONE);
        avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_logged_out));
        levelRow.setVisibility(View.GONE);
        scoreRow.setVisibility(View.GONE);
        guestView.setVisibility(View.VISIBLE);
        vipIcon.setVisibility(View.GONE);
        yearVipIcon.setVisibility(View.GONE);
        expireText.setText("");
        loginHintText.setText(R.string.usercenter_sign_hint);
    }

    /**
     * Reverses showLoggedOutState. It then fills in the avatar, name, VIP state, level and points
     * from the stored prefs and userInfo.
     */
    final void showLoggedInState() {
        nameText.setVisibility(View.VISIBLE);
        levelRow.setVisibility(View.VISIBLE);
        scoreRow.setVisibility(View.VISIBLE);
        guestView.setVisibility(View.GONE);
        vipIcon.setVisibility(View.VISIBLE);
        yearVipIcon.setVisibility(View.VISIBLE);
        loadUserInfo();
        updateVipStatus();
        // For grade 3 the label reads "<level label>: LV3".
        levelText.setText(getString(R.string.usercenter_level_label) + ": LV" + this.userInfo.getUserGrade());
        pointsText.setText(getString(R.string.usercenter_points_label) + ": " + this.userInfo.getAvailablePoints());
    }

    /**
     * Chooses the avatar and the display name from the stored account prefs.
     */
    private void loadUserInfo() {
        String avatarUrl = UserPrefs.getAvatarUrl(context);
        // An empty URL, or the passport's fixed default-face URL, skips the network load and shows
        // the bundled default avatar.
        if (TextUtils.isEmpty(avatarUrl) || "http://face.passport.example/face.jpg".equals(avatarUrl)) {
            avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_default));
        } else {
            // The loader fills avatarView asynchronously. AvatarLoadingListener rounds the result,
            // or falls back to the default image if the load fails or is cancelled.
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView, new AvatarLoadingListener(this));
        }
        // The name is chosen in this order: nickname, then the bound third-party name for
        // third-party accounts, then the username. For example, a third-party login with no
        // nickname and bind name "abc" shows "abc".
        if (!TextUtils.isEmpty(UserPrefs.getNickName(context))) {
            nameText.setText(UserPrefs.getNickName(context));
        } else {
            if (UserPrefs.isPassportThirdpart(context) && !TextUtils.isEmpty(UserPrefs.getThirdBindName(context))) {
                nameText.setText(UserPrefs.getThirdBindName(context));
            } else {
                nameText.setText(UserPrefs.getUsername(context));
            }
        }
    }

    /**
     * Parses the stored VIP record. The enabled flag marks a VIP and the clickable flag marks a
     * yearly VIP.
     */
    private void updateVipStatus() {
        AdDetail vipInfo = PassportClient.parseUserInfo(context.getApplicationContext(), UserPrefs.getVip(context.getApplicationContext()));
        isVip = vipInfo != null && vipInfo.enabled;
        isYearVip = vipInfo != null && vipInfo.clickable;
        // When parsing returns null, both flags become false, and the icons and expiry text keep
        // whatever they already showed.
        if (vipInfo != null) {
            if (vipInfo.enabled) {
                vipIcon.setImageDrawable(getResources().getDrawable(R.drawable.usercenter_vip_icon));
                // The stored validity timestamp is cut from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd",
                // dropping the time, before it is formatted into the expiry string.
                String validDate = DateUtils3.convertDateFormat(UserPrefs.getValidDate(context), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                expireText.setText(String.format(context.getString(2131363216), validDate));
            } else {
                // For a non-VIP the icon bitmap is cleared and a fixed resource string replaces
                // the expiry text.
                vipIcon.setImageBitmap(null);
                expireText.setText(2131363215);
            }
            if (vipInfo.clickable) {
                yearVipIcon.setImageDrawable(getResources().getDrawable(R.drawable.usercenter_year_vip_icon));
            } else {
                yearVipIcon.setImageBitmap(null);
            }
        }
    }

    /**
     * Returns true for a logged-in user. Otherwise it opens LoginActivity, records the move and
     * returns false, so the caller skips its own navigation.
     */
    private boolean requireLogin() {
        boolean isLoggedIn = true;
        if (!UserPrefs.isLoggedIn(context)) {
            startActivity(new Intent(context, LoginActivity.class));
            BipTracker.trackMove(context, "usercenter_login", ActionType.move, "app://aph.example/v4/usercenter");
            isLoggedIn = false;
        }
        return isLoggedIn;
    }

    /**
     * Hides the carrier row and its divider first, so they appear only when every check below
     * passes.
     */
    final void updateUnicomState() {
        unicomRow.setVisibility(View.GONE);
        unicomDivider.setVisibility(View.GONE);
        if (NetworkUtil.isUnicomSupported(context)) {
            int wapState = UnicomCache.getWapUrlE(context);
            // Only WAP states 99 and 1 show the row. Any other state, such as 0, leaves it hidden.
            if (wapState == 99 || wapState == 1) {
                unicomRow.setVisibility(View.VISIBLE);
                unicomDivider.setVisibility(View.VISIBLE);
                String url = UnicomCache.getMob(context);
                int order = UnicomCache.getOrder(context);
                // The status text changes only when getMob returns a non-empty value and the order
                // state is 0, 1 or 2. Otherwise the earlier text stays.
                if (!TextUtils.isEmpty(url)) {
                    switch (order) {
                        case 0:
                            unicomStatusText.setText(R.string.usercenter_unicom_unordered);
                            break;
                        case 1:
                            unicomStatusText.setText(R.string.usercenter_unicom_ordered);
                            break;
                        case 2:
                            unicomStatusText.setText(R.string.usercenter_unicom_cancelled);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Submits a RemoteTask built with an empty string to BackgroundExecutor. Its outcome goes to
     * SignInStatusCallback, which holds this fragment.
     */
    private void loadCloudInfo() {
        RemoteTask task = new RemoteTask("");
        task.setListener(new SignInStatusCallback(this));
        BackgroundExecutor.submit(task);
    }

    private void refreshEmptyState() {
    }

    /**
     * The badge shows only when the count is positive, so zero hides it.
     */
    private void updateFavoriteBadge() {
        favoriteBadge.setVisibility(favoriteCount > 0 ? View.VISIBLE : View.GONE);
    }

    private void updateExtraState() {
    }

    /**
     * isSyncing allows only one request in flight, so repeated resumes send nothing while it is
     * true. The request carries the stored username and token and reports to SyncStatusCallback.
     */
    private void loadUserTasks() {
        if (!isSyncing) {
            isSyncing = true;
            new NewCountRequest(context, UserPrefs.getUsername(context), UserPrefs.getToken(context)).request(ApiResponse.class, new SyncStatusCallback(this));
        }
    }

    /**
     * Dispatches by view id. Points, profile, favourites, messages, level, sign-in and tasks go
     * through requireLogin first. VIP, carrier, downloads, history, reminders, settings, feedback
     * and the points mall open without a login check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.integral:
            case R.id.item_score:
                if (requireLogin()) {
                    startActivity(new Intent(context, MyScoreActivity.class));
                    BipTracker.trackMove(context, "usercenter_point", ActionType.move, "app://aph.example/v4/usercenter/score");
                    return;
                }
                return;
            case R.id.avatar:
            case R.id.name:
            case R.id.item_user_info:
                if (!requireLogin()) {
                    return;
                }
                // The profile screen receives the VIP flags last computed by updateVipStatus.
                Intent intent = new Intent(new Intent(context, PersonalDetailActivity.class));
                intent.putExtra("isVip",isVip );
                intent.putExtra("isYearVip", isYearVip);
                this.startActivity(intent);
                BipTracker.trackMove(context, "usercenter_info", ActionType.move, "app://aph.example/v4/usercenter/info");
                return;
            case R.id.rl_vip:
                startActivity(new Intent(context, VipActivity.class));
                BipTracker.trackMove(context, "usercenter_vip", ActionType.move, "app://aph.example/v4/usercenter/vip");
                return;
            case R.id.item_unicom:
                // The carrier screen opens only when the network supports it. Otherwise a long
                // toast is shown instead.
                if (NetworkUtil.isUnicomSupported(context)) {
                    startActivity(new Intent(context, UnicomActivity.class));
                    return;
                }
                Toast.makeText(context, R.string.usercenter_unicom_unsupported, Toast.LENGTH_LONG).show();
                return;
            case R.id.layout_download:
                Intent downloadIntent = new Intent(context, DownloadListActivity.class);
                // With at least one downloaded video the list opens with the select action, and
                // with none it opens with the offline action.
                downloadIntent.setAction(DownloadDbUtil.countVideos(context) > 0 ? "com.zalnera.androidphone.gnb.ACTION_SELECT" : "ACTION_OFFLINE");
                startActivity(downloadIntent);
                BipTracker.trackMove(context, "usercenter_downlord", ActionType.move, "app://aph.example/v4/cache/cached");
                return;
            case R.id.layout_history:
                startActivity(new Intent(context, HistoryActivity.class));
                BipTracker.trackMove(context, "usercenter_record", ActionType.move, "app://aph.example/v4/history");
                return;
            case R.id.layout_favourite:
                if (requireLogin()) {
                    // Opening favourites counts as having seen the new items, so the badge and
                    // count reset before the screen opens.
                    if (favoriteCount > 0) {
                        favoriteBadge.setVisibility(View.GONE);
                        favoriteCount = 0;
                    }
                    startActivity(new Intent(context, MyFavoriteActivity.class));
                    BipTracker.trackMove(context, "usercenter_store", ActionType.move, "app://aph.example/v4/usercenter/favourite");
                    return;
                }
                return;
            case R.id.layout_order:
                startActivity(new Intent(context, LiveAlarmHelperActivity.class));
                BipTracker.trackMove(context, "usercenter_order", ActionType.move, "app://aph.example/v4/usercenter/book");
                return;
            case R.id.layout_trend:
                if (requireLogin()) {
                    // In the same way, the messages badge is cleared once the user opens the list.
                    if (hasNewMessage) {
                        dynamicBadge.setVisibility(View.GONE);
                        hasNewMessage = false;
                    }
                    LoginUtils.recordUmengEvent(context, "user_center_dynamic_click", "me");
                    Bundle bundle = new Bundle();
                    // MessageActivity receives type 0 and the menu's messages title through
                    // ActivityNavigator.
                    bundle.putInt(MessageActivity.EXTRA_TYPE, 0);
                    bundle.putString(MessageActivity.EXTRA_TITLE_KEY, context.getString(R.string.usercenter_menu_msgs));
                    ActivityNavigator.launch(context, MessageActivity.class, bundle);
                    BipTracker.trackMove(context, "usercenter_trend", ActionType.move, "app://aph.example/v4/usercenter/dynamic");
                    return;
                }
                return;
            case R.id.item_settings:
                startActivity(new Intent(context, SettingsActivity.class));
                BipTracker.trackMove(context, "usercenter_set", ActionType.move, "app://aph.example/v4/usercenter/setting");
                return;
            case R.id.item_feedback:
                startActivity(new Intent(context, FeedbackActivity.class));
                return;
            case R.id.item_level:
            case R.id.title_1_3:
                if (requireLogin()) {
                    startActivity(new Intent(context, UserLevelActivity.class));
                    return;
                }
                return;
            case R.id.item_sign:
                if (requireLogin()) {
                    Intent signIntent = new Intent(context, SignActivity.class);
                    // SignActivity receives the sign state and sign record exactly as these fields
                    // hold them at tap time.
                    signIntent.putExtra("EXTRA_IS_SIGNED", isSigned);
                    signIntent.putExtra("EXTRA_SIGN_RECORD", signRecord);
                    startActivity(signIntent);
                    BipTracker.trackMove(context, "usercenter_register", ActionType.move, "app://aph.example/v4/usercenter/attendance");
                    return;
                }
                return;
            case R.id.rl_task:
                if (requireLogin()) {
                    startActivity(new Intent(context, TaskListActivity.class));
                    BipTracker.trackMove(context, "usercenter_task", ActionType.move, "app://aph.example/v4/usercenter/mission");
                    return;
                }
                return;
            case R.id.item_scorestore:
                Intent webIntent = new Intent(context, CategoryWebActivity.class);
                // The points mall is a web page. A Playlist2 carrying the mall address and title
                // is passed to CategoryWebActivity under the "_type" extra.
                Playlist2 playlist = new Playlist2();
                playlist.url = "http://m.jifen.example";
                playlist.setTitle(getString(R.string.usercenter_points_mall));
                webIntent.putExtra("_type", playlist);
                startActivity(webIntent);
                BipTracker.trackMove(context, "usercenter_mall", ActionType.move, playlist.url);
                return;
            default:
                return;
        }
    }

    /**
     * The receivers are built with this fragment at construction, but they are registered only
     * between onStart and onStop.
     */
    private BroadcastReceiver unicomReceiver = new HomeRefreshReceiver(this);
    private BroadcastReceiver connectivityReceiver = new HomeRetryReceiver(this);
    private BroadcastReceiver favoritesReceiver = new SyncCountReceiver(this);
}
