/*
 * Dispatches every click on the player's control views by view id, acting on the shared
 * VideoPlayerController's fields, its panel and its controlListener. Most branches first call
 * panel.isReady() and ignore its result. The quality button builds a list of supported formats and
 * opens a popup with PopupItemClickListener. The subtitle button opens a channel menu with
 * SubtitleSelectListener, which writes the chosen text back to the controller. The lock button
 * switches between lockControls and unlockControls and then restores the panel's state.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.layout.DetailPopups;

import java.util.ArrayList;
import java.util.List;

/**
 * Player control click listener.
 */
class ControlClickListener implements View.OnClickListener {

    final VideoPlayerController controller;

    ControlClickListener(final VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View view) {
        // Every click, whatever the view, first stamps lastTouchTime with the monotonic
        // elapsed-realtime clock, so wall-clock changes cannot shift it.
        controller.lastTouchTime = SystemClock.elapsedRealtime();
        if (view.getId() == R.id.live_btn_back) {
            controller.onBackPressed();
        } else if (view.getId() == R.id.control_lock_2) {
            // Flips the expanded flag and then stops the panel; PlayerControlBridge reads
            // panelExpanded to decide how taps and releases behave.
            controller.panelExpanded = !controller.panelExpanded;
            controller.panel.onStop();
        } else if (view.getId() == R.id.play_button) {
            controller.panel.isReady();
            // Play and pause switch only when autoPlay and isControlLocked() are both true.
            // Otherwise the click only refreshes the touch time. The icon is set to the opposite
            // action after each switch.
            if (controller.autoPlay && controller.isControlLocked()) {
                if (controller.controlListener.isPlaying()) {
                    com.jalvatia.v4.login2.LoginUtils.recordUmengEvent(controller.getContext(), "play_pause_switch", "pause");
                    controller.controlListener.pause();
                    ((ImageView) view).setImageResource(R.drawable.live_btn_play);
                } else {
                    com.jalvatia.v4.login2.LoginUtils.recordUmengEvent(controller.getContext(), "play_pause_switch", "play");
                    controller.controlListener.startPlay();
                    ((ImageView) view).setImageResource(R.drawable.live_btn_pause);
                }
            }
        } else if (view.getId() == R.id.right_panel) {
            controller.panel.isReady();
            if (controller.autoPlay) {
                controller.switchScreenMode();
            }
        } else if (view.getId() == R.id.collect) {
            controller.panel.isReady();
            controller.controlListener.collect();
        } else if (view.getId() == R.id.control_next) {
            controller.panel.isReady();
            //handle click event.
            List<String> items = new ArrayList<String>();
            List<Integer> values = new ArrayList<Integer>();
            // items and values are filled in parallel in the order 4, 3, 2, 1, keeping only the
            // formats that are supported. offset is the next list index, and selection is the
            // index of the current format, or -1 if it is not in the list. For example, with 4
            // unsupported and 3 and 2 supported while the current format is 2, 3 sits at index 0,
            // 2 sits at index 1, and selection is 1.
            int offset = 0;
            int selection = -1;
            int currentFormat = controller.controlListener.getStatus();
            if (controller.controlListener.isSupported(4)) {
                items.add(controller.getContext().getString(R.string.video_device_super));
                values.add(4);
                if (currentFormat == 4) {
                    selection = 0;
                }
                offset = 1;
            }
            if (controller.controlListener.isSupported(3)) {
                items.add(controller.getContext().getString(R.string.video_device_normal));
                values.add(3);
                if (currentFormat == 3) {
                    selection = offset;
                }
                offset++;
            }
            if (controller.controlListener.isSupported(2)) {
                items.add(controller.getContext().getString(R.string.video_device_clear));
                values.add(2);
                if (currentFormat == 2) {
                    selection = offset;
                }
                offset++;
            }
            if (controller.controlListener.isSupported(1)) {
                items.add(controller.getContext().getString(R.string.video_device_fluency));
                values.add(1);
                if (currentFormat == 1) {
                    selection = offset;
                }
                offset++;
            }
            // items is never null here; the popup opens only when at least one format is
            // supported.
            if (items != null && !items.isEmpty()) {
                // The same values and items lists are handed to the listener, so a popup position
                // maps back to both a format number and its label.
                controller.popupWindow = DetailPopups.createListPopup(view, items, null, new PopupItemClickListener(this, values, items), selection);
            }
        } else if (R.id.forward_and_stream == view.getId()) {
            controller.panel.isReady();
            controller.showSourceDialog();
        } else if (R.id.selection_btn_mode_landscape == view.getId()) {
            // Both scale-mode buttons do nothing unless the controller is showing.
            if (controller.showing) {
                controller.controlListener.setScaleMode(com.zalnera.androidphone.layout.VideoScaleMode.FULL);
            }
        } else if (R.id.selection_btn_mode_portrait == view.getId()) {
            if (controller.showing) {
                controller.controlListener.setScaleMode(com.zalnera.androidphone.layout.VideoScaleMode.HALF);
            }
        } else if (R.id.control_bottom_2 == view.getId()) {
            // In full screen, the bottom button opens the panel's edit view, and only while
            // showing. Otherwise it goes to the controlListener's shortcut.
            if (controller.isFullScreen()) {
                if (controller.showing) {
                    controller.panel.showEdit();
                }
            } else {
                controller.controlListener.showDanmakuShortcut();
            }
        } else if (R.id.lock_button == view.getId()) {
            if (controller.locked) {
                controller.unlockControls();
                // The locked view (refresh) is taken back as a new panel's state is drawn
                // (initPanel's setMuted), and the play, seek and episode row that it hid shows
                // again, its play button as the player plays.
                controller.panel.setMuted(controller.controlListener.isLocalPlaybackStarted());
                controller.findViewById(R.id.float_controls).setVisibility(View.VISIBLE);
                // The panel's locked state is the inverse of isPlaying, the same mapping that
                // ControllerEventListener.onPlayingChanged uses.
                controller.panel.setLocked(!controller.controlListener.isPlaying());
            } else {
                controller.lockControls();
            }
        } else if (R.id.selection_btn_subtitle == view.getId()) {
            controller.panel.showChannelMenu(controller.currentTitle, new SubtitleSelectListener(this));
        } else if (R.id.control_select == view.getId()) {
            // Uses the same full-screen split as the bottom button: the panel handles it in full
            // screen, otherwise the controlListener does.
            if (controller.isFullScreen()) {
                controller.panel.showSelection();
            } else {
                controller.controlListener.requestSelection();
            }
        } else if (R.id.selection_stream == view.getId()) {
            controller.panel.isReady();
            // Requests the cast first and then unlocks the controls.
            controller.controlListener.requestCast();
            controller.unlockControls();
        }
    }
}
