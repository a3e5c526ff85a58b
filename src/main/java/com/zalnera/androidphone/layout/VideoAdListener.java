package com.zalnera.androidphone.layout;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.adplayer.AdViewListener;

/**
 * Passes ad SDK callbacks on to the owning ChannelVideoView.
 */
class VideoAdListener implements AdViewListener {

    final ChannelVideoView videoView;

    VideoAdListener(ChannelVideoView adMediaController) {
        videoView = adMediaController;
    }

    /**
     * The container is cleared first so only this ad view is shown. Loading is hidden, and the ad
     * is tracked only after it is attached.
     */
    private void showAdContainer(ViewGroup adViewGroup) {

        if (videoView.mediaController != null) {
            videoView.mediaController.onAdStart();
        }

        videoView.adContainer.setVisibility(
                View.VISIBLE);
        videoView.adContainer.removeAllViews();
        adViewGroup.setVisibility(View.VISIBLE);
        videoView.showLoading(false);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams
                        (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        videoView.adContainer.addView(adViewGroup, params);
        videoView.adContainer.requestLayout();
        videoView.adTracker.track(videoView.adData);
    }

    /**
     * The container is always cleared. The ad is ended only when the video is prepared or
     * preparing: it is marked finished, the controller is told, and playback restarts from
     * playUrl. When there is no URL, only the loading view is hidden.
     */
    @Override
    public void onAdShow() {
        videoView.adContainer.removeAllViews();

        if (videoView.isPrepared()||videoView.isPreparing()) {
            AppLog.error("~~~onAdfinish");
            videoView.setAdFinished(true);

            if (videoView.mediaController != null) {
                videoView.mediaController.onAdEnd();
            }

            if (videoView.playUrl == null) {
                AppLog.error("~~~no url play again");
                videoView.showLoading(false);
            } else {
                videoView.startPlay(Uri.parse(videoView.playUrl));
            }
        }
    }

    @Override
    public void onAdViewReady(View view) {
        videoView.addAdView(view);
    }

    @Override
    public void attachView(ViewGroup adViewGroup) {
        showAdContainer(adViewGroup);
        videoView.onAdAttached();
    }

    @Override
    public void showSdkAd(String jsonAd, ViewGroup adViewGroup) {
        showAdContainer(adViewGroup);
        videoView.showSdkAd(jsonAd);
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        videoView.setPlaying(isPlaying, true);
    }

    @Override
    public void hideAd() {
        videoView.hideAd();
    }

    @Override
    public void removeView(View view) {
        videoView.removeAdView(view);
    }

    @Override
    public void releaseAd() {
        videoView.releaseAd();
    }
}
