/*
 * Bridges ad-player callbacks to ChannelVideoView. Image ads and ads rendered by an SDK are placed
 * full size in layoutContainer through showAdContainer before they are played. onAdShow empties
 * the container and, if the view can play, resumes the content stream. The other callbacks each
 * delegate to one method on the view.
 */
package com.zalnera.androidphone.layout;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.adplayer.AdViewListener;

class VideoAdListener implements AdViewListener {

    final ChannelVideoView videoView;

    VideoAdListener(ChannelVideoView adMediaController) {
        videoView = adMediaController;
    }

    private void showAdContainer(ViewGroup adViewGroup) {

        // The player controls are hidden and told the play result is false while the ad occupies
        // the container.
        if (videoView.playerController != null) {
            videoView.playerController.hideAll();
        }

        videoView.layoutContainer.setVisibility(
                View.VISIBLE);
        // The container is emptied before the ad group is added, so only this ad is in it.
        videoView.layoutContainer.removeAllViews();
        adViewGroup.setVisibility(View.VISIBLE);
        if (videoView.playerController != null) {
            videoView.playerController.onPlayResult(false);
        }
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams
                        (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        videoView.layoutContainer.addView(adViewGroup, params);
        videoView.layoutContainer.requestLayout();
        // Watch time is recorded once the ad group is in place.
        videoView.adWorker.recordWatchTime();
    }

    @Override
    public void onAdShow() {
        videoView.layoutContainer.removeAllViews();

        // Nothing resumes unless the view is playable. A null adUrl only reports a failed play
        // result to the controller.
        if (videoView.isPlayable()) {
            AppLog.error("~~~onAdfinish");
            videoView.setAdPlayingAndPlay(true);

            if (videoView.playerController != null) {
                videoView.playerController.show();
            }

            if (videoView.adUrl == null) {
                AppLog.error("~~~no url play again");
                if (videoView.playerController != null) {
                    videoView.playerController.onPlayResult(false);
                }
            } else {
                videoView.playVideo(Uri.parse(videoView.adUrl));
            }
        }
    }

    @Override
    public void onAdViewReady(View view) {
        videoView.showAdView(view);
    }

    @Override
    public void attachView(ViewGroup adViewGroup) {
        showAdContainer(adViewGroup);
        // The container is filled before the image ad is started.
        videoView.playImageAd();
    }

    @Override
    public void showSdkAd(String jsonAd, ViewGroup adViewGroup) {
        showAdContainer(adViewGroup);
        // The container is set up before the JSON ad is handed to the video view.
        videoView.playVideoAd(jsonAd);
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        videoView.setAdState(isPlaying, true);
    }

    @Override
    public void hideAd() {
        videoView.cancelAdPlay();
    }

    @Override
    public void removeView(View view) {
        videoView.removeAdView(view);
    }

    @Override
    public void releaseAd() {
        videoView.resumeAfterAd();
    }
}
