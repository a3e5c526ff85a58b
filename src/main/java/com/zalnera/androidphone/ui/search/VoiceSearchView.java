/*
 * An image view that opens a speech recognition dialog on each press and forwards the recognized
 * text to the callback set with setCallback. The dialog is built once, on the first press, and
 * reused after that.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.iflytek.ui.RecognizerDialog;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.LoginUtils;

public class VoiceSearchView extends ImageView {

    public VoiceSearchView(Context context) {
        super(context);
    }

    public VoiceSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stays null until setCallback is called; until then, results are dropped.
     */
    VoiceResultListener callback;
    private RecognizerDialog dialog;

    private void initDialog() {
        if (dialog == null) {
            // The app id comes from a string resource, and the dialog is bound to the vsearch
            // engine.
            dialog = new RecognizerDialog(getContext(), "appid="
                    + getContext().getString(R.string.xf_appid));
            dialog.setEngine("vsearch", null, null);
            dialog.setListener(new VoiceRecognizerListener(this));
        }
    }

    public void setCallback(VoiceResultListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            LoginUtils.recordUmengEventName(getContext(), "search_voice_click");

            if (dialog == null) {
                initDialog();
            }

            dialog.show();
        }
        // Passing the event on keeps the view's normal click handling.
        return super.onTouchEvent(event);
    }
}
