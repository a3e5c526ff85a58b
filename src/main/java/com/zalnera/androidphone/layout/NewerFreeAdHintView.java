/*
 * Hint view for the ad-free period, with a per-day limit. Each instance inflates its layout and
 * submits AdHintRefreshTask to BackgroundExecutor. fetchAdInfo requests the ad strategy and
 * measures the time passed between the latest way record's dcTime and serverTime. While that is
 * under the strategy timeout, it passes the time left to scheduleHint. scheduleHint shows the
 * hint, in whole days, at most once per day, or hides it, and posts either step to the UI thread
 * of an Activity context.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.way.WayInfo;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.DateUtils2;
import com.zalnera.android.util.StringUtils2;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.adrequest.AdFetcher;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.db.WayStatsStore;
import com.jalvatia.v4.ad.StrategyResult;

public class NewerFreeAdHintView extends RelativeLayout {

    /**
     * Channel ids for which showHintOnUiThread returns without showing the hint.
     */
    private static final String[] excludedPlatforms = { "50", "610" };
    TextView hintText;
    Context context;
    /**
     * -1 until the VideoInfo constructor sets it; getRemainTime returns this value.
     */
    private long adRemainTime = -1L;
    private long adTotalTime;

    public NewerFreeAdHintView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();

    }

    public NewerFreeAdHintView(final Context context, final VideoInfo info) {
        super(context);
        this.context = context;
        adTotalTime = info.getWidth();
        adRemainTime = info.getVid();
        initView();
    }

    /**
     * 根据剩余毫秒数显示或隐藏提示信息
     * 
     * @param adSkipTime 剩余毫秒数
     */
    private void scheduleHint(final long adSkipTime) {
        // Zero or negative time does nothing. canShowToday returns false only when no hint was
        // recorded today, so a first call in a day shows the hint and later calls hide it.
        if (adSkipTime > 0) {
            if (!canShowToday()) {
                showHintOnUiThread(toDays(adSkipTime));
            } else {
                hideHintOnUiThread();
            }
        }
    }

    /**
     * Rounds up to whole days, with anything under one day giving 0. Examples: 86400000 (one day)
     * gives 1, 129600000 (1.5 days) gives 2, and 5 hours gives 0.
     */
    private int toDays(final long ms) {
        if (ms < 86400000L) {
            return 0;
        }
        return ms % 86400000L == 0 ? (int) (ms * 1.0 / 86400000L) : (int) (ms * 1.0 / 86400000L + 1);
    }

    private void initView() {
        // The layout is inflated without attaching and then added, so its root becomes this view's
        // single child, and findViewById finds show_hint inside it.
        rootView = LayoutInflater.from(context).inflate(R.layout.free_ad_hint_layout, this, false);
        addView(rootView);
        hintText = (TextView) findViewById(R.id.show_hint);

        // Loading starts from both constructors, so every instance makes its own request.
        loadAd();
    }

    private void saveWatchTime(final long watchTime) {
        UserPrefs.setLastAdFreeHintTime(context, watchTime);
    }

    final void fetchAdInfo() {
        final long watchTime = UserPrefs.getTimestamp(context, "PLAYER_LAST_AD_WATCHTIME");
        try {
            final StrategyResult strategyResult =
                AdFetcher.requestAdConfig(context, "300001", adTotalTime, watchTime);
            final WayInfo wayInfo = WayStatsStore.getInstance(context).getLatestWayGet();
            if (wayInfo != null && strategyResult != null) {
                // The strategy timeout is in seconds. Example: timeout 600 and 200000 ms elapsed
                // schedule 400000 ms, which toDays turns into 1 day.
                final long preloadInterval = strategyResult.timeout * 1000L;
                if (wayInfo.serverTime - wayInfo.dcTime < preloadInterval) {
                    scheduleHint(preloadInterval - (wayInfo.serverTime - wayInfo.dcTime));
                }
            }
        } catch (final Exception e) {
            AppLog.debug("" + e);
        }

    }

    private void showHintOnUiThread(final long leftDays) {
        if (StringUtils2.contains(excludedPlatforms, DataFacade.getChannelId())) {
            return;
        }

        // Without an Activity context there is no UI thread handle here, so the hint is silently
        // skipped.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new CountdownTask(this, leftDays));
        }
    }

    /**
     * Returns true when the last recorded time falls within today. Otherwise it records the
     * current time and returns false.
     */
    private boolean canShowToday() {
        final long lastTime = getLastWatchTime();
        if (DateUtils2.isWithinToday(lastTime)) {
            return true;
        } else {
            saveWatchTime(System.currentTimeMillis());
            return false;
        }
    }

    /**
     * 获取上次展示提示信息的时间
     */
    private long getLastWatchTime() {
        return UserPrefs.getLastAdFreeHintTime(context);
    }

    /**
     * 隐藏提示信息
     */
    private void hideHintOnUiThread() {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new HideHintTask(this));
        }
    }

    public long getRemainTime() {
        return adRemainTime;
    }

    private View rootView;

    /**
     * Wraps its content and is centred horizontally at the top. The centring rule works only when
     * the parent is a RelativeLayout.
     */
    public void attachTo(final ViewGroup parent) {
        final ViewGroup.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ((RelativeLayout.LayoutParams) layoutParams).topMargin = 0;
        ((RelativeLayout.LayoutParams) layoutParams).addRule(CENTER_HORIZONTAL);
        setLayoutParams(layoutParams);
        parent.addView(this);
    }

    public void loadAd() {
        BackgroundExecutor.submit(new AdHintRefreshTask(this));
    }

}
