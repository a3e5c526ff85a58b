/*
 * Displays an image ad with close, countdown, fullscreen, sound and info controls laid over it.
 * The XML constructor reads the show flags and ad code from attributes, and onFinishInflate then
 * wires the views through initViews. The code-only constructor calls initViews directly, so its
 * flags keep their false defaults and its ad code stays empty. bindAd must come first: it stores
 * the AdInfo and the listeners and applies the mute state. showAdImage either displays the cached
 * bitmap or reports the ad finished, and showEndCard swaps the image for the sound button.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.AdImageCache;
import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.gnb.R;
import com.jalvatia.v4.model.AdInfo;
import com.jalvatia.v4.ad.AdSourceType;
import com.jalvatia.v4.adlistener.AdActionCallback;
import com.jalvatia.v4.adlistener.AdCallback;
import com.jalvatia.v4.adlistener.ViewClickListener;
import com.jalvatia.v4.adplayer.AdPlaybackListener;
import com.jalvatia.v4.adplayer.AdProgressListener;

public class VastAdView extends RelativeLayout {

    public ImageView adImage;
    public ImageView closeButton;
    public TextView countdownText;
    public ImageView fullscreenButton;
    public ImageView soundButton;
    private ImageView infoButton;
    AdCallback playerListener;
    AdActionCallback playerStateListener;
    ViewClickListener adListener;
    AdInfo adInfo;
    private boolean adReady = false;
    private volatile int adState = 0;
    private String adCode = "";
    private String adSource = "";
    private boolean adImageEnabled = true;
    private boolean showFullscreenButton;
    private boolean showCountdownText;
    private boolean showInfoButton;
    private boolean showCloseButton;
    public long startTime = -1L;
    public long endTime = -1L;
    public AudioManager audioManager;
    /**
     * Volume of stream 3, which is AudioManager.STREAM_MUSIC, read when the views are wired.
     */
    public int savedVolume;
    boolean audioEnabled = true;
    private AdPlaybackListener finishListener;
    private AdProgressListener skipListener;
    /**
     * A single instance created with the view and attached to the sound button.
     */
    private final View.OnClickListener clickListener = new VastAdMuteClickListener(this);
    private Context context;

    public VastAdView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public VastAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Values are read by index within the VastAdView styleable, so the indices follow its
        // declared attribute order. The TypedArray is recycled once it has been read.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.VastAdView);

        adSource = arr.getString(0);
        String code = arr.getString(1);
        // adCode stays "" when the attribute is absent, so the comparisons in initViews never see
        // null.
        if (code != null) adCode = code;
        adImageEnabled = arr.getBoolean(2, true);
        showFullscreenButton = arr.getBoolean(3, true);
        showCountdownText = arr.getBoolean(4, true);
        showInfoButton = arr.getBoolean(8, true);
        showCloseButton = arr.getBoolean(7, true);
        arr.recycle();

        // For example, a code of "300001" gives "videoplayerAdfile300001".
        adFileName = "videoplayerAdfile" + adCode;
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // The two-argument inflate attaches the ch_ad children directly to this layout.
        inflater.inflate(R.layout.ch_ad, this);

        adImage = (ImageView) findViewById(R.id.adImage);
        adImage.setClickable(true);

        closeButton = (ImageView) findViewById(R.id.closeButton);
        closeButton.setVisibility(showCloseButton ? VISIBLE : GONE);
        closeButton.setOnClickListener(new VastAdCloseListener(this));

        countdownText = (TextView) findViewById(R.id.countdownText);

        fullscreenButton = (ImageView) findViewById(R.id.fullscreenButton);
        fullscreenButton.setVisibility(showFullscreenButton ? VISIBLE : GONE);
        fullscreenButton.setOnClickListener(new VastAdReplayListener(this));

        countdownText.setVisibility(showCountdownText ? VISIBLE : GONE);

        soundButton = (ImageView) findViewById(R.id.soundButton);
        soundButton.setOnClickListener(clickListener);
        // Starts hidden whatever the flags say; showEndCard reveals it.
        soundButton.setVisibility(GONE);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        savedVolume = audioManager.getStreamVolume(3);

        infoButton = (ImageView) findViewById(R.id.infoButton);
        infoButton.setVisibility(showInfoButton ? VISIBLE : GONE);
        infoButton.setOnClickListener(new VastAdSkipListener(this));

        // The ad code chooses how the image fills the view. Most codes get fill-parent FIT_XY.
        // "300001" keeps the layout's params and only adds a click listener, "300003" uses
        // CENTER_CROP with a link listener, and "500011" and "500067" skip the centring rule.
        if (adCode.equals("500011")) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            adImage.setLayoutParams(params);
            adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if (adCode.equals("500067")) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            adImage.setLayoutParams(params);
            adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if (adCode.equals("300001")) {
            adImage.setOnClickListener(new VastAdClickListener(this));
        } else if (adCode.equals("300003")) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            // -1 here is RelativeLayout.TRUE.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            adImage.setLayoutParams(params);
            adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adImage.setOnClickListener(new VastAdLinkListener(this));
        } else if (adCode.equals("500066")) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            adImage.setLayoutParams(params);
            adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            adImage.setLayoutParams(params);
            adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    private String adFileName;

    private Bitmap loadAdImage() {
        // Requires bindAd to have set adInfo. A null bitmap from the cache returns null and leaves
        // the current image unchanged.
        String url = adInfo.mediaFile.getUrl();
        Bitmap bm = AdImageCache.loadAdBitmap(context, url);
        if (bm == null) return null;
        else {
            adImage.setImageBitmap(bm);
            return bm;
        }
    }

    /**
     * Applies to video ads only. soundOn follows audioEnabled, which the sound button switches. The
     * stream is unmuted first, then muted again only if sound is off, so it ends up unmuted
     * whenever sound is on.
     */
    public void applyMuteState() {
        // Requires adInfo to be set, which bindAd does before it calls this method itself.
        if (adInfo.sourceType == AdSourceType.VIDEO) {
            adInfo.soundOn = audioEnabled;
            AppLog.info("jdoe:" + adInfo.soundOn);

            audioManager.setStreamMute(3, false);
            audioManager.setStreamMute(3, !adInfo.soundOn);

            soundButton.setBackgroundResource(adInfo.soundOn ? R.drawable.ic_right_voice_off_pl : R
                    .drawable.ic_right_voice_on_pl);
        }
    }

    public void setAdListener(ViewClickListener l) {
        adListener = l;
    }

    public void setPlayerListeners(AdCallback playerListener,
            AdActionCallback playerStateListenr) {
        this.playerListener = playerListener;
        this.playerStateListener = playerStateListenr;
    }

    public void bindAd(AdInfo ai,
            AdPlaybackListener finishListener,
            AdProgressListener skipListener) {
        adInfo = ai;
        this.finishListener = finishListener;
        this.skipListener = skipListener;
        // The mute state is applied right after binding, so each new ad starts with the current
        // audioEnabled setting.
        applyMuteState();
    }

    public void showAdImage() {
        adImage.setVisibility(VISIBLE);

        Bitmap b = loadAdImage();

        // When no bitmap is available, the cached file for that URL is deleted and both listeners
        // are told at once that the ad has ended.
        if (b == null) {
            AdImageCache.deleteAdFile(adInfo.mediaFile.getUrl());
            notifyAdFinished();
        }
    }

    public void notifyAdFinished() {
        // Either listener may be null and is then skipped; the finish listener is called before
        // the skip listener.
        if (finishListener != null) {
            finishListener.onAdCompleted();
        }
        if (skipListener != null) {
            skipListener.onPlayEnd();
        }
    }

    public void showEndCard() {
        soundButton.setVisibility(VISIBLE);
        adImage.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        // By this point the XML constructor has read the attributes, so initViews sees the real
        // flags and ad code.
        super.onFinishInflate();
        initViews();
    }

}
