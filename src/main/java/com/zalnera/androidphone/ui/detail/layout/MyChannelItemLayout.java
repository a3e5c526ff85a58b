/*
 * A list row for a channel with a poster, a title, a subtitle and a follow action button. The
 * constructor's initView inflates the content hidden; bind fills it, shows it and calls
 * resetFollow, which sends a subscribe request with stateUnknown. A click reaches the
 * ChannelItemClickListener, and toggleFollow sends state 0 or 1 depending on reversed. Each
 * request carries a ChannelActionCallback given this view and the state. item, reversed,
 * actionButton and handler are package-private, so those helper classes can use them.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.entertainment.columns.InteractApi;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.videolist.VideoUtils;

/**
 * 我的频道条目视图
 */
public class MyChannelItemLayout extends LinearLayout {

    Context context;

    /**
     * 频道对象
     */
    Channel2 item;

    /**
     * When true, toggleFollow sends state 0; otherwise it sends state 1.
     */
    boolean reversed;

    /**
     * 控件：标题
     */
    private TextView titleView;

    /**
     * 控件：子标题
     */
    private TextView subtitleView;

    /**
     * 控件：动作按钮
     */
    TextView actionButton;

    /**
     * 控件：视频封面
     */
    private AsyncImageView posterImage;

    /**
     * 逻辑成员变量
     */
    private boolean bound;

    /**
     * Set by bind; while true, subscribe sends nothing and only enables the button again.
     */
    private boolean loading;

    /**
     * 逻辑成员变量
     */
    private View contentView;

    private View.OnClickListener clickListener = new ChannelItemClickListener(this);

    private final int stateDefault = 0;

    private final int stateFollowed = 1;

    private final int stateUnknown = 3;

    private final String successCode = "200";

    Handler handler = new ChannelItemHandler(this);

    /**
     * 构造方法
     * @param context context
     */
    public MyChannelItemLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * 检查是否已经登录
     * @return boolean
     */
    final boolean checkLogin() {
        // When not logged in, this starts LoginActivity from the view's context and returns false.
        boolean logined = true;
        if (!UserPrefs.isLoggedIn(context)) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            context.startActivity(loginIntent);
            logined = false;
        }
        return logined;
    }

    /**
     * 逻辑方法：显示“关注”按钮
     */
    final void showFollowButton() {
        actionButton.setVisibility(VISIBLE);
        actionButton.setText(R.string.detail_plist_item_follow);
        actionButton.setBackgroundResource(R.drawable.detail_plist_item_follow);
    }

    /**
     * 逻辑方法：显示“已关注”按钮
     */
    final void showUnfollowButton() {
        actionButton.setVisibility(VISIBLE);
        actionButton.setText(R.string.detail_plist_item_followed);
        // The followed state uses a colour resource as the background, where the follow state uses
        // a drawable.
        actionButton.setBackgroundResource(R.color.detail_followed_button_bg);
    }

    /**
     * 逻辑方法：点击关注按钮
     */
    final void toggleFollow() {
        if (reversed) {
            subscribe(0);
        } else {
            subscribe(1);
        }
    }

    /**
     * 逻辑方法：向服务器发送该频道的关注请求
     * @param state state
     */
    public void subscribe(int state) {
        // If any of these checks fails, the button is enabled again and no request is sent.
        if (loading || item == null || !VideoUtils.checkNetwork(context)) { // 正在加载、item为空或未联网
            actionButton.setEnabled(true);
            return;
        }
        // Disabled while a request is sent; the callback receives the same state that was sent.
        actionButton.setEnabled(false);
        String userName = UserPrefs.getUsername(context);
        InteractApi.followChannel(context, item.channelId, userName, state, new ChannelActionCallback(this, state));
    }

    /**
     * 逻辑方法：绑定数据
     * @param item item
     */
    public void bind(Channel2 item) {
        bind(item, false);
    }

    /**
     * 逻辑方法：绑定数据
     * @param item item
     */
    public void bind(Channel2 item, boolean loading) {
        this.item = item;
        // The item is stored even when the method returns early, and bound then stays false.
        if (item == null || contentView == null) {
            return;
        }
        this.loading = loading;
        // Hidden here; within this class, only showFollowButton and showUnfollowButton make it
        // visible again.
        actionButton.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        posterImage.display(item.imageUrl, R.drawable.loading_bg_16_9);
        titleView.setText(item.title);
        subtitleView.setText(item.subtitle);
        resetFollow();
        // Set only after a complete bind, so isBound reports false after an early return.
        bound = true;
    }

    /**
     * 逻辑方法：是否完成绑定
     * @return boolean
     */
    public boolean isBound() {
        return bound;
    }

    /**
     * 初始化视图
     */
    public void initView() {
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.detail_plist_love_list_item, this, false);
        addView(contentView);

        posterImage = (AsyncImageView) contentView
                .findViewById(R.id.detail_plist_item_poster);
        titleView = (TextView) contentView.findViewById(R.id.detail_plist_item_title);
        subtitleView = (TextView) contentView.findViewById(R.id.detail_plist_item_subtitle);
        actionButton = (TextView) contentView.findViewById(R.id.detail_plist_item_action);
        // Starts disabled; within this class, only subscribe's early-return path enables it.
        actionButton.setEnabled(false);
        actionButton.setOnClickListener(clickListener);

        contentView.setVisibility(GONE);
        // When the constructor calls this, item is still null, so this branch only runs if
        // initView is called again after an item is set.
        if (item != null && !bound) {
            bind(item);
        }
    }

    public void resetFollow() {
        // Sends the stateUnknown value (3) through the same path as a follow click, including its
        // loading and network checks.
        subscribe(stateUnknown);
    }
}
