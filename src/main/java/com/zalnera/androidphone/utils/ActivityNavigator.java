/*
 * Starts activities by class through several public entry points that all funnel into one private
 * launcher. That launcher builds an explicit Intent, attaches any extras, and chooses between a
 * plain start and a start-for-result. Both the result request and the fade-in/fade-out transition
 * need the context to be an Activity. With any other Context the launch still happens as a plain
 * start, and the transition is skipped.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.util.Preconditions;
import com.zalnera.androidphone.R;

/**
 * 跳转
 * 
 */
public class ActivityNavigator {

    public static void launch(Activity activity, Class<? extends Activity> cls) {
        launch(activity, cls, null);
    }

    public static void launch(Context context, Class<? extends Activity> cls, Bundle extras) {
        launchInternal(context, cls, extras, false);
    }

    public static void launchForResult(Activity activity, Class<? extends Activity> cls,
            int requestCode, Bundle extras) {
        launchInternal(activity, cls, requestCode, extras, true, false);
    }

    public static void launchForResult(Context context, Class<? extends Activity> cls,
            int requestCode) {
        launchInternal(context, cls, requestCode, null, true, false);
    }

    public static void launchForResultWithTransition(Context context,
            Class<? extends Activity> cls, int requestCode) {
        launchInternal(context, cls, requestCode, null, true, true);
    }

    public static void launchWithTransition(Activity activity, Class<? extends Activity> cls) {
        launchInternal(activity, cls, null, true);
    }

    private static void launchInternal(Context context, Class<? extends Activity> cls,
            Bundle extras, boolean withTransition) {
        // Plain launches pass -1 as the request code; it is never read, because startForResult is
        // false on this path.
        launchInternal(context, cls, -1, extras, false, withTransition);
    }

    private static void launchInternal(Context context, Class<? extends Activity> cls,
            int requestCode, Bundle extras, boolean startForResult, boolean withTransition) {

        // Both arguments are checked before any Intent is built, so nothing is started when they
        // fail.
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(cls);

        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }

        // A result request from a non-Activity context falls back to startActivity, so the caller
        // gets no result for requestCode.
        if (startForResult && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }

        // This runs after the start call, because overridePendingTransition applies to the
        // transition that was just requested.
        if (withTransition && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_fade_in,
                    R.anim.activity_fade_out);
        }
    }

}
