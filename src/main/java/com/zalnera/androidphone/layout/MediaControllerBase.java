/*
 * Base player control overlay that receives PlayerCallback events. Most hooks are empty for
 * subclasses to override. It tracks the current video scale mode, hides or shows the system
 * navigation bar through reflection, and sets a mobile data warning on tipView. A successful play
 * result shows the controls and a failed one hides them.
 */
package com.zalnera.androidphone.layout;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.videoplayer.PlayerCallback;
import com.jalvatia.v4.unicom2.UnicomCache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class MediaControllerBase extends RelativeLayout implements PlayerCallback {
    protected boolean interactive;
    public boolean seekable;
    public MediaPlayerControl controlListener;
    public TextView tipView;

    private boolean navigationHidden;
    /**
     * Starts as NONE, so isFullScreen, isHalfScreen and isRadioScreen all return false until
     * setScreenMode is called.
     */
    protected VideoScaleMode screenMode = VideoScaleMode.NONE;

    public MediaControllerBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MediaControllerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaControllerBase(Context context) {
        super(context);
    }

    @Override
    public void onPlayResult(boolean succeeded) {
        if (succeeded) {
            onShow();
        } else {
            onHide();
        }
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onPlayStateChanged(int state) {

    }

    @Override
    public void onPlayError(int errorLevel, int playerErrorCode, int meetErrorCode) {

    }

    public void setTitle(String title) {

    }

    /**
     * Returns true only on a real switch. Setting FULL while already FULL returns false.
     */
    public boolean setScreenMode(VideoScaleMode screenMode) {
        boolean changed = this.screenMode != screenMode;
        this.screenMode = screenMode;
        return changed;
    }

    public void onHide() {

    }

    public void onShow() {

    }

    @Override
    public void onBufferProgress(int progress) {

    }

    @Override
    public void onPlayFinished() {

    }

    public boolean isFullScreen() {
        return screenMode == VideoScaleMode.FULL;
    }
    
    public boolean isHalfScreen(){
    	return screenMode == VideoScaleMode.HALF;
    }
    
    public boolean isRadioScreen(){
    	return screenMode == VideoScaleMode.RAIDO;
    }

    /**
     * The getContext() result must be an Activity. Any failure, including the cast or a missing
     * method, is only logged. navigationHidden records that the visibility listener was installed,
     * which happens once, not whether the bar is hidden now.
     */
    @TargetApi(14)
    protected void setNavigationHidden(boolean hidden) {
        try {
            View v = ((Activity) getContext()).getWindow().getDecorView();

            Method getSystemUiVisibility = View.class.getMethod("getSystemUiVisibility");
            int uiVisibility = (Integer) getSystemUiVisibility.invoke(v);
            Field field = View.class.getDeclaredField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");
            int flagHideNavigation = field.getInt(null);
            if (!navigationHidden) {
                navigationHidden = true;

                Class setUiVisibilityListener =
                    Class.forName("android.view.View$OnSystemUiVisibilityChangeListener");

                Object uiVisibilityListener = Proxy.newProxyInstance(setUiVisibilityListener.getClassLoader(),
                    new Class[] { setUiVisibilityListener },
                    new SystemUiVisibilityHandler(this, flagHideNavigation));
                View.class.getMethod("setOnSystemUiVisibilityChangeListener", setUiVisibilityListener).invoke(v,
                    uiVisibilityListener);
            }

            // The bit is added or removed only when the current state differs, and every other
            // visibility flag is kept. Example: with the bit clear and hidden=true, the new value
            // is uiVisibility | flag.
            boolean isHidden = (uiVisibility & flagHideNavigation) != 0;
            if (hidden && !isHidden) {
                View.class.getMethod("setSystemUiVisibility", int.class).invoke(v, uiVisibility | flagHideNavigation);
            } else if (!hidden && isHidden) {
                View.class.getMethod("setSystemUiVisibility", int.class).invoke(v, uiVisibility & ~flagHideNavigation);
            }
        } catch (Throwable t) {
            AppLog.errorWithThrowable("error when hide navigation", t);
        }
    }

    public void onPause() {

    }

    public void onResume() {
    }

    public void onStop() {
    }

    /**
     * Live mode always clears and hides the tip. Otherwise the tip shows only on a mobile network,
     * with a separate text when UnicomCache reports availability. A null tipView is skipped.
     */
    public void updateTipText() {
        if (isLiveMode()) {
            if (tipView != null) {
                tipView.setText("");
                tipView.setVisibility(View.GONE);
            }
            return;
        }

        if (tipView != null) {
            if (NetworkUtil.isMobileNetwork(getContext())) {
                if (UnicomCache.isUnicomAvailable(getContext())) {
                    tipView.setText(R.string.data_network_tip_with_unicom);
                    tipView.setVisibility(View.VISIBLE);
                } else {
                    tipView.setText(R.string.data_network_tip);
                    tipView.setVisibility(View.VISIBLE);
                }
            } else {
                tipView.setText("");
                tipView.setVisibility(View.GONE);
            }
        }
    }

    protected boolean isLiveMode() {
        return false;
    }

    protected boolean isPortrait() {
        return false;
    }

    /**
     * Mode 2 maps to its own icon, and modes 3 to 5 share one icon. Any other mode, including the
     * -1 from getDefaultMode, gets the default icon.
     */
    protected int getControlIcon(int mode) {
        switch (mode) {
            case 2:
                return R.drawable.player_control_icon_mode2;
            case 3:
            case 4:
            case 5:
                return R.drawable.player_control_icon_mode3;
        }
        return R.drawable.player_control_icon_default;
    }

    /**
     * Subclasses that have an action button override this; the base class has none.
     */
    public Button getActionButton() {
        return null;
    }

    public int getDefaultMode() {
        return -1;
    }

}
