/*
 * Level and membership screen. Each resume fills today's watch stats, current and next level,
 * missing experience and a progress bar from UserGradeManager. It then registers as a grade
 * listener and shows the grade medals. Taps open the level explanation in InfoActivity or open
 * VipActivity, and a successful user update re-runs the refresh on the UI thread through
 * LevelRefreshTask.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.LoginListener;
import com.zalnera.androidphone.ui.login.UserGradeManager;

/**
 * 等级与会员
 */
public class UserLevelActivity extends BaseActivity implements View.OnClickListener, LoginListener {

    private TextView currentLevelTop;

    private TextView currentLevelBottom;

    private TextView nextLevelView;

    private TextView expView;

    private UserGradeManager userManager;

    private View loadingView;

    final void refreshViews() {
        TextView view = (TextView) findViewById(R.id.level_video_duration);
        String duration = userManager.getTodayWatchDuration();
        // An empty duration keeps whatever text the layout already shows.
        if (!TextUtils.isEmpty(duration)) {
            view.setText(duration);
        }
        view = (TextView) findViewById(R.id.level_video_count);
        view.setText(userManager.getTodayWatchCount());
        view = (TextView) findViewById(R.id.level_video_points);
        view.setText(userManager.getPreference("today_obtain_credit", "0"));
        currentLevelTop = (TextView) findViewById(R.id.level_grade_by_bg);
        currentLevelBottom = (TextView) findViewById(R.id.level_grade);
        nextLevelView = (TextView) findViewById(R.id.level_next_grade);
        expView = (TextView) findViewById(R.id.level_next_grade_exp);
        currentLevelTop.setText("LV" + userManager.getUserGrade());
        currentLevelBottom.setText("LV" + userManager.getUserGrade());
        // The grade string must parse as an integer; the next level is one higher, so grade 4
        // shows LV5.
        nextLevelView.setText("LV" + (Integer.parseInt(userManager.getUserGrade()) + 1));
        expView.setText(String.format(getString(R.string.next_level_lack_time), userManager.getCreditToNextGrade()));
        ProgressBar bar = (ProgressBar) findViewById(R.id.mycenter_level_progressbar);
        // Both values are scaled by 100 and truncated, so fractional credit still moves the bar; a
        // grade end of 12.5 gives a max of 1250.
        int max = (int) (userManager.getGradeEnd() * 100.0);
        int progress = (int) (userManager.getUserCredit() * 100.0);
        bar.setMax(max);
        bar.setProgress(progress);

    }

    @Override
    public void onUserUpdated(boolean success) {
        // A failed update leaves the screen as it is.
        if (success) {
            runOnUiThread(new LevelRefreshTask(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        Intent intent ;
        switch (view.getId()) {
            case R.id.level_to_explain:
                intent = new Intent(this, InfoActivity.class);
                // These extras carry resource ids, not text.
                intent.putExtra("EXTRA_TITLE_RES", R.string.my_level_explain);
                intent.putExtra("EXTRA_TITLE_ARRAY_RES", R.array.user_level_items);
                intent.putExtra("EXTRA_CONTENT_ARRAY_RES", R.array.user_level_contents);
                startActivity(intent);
                break;

            case R.id.buy_vip:
                intent = new Intent(this, VipActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_center_my_level);
        userManager = UserGradeManager.getInstance(this);
        loadingView = findViewById(R.id.progress_bar_container);
        loadingView.setVisibility(View.GONE);
        findViewById(R.id.level_to_explain).setOnClickListener(this);
        findViewById(R.id.buy_vip).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The views are filled from the manager's current data before the listener is registered.
        refreshViews();
        userManager.addGradeListener(this);
        userManager.showGradeMedals((LinearLayout) findViewById(R.id.mycenter_level_vipview));
    }
}
