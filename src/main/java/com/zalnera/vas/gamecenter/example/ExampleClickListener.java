/*
 * Forwards every click to the activity's clickHandler, which must be set before the first click.
 */
package com.zalnera.vas.gamecenter.example;

import android.view.View;

class ExampleClickListener implements View.OnClickListener {

    final ExampleActivity activity;

    ExampleClickListener(ExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clickHandler.handle();
    }
}
