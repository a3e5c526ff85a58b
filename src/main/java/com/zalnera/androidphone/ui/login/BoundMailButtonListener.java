/*
 * Forwards a tap to the bound_submit button: the tapped view is disabled first, then
 * bound_submit's own click handling runs through performClick.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.androidphone.R;

class BoundMailButtonListener implements View.OnClickListener {
    final BoundMailActivity activity;

    BoundMailButtonListener(BoundMailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        activity.findViewById(R.id.bound_submit).performClick();
    }
}
