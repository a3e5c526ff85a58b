/*
 * Shows a player-check screen whose title can come from the 'title' intent extra. The feedback
 * text and the back button both close the screen, and the feedback text opens FeedbackActivity
 * first. Every close goes through finish, which sets result code 9002 for the launching activity.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.FeedbackActivity;

public class PlayerCheckActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;

    private View backButton;

    private ProgressBar progressBar;

    private TextView titleText;

    private UploadState state = UploadState.STATE_BEGIN;

    protected void initViews() {

        titleView = (TextView) findViewById(R.id.txt_feedback);
        backButton = findViewById(R.id.player_check_back);
        titleView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.player_check_progressBar);

        titleText = (TextView) findViewById(R.id.check_title);
        String value = getIntent().getStringExtra("title");

        if (!TextUtils.isEmpty(value)) {
            titleText.setText(value);
        }

        // Color 0 is fully transparent, so both bars lose their backgrounds.
        findViewById(R.id.player_check_top).setBackgroundColor(0);
        findViewById(R.id.player_check_bottom).setBackgroundColor(0);

    }

    @Override
    public void finish() {
        // Set here rather than in onClick, so every call to finish reports the same code with no
        // data.
        setResult(9002, null);
        super.finish();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.txt_feedback) {
            Intent intent = new Intent(PlayerCheckActivity.this, FeedbackActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews; otherwise its findViewById calls would return
        // null.
        setContentView(R.layout.player_check);
        initViews();
    }

}
