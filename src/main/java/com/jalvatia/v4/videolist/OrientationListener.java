/*
 * Maps the current play mode to an Activity screen orientation: setMode records the mode, and
 * getOrientation returns landscape for full play and portrait otherwise. The mode starts as half
 * play, so portrait is returned before any setMode call.
 */
package com.jalvatia.v4.videolist;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.zalnera.androidphone.ui.detail.PlayMode;

/**
 * Supplies the activity orientation for the current play mode.
 */
public class OrientationListener implements SensorEventListener {

    private Activity activity;

    // half and full play orientations;
    private int halfPlayOrientation;
    private int fullPlayOrientation;
    private int sensorOrientation;
    private int defaultOrientation;

    public boolean enabled = true;
    private int lastOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private PlayMode mode = PlayMode.MODE_HALFPLAY;

    /**
     * Fixes half play to portrait and full play to landscape; the host argument is not stored.
     */
    public OrientationListener(Activity activity, ScreenHost host) {
        this.activity = activity;
        this.halfPlayOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        this.fullPlayOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        this.sensorOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        this.defaultOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public int getOrientation() {
        // Any mode other than MODE_FULLPLAY, null included, falls to halfPlayOrientation; after
        // setMode(MODE_FULLPLAY) this returns SCREEN_ORIENTATION_LANDSCAPE.
        return mode == PlayMode.MODE_FULLPLAY ? fullPlayOrientation : halfPlayOrientation;
    }

    public void setMode(PlayMode mode) {
        this.mode = mode;
    }

    public void enable() {
    }

    public void disable() {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

}
