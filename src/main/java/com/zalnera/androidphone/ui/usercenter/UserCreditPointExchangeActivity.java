/*
 * Screen for exchanging points. It shows the balance passed in the intent and lists fixed day
 * options through LevelDayAdapter. Each exchange is confirmed in a dialog and then runs as a
 * background RemoteTask whose listener is ExchangeCallback. User updates trigger
 * ExchangeRefreshTask on the UI thread.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.cloud.remote.RemoteTask;
import com.zalnera.androidphone.ui.login.LoginListener;
import com.zalnera.androidphone.ui.login.UserGradeManager;

/**
 * 积分兑换Activity
 */
public class UserCreditPointExchangeActivity extends BaseActivity implements LoginListener {

    /**
     * Multiplier for the confirmation text: the second format value is points times this, so 7
     * gives 210.
     */
    static int pointsPerDay = 30;

    /**
     * Fixed options handed to a new LevelDayAdapter on each resume.
     */
    static int[] dayOptions = new int[]{
            1,
            7,
            30,
            186,
            365
    };

    private ListView listView;

    private LevelDayAdapter adapter;

    int availablePoints;

    UserGradeManager userManager;

    Handler handler = new ExchangeHandler(this);

    View loadingView;

    TextView pointsView;

    void showConfirmDialog(int points) {
        // ExchangeDialogListener receives the same points value shown in the message, so
        // confirming acts on exactly what was displayed.
        new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.credit_exchange_confirm, points, points * pointsPerDay))
                .setPositiveButton(R.string.confirm, new ExchangeDialogListener(this,points)).setNegativeButton(R.string.cancel, new CancelDialogListener(this))
                .create().show();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.preference_items_container);
        pointsView = (TextView) findViewById(R.id.v4_user_total_points);
        loadingView = findViewById(R.id.progress_bar_container);
        loadingView.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            // The extra must be present and hold a decimal integer; a missing or non-numeric value
            // makes parseInt throw NumberFormatException.
            availablePoints = Integer.parseInt(intent.getStringExtra("avilable_point"));
            pointsView.setText(availablePoints + "");
        }
    }

    public void exchange(String points) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // Without a network only a toast is shown, and the loading view stays hidden.
            Toast.makeText(this, getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
        } else {
            // The loading view is shown before the task is submitted; this method does not hide it
            // again.
            loadingView.setVisibility(View.VISIBLE);
            RemoteTask task = new RemoteTask("");
            task.setListener(new ExchangeCallback(this,points));
            BackgroundExecutor.submit(task);
        }
    }

    @Override
    public void onUserUpdated(boolean success) {
        // Posting through pointsView runs ExchangeRefreshTask on the UI thread, whichever thread
        // delivers this callback.
        pointsView.post(new ExchangeRefreshTask(this));
    }

    public void refreshAdapter() {
        adapter = new LevelDayAdapter(this, this, dayOptions);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter_point_preference);
        userManager = UserGradeManager.getInstance(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume rather than only once in onCreate.
        refreshAdapter();
    }
}
