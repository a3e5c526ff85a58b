/*
 * Implements PlayerView with nearly every method left empty, so most calls made on it have no
 * effect. setController is the only method that touches the UI. It uses the held
 * VideoPlayerController to find the source label view and to get the click listener for it. The
 * query methods give fixed neutral answers: isReady returns false, and getState and getDuration
 * return 0. A caller polling this object therefore sees a player that is not ready and has no
 * length.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.dialog.PlayerView;
import com.jalvatia.v4.dialog.TextCallback;
import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;

public class EmptyPlayerListener implements PlayerView {
    
    /**
     * Owner of the view hierarchy searched in setController; it also supplies the
     * sourceClickListener attached to the label.
     */
    final VideoPlayerController controller;
    
    public EmptyPlayerListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void showTitle(String title) {
    }

    @Override
    public void showInfo(String title, String text) {
    }
    
    @Override
    public void showList(boolean display, ArrayList<PositionedAdItem> items, boolean live) {
    }
    
    @Override
    public void setSubtitle(String subtitle) {
    }
    
    @Override
    public void showItem(LiveInfo item, boolean active) {
    }
    
    @Override
    public void setError(String msg) {
    }
    
    @Override
    public void setController(AdGroup source) {
        // The label is looked up again on every call, and if the controller's layout has no such
        // view the method does nothing at all.
        TextView txt = (TextView) controller.findViewById(R.id.player_source_label);
        if (txt != null) {
            // A null source hides the label with GONE, so it also takes no space; otherwise the
            // label shows the source url and a tap on it runs the controller's
            // sourceClickListener.
            if (source == null) {
                txt.setVisibility(View.GONE);
            } else {
                txt.setVisibility(View.VISIBLE);
                txt.setText(source.url);
                txt.setOnClickListener(controller.sourceClickListener);
            }
        }
    }
    
    @Override
    public void showControls() {
    }
    
    @Override
    public void setLocked(boolean state) {
    }
    
    @Override
    public void setLoop(boolean loop) {
    }
    
    @Override
    public void setVisible(boolean visible) {
    }
    
    @Override
    public void setRange(int max, int min) {
    }
    
    @Override
    public void hideControls() {
    }
    
    @Override
    public void setFullscreen(boolean state) {
    }
    
    @Override
    public void setMuted(boolean name) {
    }
    
    @Override
    public void hide() {
    }
    
    @Override
    public void setChannel(String channel) {
    }
    
    @Override
    public void setPosition(int current, int error) {
    }
    
    @Override
    public void setSize(int width, int height) {
    }
    
    @Override
    public void reset() {
    }
    
    @Override
    public void setIndex(int index) {
    }
    
    @Override
    public void showChannelMenu(String name, TextCallback callback) {
    }
    
    @Override
    public void setQuality(int quality) {
    }
    
    @Override
    public void setUrl(String uri) {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void release() {

    }

    /**
     * Fixed at false, so this object never reports itself ready to play.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void refresh() {

    }

    /**
     * Fixed at 0 whatever has been called before.
     */
    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void seekTo(int time) {

    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onStart() {

    }
    

    @Override
    public void previewSeek(int position, int duration) {
    }

    @Override
    public void finishSeek() {
    }

    @Override
    public void setProgress(int progress) {
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public void setFormatText(String text) {
    }

    @Override
    public void showEdit() {
    }

    @Override
    public void showSelection() {
    }

    @Override
    public void stop() {
    }
}
