/*
 * Shows an image ad inside a relative layout and coordinates its lifetime with a caller through
 * two handlers. initView inflates the layout and chooses the image's size, scale type and click
 * listener from the position id, which also forms the cache key. A caller starts loading with
 * startAdTask, then runs pollAdLoad on a background thread. That method rereads the cached AdItem
 * each second and, once adReady is true and the state is not 3, posts an AdShowTask to the UI
 * thread and sleeps for the ad's duration. The outcome goes to outHandler as a message code, and
 * the start and end monitor runnables are submitted to BackgroundExecutor.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;
import com.zalnera.android.util.AdImageCache;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.jalvatia.v4.adloader.AdLoader;
import com.jalvatia.v4.adlistener.AdCallback;
import com.jalvatia.v4.adlistener.ViewClickListener;
import com.jalvatia.v4.adrequest.AdCache;
import com.jalvatia.v4.adrequest.AdItem;
import com.jalvatia.v4.adrequest.AdMaterial;
import com.jalvatia.v4.stream.PlayTimer;

import java.util.ArrayList;

public class AdView extends RelativeLayout {
    /** 刊例id */
    public String adTypeCode;
    /** 广告代码 */
    public String adCode;
    /** 广告页面id */
    private String adPositionId = "";
    private String adSource;
    /** 广告标题 */
    private String adTitle = "";

    /**
     * When true, startAdLoading starts an AdCountdownThread and sends code 11 to outHandler. When
     * false, it only submits the start monitor runnable.
     */
    public boolean autoStart = true;
    boolean showImage = true;

    /**
     * Passed unchanged to AdLoader.loadAd in startAdTask. Stays -1 unless a caller assigns it
     * first.
     */
    public long startDelay = -1;
    public long expireTime = -1;
    /** 已经收到广告 */
    public volatile boolean adReady = false;
    public boolean hasAdData = false;
    /**
     * Holds the countdown thread most recently started by startAdLoading.
     */
    private AdCountdownThread loaderThread;
    /** 广告加载线程 */
    private AdLoader adTask;
    public volatile boolean adDisplayed = false;
    /** 广告状态 */
    private volatile int adState = 0;
    // 2: 广告结束, 3: SDK广告
    /** 广告线程运行中 */
    public volatile boolean running = true;
    /** 广告相应数据 */
    AdItem adResponse;
    /**
     * Visibility flags for the pause, fullscreen and close buttons and the countdown text, applied
     * in initView. The attribute constructor reads them from XML. With the one-argument
     * constructor they stay false, so those views are hidden.
     */
    private boolean showFullscreenButton;
    private boolean showCountdownText;
    private boolean showCloseButton;
    private boolean showPauseButton;
    /** 广告图片 */
    public ImageView adImage;
    /** 广告flag */
    public ImageView adFlagView;
    TextView countdownText;
    /**
     * Key under which this position's AdItem is stored in AdCache: a fixed prefix followed by
     * adPositionId. For example, position 500011 gives videoplayerAdfile500011.
     */
    private String adCacheKey;
    AdCallback adEventListener;
    /** 暂停按钮 */
    public ImageView pauseButton;
    /** 全屏按钮 */
    public ImageView fullscreenButton;

    // 声音
    public AudioManager audioManager;
    public int currentVolume;
    /**
     * Given to AdLoader in startAdTask. pollAdLoad also sends it code 9006 on the branch where no
     * ad was ready or running was cleared.
     */
    public final Handler uiHandler = new AdHandler(this);
    PlayTimer primaryAdData;
    PlayTimer secondaryAdData;

    /**
     * Seconds pollAdLoad keeps the thread asleep after posting the show task. It starts at 3, and
     * loadWaitTime replaces it with the ad's duration when that lies in 3..30.
     */
    int minWaitSeconds = 3;
    int waitSeconds = minWaitSeconds;
    ViewClickListener adEventHandler;
    /** 数据交换的handler */
    Handler outHandler;
    Context context;
    private ImageView closeButton;

    /**
     * Used when the view is built in code. initView runs here while adPositionId is still empty,
     * so the default layout branch is taken and the key is just the prefix.
     */
    public AdView(Context context) {
        super(context);
        this.context = context;
        initView();
        adCacheKey = "videoplayerAdfile" + adPositionId;
    }

    /**
     * Used when inflating from XML. It reads title, position id and flags from the AdView
     * styleable by index. initView is not called here; onFinishInflate calls it after these values
     * are set.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.AdView);
        adTitle = ta.getString(0);
        adPositionId = ta.getString(1);
        // A missing attribute yields null. Replacing it with an empty string keeps the later
        // equals calls from throwing and keeps "null" out of the cache key.
        if (adPositionId == null) {
            adPositionId = "";
        }
        showImage = ta.getBoolean(2, true);
        showFullscreenButton = ta.getBoolean(3, true);
        showCountdownText = ta.getBoolean(4, true);
        showCloseButton = ta.getBoolean(8, true);
        showPauseButton = ta.getBoolean(7, true);
        ta.recycle();

        adCacheKey = "videoplayerAdfile" + adPositionId;
    }

    /**
     * Inflates the ad layout into this view and binds each child with its listener. It then reads
     * the current music-stream volume and picks the image's layout params by position id. Every
     * branch except 300001 makes the image match the parent. 300001 keeps the inflated params and
     * only gets a click listener, and 300003 alone uses CENTER_CROP.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(
                R.layout.adview_layout , this);

        adImage = (ImageView) findViewById(R.id.ad_player_image);
        adImage.setClickable(true);

        // 暂停按钮
        pauseButton = (ImageView) findViewById(R.id.ad_player_pause);
        pauseButton
                .setVisibility(showPauseButton ? View.VISIBLE : View.GONE);
        pauseButton.setOnClickListener(new AdViewClickListener(this));

        countdownText = (TextView) findViewById(R.id.ad_player_timer);

        fullscreenButton = (ImageView) findViewById(R.id.ad_player_fullscreen);
        fullscreenButton
                .setVisibility(showFullscreenButton ? View.VISIBLE : View.GONE);
        fullscreenButton.setOnClickListener(new AdViewClickListener2(this));
        countdownText.setVisibility(showCountdownText ? View.VISIBLE : View.GONE);
        adFlagView = (ImageView) findViewById(R.id.ad_player_flag);
        adFlagView.setVisibility(View.GONE);

        audioManager = (AudioManager) getContext().getSystemService(
                Context.AUDIO_SERVICE);
        // Snapshot of the music-stream volume taken once, at setup time.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        closeButton = (ImageView) findViewById(R.id.ad_player_close);
        closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(new AdClickListener(this));

        // The comparisons below rely on adPositionId being non-null, which both constructors
        // ensure.
        if (adPositionId.equals("500011")) {
            RelativeLayout.LayoutParams adImageLp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            adImage.setLayoutParams(adImageLp);
            adImage.setScaleType(ScaleType.FIT_XY);
        } else if (adPositionId.equals("500067")) {
            RelativeLayout.LayoutParams adImageLp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            adImage.setLayoutParams(adImageLp);
            adImage.setScaleType(ScaleType.FIT_XY);
        } else if (adPositionId.equals("300001")) {
            adImage.setOnClickListener(new AdCloseClickListener(this));
        } else if (adPositionId.equals("300003")) {
            RelativeLayout.LayoutParams adImageLp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            adImageLp.addRule(CENTER_IN_PARENT, TRUE);
            adImage.setLayoutParams(adImageLp);
            adImage.setScaleType(ScaleType.CENTER_CROP);
            adImage.setOnClickListener(new AdCloseClickListenerAlt(this));
        } else if (adPositionId.equals("500066")) {
            RelativeLayout.LayoutParams adImageLp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            adImageLp.addRule(CENTER_IN_PARENT, TRUE);
            adImage.setLayoutParams(adImageLp);
            adImage.setScaleType(ScaleType.FIT_XY);
        } else {
            RelativeLayout.LayoutParams adImageLp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            adImageLp.addRule(CENTER_IN_PARENT, TRUE);
            adImage.setLayoutParams(adImageLp);
            adImage.setScaleType(ScaleType.FIT_XY);
        }
    }

    /**
     * 获取广告映像
     */
    private Bitmap loadAdBitmap() {
        // Returns null when there is no cached item, the item has no materials, or any exception
        // occurs; the exception is logged. Only the first material's URL is decoded.
        Bitmap bitmap = null;
        try {
            AdItem adResponse = AdCache.getInstance(context)
                    .getAd(adCacheKey);
            if (adResponse != null) {
                ArrayList<AdMaterial> materials = adResponse.getMaterials();
                if (materials != null && !materials.isEmpty()) {
                    AdMaterial material = materials.get(0);
                    bitmap = AdImageCache.loadAdBitmap(context, material.getUrl());
                }
            }
        } catch (Exception e) {
            AppLog.error("" + e);
        }
        return bitmap;
    }

    /**
     * Submits DacStartRunnable only when adResponse has a first monitor entry with a start value;
     * otherwise nothing is submitted. adResponse is the field that pollAdLoad fills from the
     * cache.
     */
    final void startAdImageLoad() {
        if (adResponse != null && adResponse.getMonitors() != null
                && !adResponse.getMonitors().isEmpty()
                && adResponse.getMonitors().get(0) != null
                && adResponse.getMonitors().get(0).start != null) {
            BackgroundExecutor.submit(new DacStartRunnable(this));
        }
    }

    /** 显示广告映像 */
    private void refreshAdImage() {
        // The whole view becomes visible for every position. A new bitmap is set only for the four
        // ids listed, only when external storage is mounted, and only when a bitmap decodes;
        // otherwise the image keeps what it had.
        setVisibility(View.VISIBLE);
        if (adPositionId.equals("500011")
                || adPositionId.equals("500052")
                || adPositionId.equals("500066")
                || adPositionId.equals("500067")) {
            // 显示广告图
            if (AdImageCache.isExternalStorageMounted()) {
                Bitmap adBitmap = loadAdBitmap();
                if (adBitmap != null) {
                    adImage.setVisibility(View.VISIBLE);
                    adImage.setImageBitmap(adBitmap);
                }
            }
        }
    }

    /**
     * 广告加载的线程
     */
    private void startAdLoading() {
        if (!autoStart) {
            // 给Dac组件发送播放开始数据
            startAdImageLoad();
        } else {
            loaderThread = new AdCountdownThread(this, this);
            loaderThread.start();
            if (outHandler != null) {
                // 设置已经显示广告标志
                outHandler.sendEmptyMessage(11);
            }
        }
    }

    /**
     * Two ids read the item from the cache; every other id expects the AdItem to be stored as this
     * view's tag. Any failure (missing item, wrong tag type, null or non-numeric duration) reaches
     * the catch and resets the wait to 3. Example: duration "15" gives 15 s. "2" or "45" is out of
     * range and leaves the previous value untouched.
     */
    private void loadWaitTime() {
        try {
            AdItem adModel;
            if (adPositionId.equals("500011")
                    || adPositionId.equals("500052")) {
                adModel = AdCache.getInstance(context)
                        .getAd(adCacheKey);
            } else {
                adModel = (AdItem) getTag();
            }
            Integer s = Integer.parseInt(adModel.getDuration());
            if (s >= 3 && s <= 30) {
                // 不小于3秒,不大于30秒的有效广告时间
                minWaitSeconds = s;
                waitSeconds = minWaitSeconds;
            }
        } catch (Exception e) {
            // 使用默认的3秒
            minWaitSeconds = 3;
            waitSeconds = minWaitSeconds;
        }
    }

    /**
     * 启动广告task
     */
    public void startAdTask() {
        // A new AdLoader is created on each call and bound to uiHandler. adTypeCode, adCode,
        // startDelay and expireTime are read from the public fields at call time.
        adTask = new AdLoader(this, context, uiHandler);
        adTask.loadAd(adTypeCode, adCode, startDelay, expireTime);
    }

    public void setAdState(int state) {
        adState = state;
    }

    public void showAd(Activity activity) {
        refreshAdImage();
        // Position 500066 only submits the start monitor runnable. Every other id goes through
        // startAdLoading.
        if (adPositionId.equals("500066")) {
            startAdImageLoad();
        } else {
            startAdLoading();
        }
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void showSecondaryAd() {
        // Same guard as startAdImageLoad, but it checks the end value and submits DacEndRunnable
        // instead.
        if (adResponse != null && adResponse.getMonitors() != null
                && !adResponse.getMonitors().isEmpty()
                && adResponse.getMonitors().get(0) != null
                && adResponse.getMonitors().get(0).end != null) {
            BackgroundExecutor.submit(new DacEndRunnable(this));
        }
    }


    /**
     * 轮询广告加载情况
     */
    public void pollAdLoad(Activity activity) {
        // Blocks its caller with sleeps, so it belongs off the UI thread. It makes up to 4
        // one-second polls and stops early when running turns false or adState becomes 3. Example:
        // the ad is ready on the second poll with duration 5. The show task is posted after about
        // 2 s, the thread sleeps 5 s more, and the loop breaks.
        for (int i = 0; running && i < 4 && adState != 3; i++) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                AppLog.errorWithThrowable(e.toString(), e);
            }
            AppLog.debug("i=" + i);
            // Stored in the field so that startAdImageLoad and showSecondaryAd later see this same
            // item.
            adResponse = AdCache.getInstance(context).getAd(adCacheKey);
            if (adReady && adState != 3 && adResponse != null) {
                activity.runOnUiThread(new AdShowTask(this, activity));
                // 计算广告停留时间
                loadWaitTime();
                try {
                    Thread.sleep(minWaitSeconds * 1000);
                } catch (InterruptedException e) {
                    AppLog.errorWithThrowable(e.toString(), e);
                }
                break;
            }
        }

        // 处理ＳＤＫ广告
        if (adState == 3) {
            // Only one of these branches runs, and only when outHandler is set. State 3 sends 3
            // and state 2 sends 2. If no ad was ready or running was cleared, 1001 goes to
            // outHandler and 9006 to uiHandler. A ready ad in any other state sends nothing.
            if (outHandler != null) {
                outHandler.sendEmptyMessage(3);
                AppLog.debug("sdk广告，发送给outHandler AdView.AD_TYPE_SDK");
            }
        } else if (adState == 2) {
            if (outHandler != null) {
                outHandler.sendEmptyMessage(2);
            }
        } else if (!adReady || !running) {
            if (outHandler != null) {
                AppLog.debug("liming outHandler发送消息,跳过广告");
                outHandler.sendEmptyMessage(1001);
                uiHandler.sendEmptyMessage(9006);
            }
        }
    }

    /**
     * 读取广告相应缓存
     */
    public AdItem fetchAdResponse() {
        // Reads straight from the cache and leaves the adResponse field unchanged.
        return AdCache.getInstance(context)
                .getAd(adCacheKey);
    }

    /**
     * Builds the key lazily, in the same prefix-plus-id form the constructors use.
     */
    public String getAdCacheKey() {
        if (adCacheKey == null) {
            adCacheKey = "videoplayerAdfile" + adPositionId;
        }
        return adCacheKey;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onFinishInflate() {
        // For XML-inflated views, initView runs here because the attribute constructor has already
        // set the flags and position id by this point.
        super.onFinishInflate();
        initView();
    }
}
