/*
 * Drives the player's overlay controls: title and status text, seek and loading bars, volume
 * display, lock, more and top buttons, the sliding top and bottom panels, the seek popup and an
 * information notice. It extends EmptyPlayerListener and overrides its callbacks, many of which
 * call the base class and then read shared state from the controller, such as autoPlay, locked,
 * panelExpanded, controllerActive and videoInfo. The constructor wires clicks to the controller's
 * shared sourceClickListener, the seek bar to seekListener and the volume bar to videoListener.
 * onComplete slides the panels in and sets controllerActive, reset slides them out and clears it,
 * and setMuted redraws the whole overlay for a play state.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.android.util.DateUtils2;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.jalvatia.v4.stream.AdGroup;

import java.util.Calendar;
import java.util.GregorianCalendar;

class PlayerControlsLayout extends EmptyPlayerListener
{
    /**
     * Owning controller; its fields hold the state this layout reads and, for controllerActive and
     * tipView, writes.
     */
    final VideoPlayerController controller2;
    public ImageView playButton;
    public TextView titleText;
    protected SeekBar seekBar;
    protected View lockButton;
    protected ImageView moreButton;
    private View bottomBar;

    protected ImageView topButton;
    protected ImageView playIcon;
    protected View rightPanel;
    protected View controlsBar;
    protected View backgroundPanel;
    protected View slideBottom;
    protected View slideTop;
    private TextView statusText;
    private View seekPopup;
    private TextView seekTimeText;
    private ImageView seekArrow;
    private TextView volumeText;
    private VerticalSeekBar volumeBar;
    protected TextView infoText;
    protected ProgressBar loadingBar;

    /**
     * Views are looked up in the controller's tree and most are used at once, so the controller's
     * layout must contain every id here.
     */
    public PlayerControlsLayout(VideoPlayerController controller)
    {
        super(controller);
        this.controller2 = controller;

        playButton = (ImageView)controller.findViewById(R.id.play_button);
        playButton.setOnClickListener(controller.sourceClickListener);
        titleText = (TextView)controller.findViewById(R.id.title_text);

        // initialize seek bar
        seekBar = (SeekBar)controller.findViewById(R.id.seek_bar);
        // Both the seek and loading bars use 0–1000, so setRange draws the position in tenths of a
        // percent.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(controller.seekListener);
        // Stays disabled until setMuted sets it from the control listener's isSeekable.
        seekBar.setEnabled(false);

        lockButton = controller.findViewById(R.id.lock_button);
        lockButton.setOnClickListener(controller.sourceClickListener);
        moreButton = (ImageView)controller.findViewById(R.id.more_button);
        moreButton.setOnClickListener(controller.sourceClickListener);

        bottomBar = controller.findViewById(R.id.bottom_control_bar);
        bottomBar.setOnClickListener(controller.sourceClickListener);

        topButton = (ImageView)controller.findViewById(R.id.top_button);
        topButton.setOnClickListener(controller.sourceClickListener);

        rightPanel = controller.findViewById(R.id.right_panel);
        rightPanel.setOnClickListener(controller.sourceClickListener);
        playIcon = (ImageView)controller.findViewById(R.id.play_icon);

        controlsBar = controller.findViewById(R.id.float_controls);
        // The center info text is kept on the controller rather than in this layout.
        controller.tipView = (TextView)controller.findViewById(R.id.center_info);
        backgroundPanel = controller.findViewById(R.id.play_background_mask);
        slideBottom = controller.findViewById(R.id.slide_bottom);
        slideTop = controller.findViewById(R.id.slide_top);
        statusText = (TextView)controller.findViewById(R.id.playing_status);

        // initialize seek box
        seekPopup = controller.findViewById(R.id.join_line);
        seekTimeText = (TextView)controller.findViewById(R.id.seek_time_text);
        seekArrow = (ImageView)controller.findViewById(R.id.seek_arrow);

        volumeText = (TextView)controller.findViewById(R.id.volume_text);
        volumeBar = (VerticalSeekBar)controller.findViewById(R.id.volume_bar);
        // Volume runs 0–100; getState reads it back, and seekTo and setIndex show it as a percent.
        volumeBar.setMax(100);
        volumeBar.setVerticalSeekListener(controller.videoListener);

        infoText = (TextView)controller.findViewById(R.id.top_status_text);

        loadingBar = (ProgressBar)controller.findViewById(R.id.play_loading_bar);
        loadingBar.setMax(1000);
        // The more button needs at least one entry in DMCUIReceiver.renderDevices and autoplay on;
        // setController and setMuted repeat this check.
        moreButton.setEnabled(DMCUIReceiver.renderDevices.size() > 0 && controller2.autoPlay);
    }

    /**
     * Moves the volume bar to value; only while controller2.muted is set does it also show value
     * as a percent with the icon getBatteryIconRes picks for it, e.g. 40 shows "40%".
     */
    @Override
    public void seekTo(int value)
    {
        volumeBar.setProgress(value);
        if (controller2.muted)
        {
            volumeText.setVisibility(View.VISIBLE);
            volumeText.setText("");
            volumeText.setCompoundDrawablesWithIntrinsicBounds(0, controller2.getBatteryIconRes(value), 0, 0);
            volumeText.setText(String.format("%d%%", value));
            volumeText.requestLayout();
        }
    }

    /**
     * Shows the group's url after the p2p_close string and rechecks the more button. Without
     * autoplay the notice offers a tap, which ControlsClickListener turns into a replay request,
     * and the center icon and controls bar are hidden; with autoplay the notice is hidden. A null
     * group only reaches the base class.
     */
    @Override
    public void setController(AdGroup group)
    {
        super.setController(group);
        if (null != group)
        {
            this.infoText.setText(controller2.getResources().getString(R.string.p2p_close) + group.url);
            moreButton.setEnabled(DMCUIReceiver.renderDevices.size() > 0 && controller2.autoPlay);
            if (!controller2.autoPlay)
            {
                // The notice view may be absent from the layout, so every lookup of it in this
                // class is null-checked.
                View information = controller2.findViewById(R.id.public_info);
                if (information != null)
                {
                    ImageView infoIcon = (ImageView)information.findViewById(R.id.info_icon);
                    infoIcon.setImageResource(R.drawable.status_idle);
                    TextView infoText = (TextView)information.findViewById(R.id.info_text);
                    infoText.setText("我们已经帮您找到视频，点击播放");
                    information.setVisibility(View.VISIBLE);
                    information.setOnClickListener(new ControlsClickListener(this));
                    this.playIcon.setVisibility(View.GONE);
                    this.controlsBar.setVisibility(View.GONE);
                }
            }
            else
            {
                View information = controller2.findViewById(R.id.public_info);
                if (information != null)
                {
                    information.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Writes the title to the status line and requests focus for it, without calling the base
     * class.
     */
    @Override
    public void showTitle(String title)
    {
        statusText.setText(title);
        statusText.requestFocus();
    }

    /**
     * Redraws the overlay for a play state: lock button, top info, hidden notice, bottom bar when
     * unlocked, volume bar, seek bar enablement, center icon by play state, top button, locked
     * look and more button, in that order. Later steps can undo earlier ones, so their order
     * matters.
     */
    @Override
    public void setMuted(boolean isPlaying)
    {
        super.setMuted(isPlaying);
        lockButton.setEnabled(controller2.autoPlay);

        //top
        if (controller2.videoInfo != null)
        {
            infoText.setText(controller2.getResources().getString(R.string.p2p_close) + controller2.videoInfo.url);
            // The top info appears only in fullscreen while the panels are in (controllerActive)
            // and panelExpanded is false; otherwise its visibility stays as it was.
            if (!controller2.panelExpanded && controller2.controllerActive && controller2.isFullScreen())
                infoText.setVisibility(View.VISIBLE);
        }
        View information = controller2.findViewById(R.id.public_info);
        if (information != null)
        {
            information.setVisibility(View.GONE);
        }

        if (!controller2.locked)
        {
            bottomBar.setVisibility(View.GONE);
            moreButton.setImageResource(R.drawable.video_controller_more_normal);
        }
        seekTo(controller2.controlListener.getCurrentPosition());

        seekBar.setEnabled(controller2.controlListener.isSeekable());

        //center bar and play/pause button
        if (isPlaying)
        {
            playIcon.setImageResource(R.drawable.play_icon_play);
            backgroundPanel.setVisibility(View.VISIBLE);
            backgroundPanel.setBackgroundResource(R.drawable.video_controller_bg);
            // Playing with the panels out and panelExpanded false slides them in through
            // onComplete, which also sets controllerActive.
            if (!controller2.panelExpanded && !controller2.controllerActive)
                this.onComplete();

            playIcon.setVisibility(View.VISIBLE);
            controlsBar.setVisibility(View.VISIBLE);
            // setLocked(false) puts the pause image on the play button while playing.
            setLocked(false);
        }
        else if (controller2.isControlLocked())
        {
            // Paused with controls locked hides the background, center icon and controls bar;
            // paused without that lock leaves them as they were.
            backgroundPanel.setBackgroundResource(0);
            backgroundPanel.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            controlsBar.setVisibility(View.GONE);
            setLocked(true);
        }
        // Once the stream disallows it the top button is hidden, and nothing in this class shows
        // it again.
        if (controller2.controlListener.getStreamInfo() != null)
        {
            if (!controller2.controlListener.getStreamInfo().isAllowed())
                topButton.setVisibility(View.GONE);
        }

        // In locked mode refresh runs last and overrides the center icon, background and controls
        // bar set above.
        if (controller2.locked)
        {
            refresh();
        }

        moreButton.setEnabled(DMCUIReceiver.renderDevices.size() > 0 && controller2.autoPlay);
    }

    /**
     * Shows the seek popup with the target time and a direction arrow, unless autoHideTimer exists
     * and reports canShowPreview.
     */
    @Override
    public void setPosition(int position, int delta)
    {
        super.setPosition(position, delta);

        // only update when timer not active
        if (null == controller2.autoHideTimer || !controller2.autoHideTimer.canShowPreview())
        {
            String timeText = null;
            if (controller2.controlListener.isLive())
            {
                // Live streams format a timestamp as local hour, minute and second: when paused it
                // is getPlayedTime plus position, otherwise getTotalTime minus getCurrentPosition
                // plus position. Example: total 5,000,000, current 4,000,000 and position
                // 4,030,000 give 5,030,000 ms since the epoch. Other streams show position as a
                // duration.
                long timestamp = controller2.controlListener.isPaused() ?
                        controller2.controlListener.getPlayedTime() + position :
                        controller2.controlListener.getTotalTime() - controller2.controlListener.getCurrentPosition() + position;
                Calendar calendar = GregorianCalendar.getInstance();
                calendar.setTimeInMillis(timestamp);
                timeText = String.format("%02d:%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar
                        .get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
            }
            else
                timeText = DateUtils2.formatDuration(position);

            // A delta of zero counts as forward.
            seekArrow.setImageResource(delta >= 0 ? R.drawable.seek_forth : R.drawable.seek_back);
            seekPopup.setVisibility(View.VISIBLE);
            seekTimeText.setVisibility(View.VISIBLE);
            seekTimeText.setText(timeText);
        }
    }

    /**
     * The parameter is separate from controller2.locked: true puts the play image on the play
     * button and false the pause image, while the center icon only changes when controller2.locked
     * is set.
     */
    @Override
    public void setLocked(boolean locked)
    {
        playButton.setImageResource(locked ? R.drawable.video_controller_play_normal : R.drawable.video_controller_pause_normal);
        if (controller2.locked)
            playIcon.setImageResource(locked ? R.drawable.locate_play_icon_play : R.drawable.locate_play_icon_pause);
    }

    /**
     * Shows index as a percent with the volume icon, whether or not the controller is muted, and
     * leaves the volume bar where it is.
     */
    @Override
    public void setIndex(int index)
    {
        volumeText.setVisibility(View.VISIBLE);
        volumeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.volume_icon, 0, 0);
        volumeText.setText(String.format("%d%%", index));
        volumeText.requestLayout();
    }

    /**
     * Maps minValue out of maxValue onto the 0–1000 bars; a max of zero or less, or a negative
     * min, zeroes both bars.
     */
    @Override
    public void setRange(int minValue, int maxValue)
    {
        super.setRange(minValue, maxValue);
        if (maxValue > 0 && minValue >= 0)
        {
            // The long product avoids int overflow: 1000 * 3,000,000 exceeds the int range, while
            // in long 3,000,000 of 3,600,000 gives 833.
            int adjusted = (int)(1L * seekBar.getMax() * minValue / maxValue);
            seekBar.setProgress(adjusted);
            loadingBar.setProgress(adjusted);

            // Buffer percentage is scaled by 10 to the same range, so 50% gives 500.
            seekBar.setSecondaryProgress(controller2.controlListener.getBufferPercentage() * 10);
            loadingBar.setSecondaryProgress(controller2.controlListener.getBufferPercentage() * 10);
        }
        else
        {
            seekBar.setProgress(0);
            loadingBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
            loadingBar.setSecondaryProgress(0);
        }
    }

    /**
     * Writes to titleText, not to the status line that showTitle uses.
     */
    @Override
    public void setSubtitle(String message)
    {
        titleText.setText(message);
    }

    /**
     * Acts only when controller2.locked is clear and controls are locked: looping true shows the
     * background and controls bar without the center icon, while false hides the background and
     * bar.
     */
    @Override
    public void setLoop(boolean looping)
    {
        if (!controller2.locked)
            if (controller2.isControlLocked())
            {
                if (looping)
                {
                    backgroundPanel.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.GONE);
                    controlsBar.setVisibility(View.VISIBLE);
                }
                else
                {
                    backgroundPanel.setVisibility(View.GONE);
                    controlsBar.setVisibility(View.GONE);
                }
            }
    }

    /**
     * Besides the base work, hides the seek popup, its time text and the volume text, then asks
     * the controller to hide its sub panel.
     */
    @Override
    public void hide()
    {
        super.hide();
        seekPopup.setVisibility(View.GONE);
        seekTimeText.setVisibility(View.GONE);
        volumeText.setVisibility(View.GONE);
        controller2.hideSubPanel();
    }

    /**
     * The controller's tip text is refreshed after the base class has handled the mode change.
     */
    @Override
    public void setFullscreen(boolean fullscreen)
    {
        super.setFullscreen(fullscreen);
        controller2.updateTipText();
    }

    /**
     * Slides the panels out over 500 ms unless panelExpanded is set: slideBottom moves up by its
     * own height and slideTop down by its own, each hidden right after its animation starts. With
     * controls locked the loading bar is shown.
     */
    @Override
    public void reset()
    {
        super.reset();

        if (controller2.isControlLocked())
            loadingBar.setVisibility(View.VISIBLE);

        if (!controller2.panelExpanded)
        {
            // Clearing this lets setMuted slide the panels back in when playback resumes.
            controller2.controllerActive = false;
            TranslateAnimation animation = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE, 0,
                    TranslateAnimation.ABSOLUTE, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, -1);
            animation.setDuration(500);
            slideBottom.startAnimation(animation);
            slideBottom.setVisibility(View.GONE);

            animation = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE, 0,
                    TranslateAnimation.ABSOLUTE, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1);
            animation.setDuration(500);
            slideTop.startAnimation(animation);
            slideTop.setVisibility(View.GONE);
            if (controller2.videoInfo != null)
            {
                infoText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows url as a warning message in the notice and hides the center icon and controls bar over
     * the visible background; with no notice view only the base class runs.
     */
    @Override
    public void setUrl(String url)
    {
        super.setUrl(url);
        View information = controller2.findViewById(R.id.public_info);
        if (information != null)
        {
            ImageView infoIcon = (ImageView)information.findViewById(R.id.info_icon);
            infoIcon.setImageResource(R.drawable.status_warning);
            TextView infoText = (TextView)information.findViewById(R.id.info_text);
            infoText.setText(url);
            information.setVisibility(View.VISIBLE);
            this.playIcon.setVisibility(View.GONE);
            this.controlsBar.setVisibility(View.GONE);
            this.backgroundPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only toggles whether the lock button is enabled.
     */
    @Override
    public void setVisible(boolean isEnabled)
    {
        lockButton.setEnabled(isEnabled);
    }

    /**
     * Reverse of reset and not gated by panelExpanded: slideBottom enters from one height above
     * and slideTop from one height below over 500 ms, controllerActive is set, the loading bar is
     * hidden when controls are locked, and the top info shows in fullscreen.
     */
    @Override
    public void onComplete()
    {
        super.onComplete();

        if (controller2.isControlLocked())
            loadingBar.setVisibility(View.GONE);

        controller2.controllerActive = true;
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        slideBottom.startAnimation(animation);
        slideBottom.setVisibility(View.VISIBLE);

        animation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        slideTop.startAnimation(animation);
        slideTop.setVisibility(View.VISIBLE);

        if (controller2.videoInfo != null)
        {
            if (controller2.isFullScreen())
                infoText.setVisibility(View.VISIBLE);
        }
        statusText.requestFocus();
    }

    /**
     * Shows the background during buffering unless controls are locked.
     */
    @Override
    public void onBuffering()
    {
        super.onBuffering();
        if (!controller2.isControlLocked())
            backgroundPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the volume bar's progress, in 0–100.
     */
    @Override
    public int getState()
    {
        return volumeBar.getProgress();
    }

    /**
     * Locked-mode look: the center play icon and background are shown, the controls bar hidden,
     * the more button given its selected image and the bottom bar shown.
     */
    @Override
    public void refresh()
    {
        this.playIcon.setImageResource(R.drawable.locate_play_icon_play);
        this.playIcon.setVisibility(View.VISIBLE);
        this.backgroundPanel.setVisibility(View.VISIBLE);
        this.controlsBar.setVisibility(View.GONE);
        moreButton.setImageResource(R.drawable.playfullscreen_more_selected);
        backgroundPanel.setBackgroundResource(R.drawable.video_controller_bg);
        bottomBar.setVisibility(View.VISIBLE);
        // Live streams also get a disabled seek bar here; nothing in refresh enables it for other
        // streams.
        if (controller2.controlListener.isLive())
        {
            this.seekBar.setEnabled(false);
        }
    }
}
