/*
 * Shows the user's available points and sends taps on four rows to other screens. onCreate wires
 * the four rows to onClick and fetches the shared UserGradeManager. onResume rewrites the points
 * text each time the screen comes back. onClick builds one Intent per row and starts it only when
 * a known row matched.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.UserGradeManager;
import com.zalnera.androidphone.ui.usercenter.task.TaskListActivity;

public class MyScoreActivity extends BaseActivity implements View.OnClickListener {

    private UserGradeManager loginManager;

    private TextView pointsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_score_layout);
        pointsView = (TextView) findViewById(R.id.available_points);
        findViewById(R.id.personal_points_exchange).setOnClickListener(this);
        findViewById(R.id.personal_points_task).setOnClickListener(this);
        findViewById(R.id.personal_points_income).setOnClickListener(this);
        findViewById(R.id.personal_score_rule).setOnClickListener(this);
        loginManager = UserGradeManager.getInstance(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only at creation, so points spent on the exchange screen
        // show up once the user comes back.
        pointsView.setText(loginManager.getAvailablePoints());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = null;
        switch (id) {
        // 积分对换
        case R.id.personal_points_exchange:
            intent = new Intent(this, UserCreditPointExchangeActivity.class);
            // The exchange screen receives the current points under the key "avilable_point",
            // spelled exactly as written here.
            intent.putExtra("avilable_point", loginManager.getAvailablePoints());
            break;

        // 积分任务
        case R.id.personal_points_task:
            intent = new Intent(this, TaskListActivity.class);
            break;

        // 积分明细
        case R.id.personal_points_income:
            intent = new Intent(this, UserCreditPointRecordActivity.class);
            break;
        // 积分规则
        case R.id.personal_score_rule:
            // InfoActivity gets no text, only resource ids: one for a title and two for parallel
            // string arrays of rule titles and rule contents.
            intent = new Intent(this, InfoActivity.class);
            intent.putExtra("EXTRA_TITLE_RES", R.string.title_info_score_rule);
            intent.putExtra("EXTRA_TITLE_ARRAY_RES", R.array.score_rule_items_title);
            intent.putExtra("EXTRA_CONTENT_ARRAY_RES", R.array.score_rule_items_content);
            break;
        default:
            break;
        }
        // The intent stays null for any view id outside the four cases, so an unknown click starts
        // nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }

}
