/*
 * Plays a video from the starting intent in a VideoPlayerFragment stacked above a three-page
 * ViewPager, switching between a half-height portrait player and a fullscreen landscape one.
 * onCreate reads the playlist, video and channel extras, creates the player and pager, and
 * finishes if any extra is missing; onStart then loads the video. Later selections go through
 * onVideoSelected, which builds an intent and reuses loadVideo, and a playback error advances to
 * the next playlist item or closes the screen. Player pause, resume, stop and reset follow the
 * activity lifecycle.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.PlayerCallback;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.layout.VideoScaleMode;
import com.zalnera.androidphone.ui.detail.layout.CustomViewPager;
import com.zalnera.androidphone.ui.detail.layout.VirtualVideoListener;
import com.zalnera.androidphone.ui.detail.layout.VirtualVideosFragment;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.db.EntertainmentChannelDao;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelItem;
import com.jalvatia.v4.stream.ChannelItem2;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.videolist.VideoUtils;

public class VirtualDetailActivity extends FragmentActivity implements PlayerCallback, VirtualVideoListener {

    VirtualVideosFragment videosFragment;

    private VideoPlayerFragment layoutController;
    private View playerContainer;
    private PlayMode playMode = PlayMode.MODE_HALFPLAY;
    /**
     * Last orientation passed to setOrientation; starting at -1 makes the first call always apply
     * the layout.
     */
    private int originalOrientation = -1;
    
    /**
     * Label of the last loaded video; selectEpisode uses it to find the following playlist item.
     */
    String currentVideoId;
    
    private float density;
    private int minHeight;
    private int videoHeight;

    private AdItem video;
    ChannelItem playlistInfo;
    Channel2 channel;

    private PagerAdapter pagerAdapter;

    ViewPager viewPager;
    
    /**
     * Re-lays out only when the orientation actually changes, so repeated calls with the same
     * value do nothing.
     */
    private void setOrientation(int orientationType) {
        if (originalOrientation != orientationType) {
            originalOrientation = orientationType;
            applyLayout();
        }
    }
    
    private void loadVideo(Intent intent) {
        if (intent == null) {
            return;
        }
        // An intent without a "videoPlayer_Video" AdItem leaves the player untouched.
        AdItem loadVideo = (AdItem) intent.getSerializableExtra("videoPlayer_Video");
        if (loadVideo == null) {
            return;
        }
        onItemSelected(loadVideo);

        playerContainer.setVisibility(View.VISIBLE);
        
        currentVideoId = loadVideo.label;
        
        // Stops current playback so the new intent is handled and started from a stopped player.
        if (layoutController.isPlaying()) {
            layoutController.stopPlayback();
        }

        layoutController.handleIntent(intent);
        layoutController.startPlayer();


        // Re-applies the orientation for the current mode; on the first load this also triggers
        // applyLayout.
        if (playMode == PlayMode.MODE_FULLPLAY) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (playMode == PlayMode.MODE_HALFPLAY) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    
    private void initViewPager() {
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(3);

        pagerAdapter = new VirtualPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);


        playerContainer = findViewById(R.id.player_container);
        // The player stays hidden until loadVideo has a video to show.
        playerContainer.setVisibility(View.INVISIBLE);
        
        int[] radioIds = { R.id.radioBtn1, R.id.radioBtn2, R.id.radioBtn3 };
        int i = 0;
        for (int id : radioIds) {
            RadioButton radioButton = (RadioButton) findViewById(id);
            // Each radio button is tagged with its page index 0 to 2, and RadioPageChangeListener
            // receives the same ids in that order.
            radioButton.setTag(i++);
            radioButton.setOnClickListener(new VirtualTabClickListener(this));
        }
        viewPager.setOnPageChangeListener(new RadioPageChangeListener(this, radioIds));
    }
    
    private void initVideo() {
        playlistInfo = (ChannelItem) getIntent().getSerializableExtra("cl_item");
        video = (AdItem) getIntent().getSerializableExtra("videoPlayer_Video");
        channel = (Channel2) getIntent().getSerializableExtra("channle");
        // When the channel has an id and a stored follow record exists, the follow fields plus
        // name, image and description from the database replace those from the intent.
        if (channel != null && !TextUtils.isEmpty(channel.id)) { 
            Channel2 followData = EntertainmentChannelDao.findFollow(getApplicationContext(), channel.id);
            if (followData != null) {
                channel.followId = followData.followId;
                channel.followTime = followData.followTime;
                channel.imageUrl = followData.imageUrl;
                channel.updateTime = followData.updateTime;
                channel.category = followData.category;
                channel.name = followData.name;
                channel.description = followData.description;
            } 
        }

        layoutController = new VideoPlayerFragment();
        layoutController.setCallback(this);
        getSupportFragmentManager().beginTransaction().add(R.id.controller_container, layoutController).commit();

        // videoHeight is 9/16 of the screen width but at least 180dp: at 1080px and density 3 it
        // is max(607, 540) = 607, and minHeight is 150, giving a 757px half-mode container.
        density = getResources().getDisplayMetrics().density;
        minHeight = (int) (50 * density);
        videoHeight = (int) Math.max(getResources().getDisplayMetrics().widthPixels * 9 / 16, 180 * density);
    }
    
    /**
     * Plays the item after currentVideoId and reports whether one was chosen. The index is bumped
     * before each comparison, so with items a, b, c and current b it selects c; if current is c or
     * not found, index reaches the size and nothing is selected. With no current id the first item
     * plays.
     */
    private boolean selectEpisode() {
        boolean selected = false;
        if (playlistInfo != null && playlistInfo.getItems() != null && !playlistInfo.getItems().isEmpty()) {
            if (currentVideoId != null){
                int index = 0;
                for (ChannelItem2 channels : playlistInfo.getItems()) {
                    index++;
                    if (currentVideoId.equals(channels.getId())) {
                        break;
                    }
                }
                if (playlistInfo.getItems().size() > index) {
                    onVideoSelected(playlistInfo.getItems().get(index));
                    selected = true;
                }
            } else {
                onVideoSelected(playlistInfo.getItems().get(0));
                selected = true;
            }
        }
        return selected;
    }
    
    private void applyLayout() {
        AppLog.error("change the layout---------" + playMode + "  ");
        int width;
        int height;
        // Full mode fills the parent, goes fullscreen and keeps the screen on; half mode uses
        // minHeight plus videoHeight and leaves fullscreen while still keeping the screen on.
        if (playMode == PlayMode.MODE_FULLPLAY) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerContainer.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            setRequestedOrientation(originalOrientation);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (playMode == PlayMode.MODE_HALFPLAY) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            height = minHeight + videoHeight;
            playerContainer.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            setRequestedOrientation(originalOrientation);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        layoutController.setPlayMode(playMode == PlayMode.MODE_FULLPLAY ? VideoScaleMode.FULL : VideoScaleMode.HALF);
    }
    
    /**
     * The cast, share, completion, selection, play-finished and video-changed callbacks do nothing
     * here.
     */
    @Override
    public void onCastRequested() {
    }

    @Override
    public void onShareRequested() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onSelectionRequested() {
    }

    @Override
    public void onPlayFinished() {
    }

    @Override
    public void onError() {
        // An error advances to the next playlist item; when there is none the activity closes.
        if (!selectEpisode()) {
            finish();
        }
    }

    @Override
    public void onVideoChanged(LiveInfo adItem) {
    }

    @Override
    public void onScreenModeRequested(VideoScaleMode mode) {
        // 切换模式
        if (playMode != PlayMode.MODE_FULLPLAY) {
            playMode = PlayMode.MODE_FULLPLAY;
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (playMode != PlayMode.MODE_HALFPLAY) {
            playMode = PlayMode.MODE_HALFPLAY;
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        LoginUtils.recordUmengEvent(getApplicationContext(), "player_screen_switch", "" + playMode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0x321) {
            AppLog.debug("testuser skipAd");
            layoutController.stopPlayerTask();
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back in full mode returns to half mode instead of leaving; otherwise an exception from
        // default back handling falls back to finish.
        if (playMode != null && playMode == PlayMode.MODE_FULLPLAY) {
            playMode = PlayMode.MODE_HALFPLAY;
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_virtual_detail_activity);
        BaseActivity.register(this);

        // initVideo must run first because it creates the player fragment and computes videoHeight
        // and minHeight, which the padding below uses.
        initVideo();
        initViewPager();
        
        findViewById(R.id.playlist_container).setPadding(0, videoHeight + minHeight, 0, 0);

        // Missing extras close the screen only after setup, so the player fragment already exists
        // when onDestroy resets it.
        if (playlistInfo == null || video == null || channel == null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        layoutController.resetPlayer();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        BaseActivity.pauseStats(this);
        layoutController.pausePlayer();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        BaseActivity.resumeStats(this);
        layoutController.resumePlayback();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isFinishing()) {
            loadVideo(getIntent());
    
            if (playMode == PlayMode.MODE_FULLPLAY) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (playMode == PlayMode.MODE_HALFPLAY) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        layoutController.stopPlayback();
    }

    @Override
    public void onVideoSelected(ChannelItem2 video) {
        // Extras for the chosen item and channel id are attached through VideoUtils, and the
        // result goes through the same loadVideo path as the first video.
        Intent intent = VideoUtils.attachVideoExtras(getIntent(), video, channel.id);
        loadVideo(intent);
    }

    @Override
    public void onItemSelected(AdItem video) {
        if (videosFragment != null && video != null) {
            videosFragment.setSelectedId(video.label);
        }
    }
}
