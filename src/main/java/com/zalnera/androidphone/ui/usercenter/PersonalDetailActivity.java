/*
 * Shows and edits the signed-in user's profile: avatar, nickname, level, area, career, register
 * date, bindings and a numbered list of pending reward tasks. onCreate fetches the input method
 * service before initViews and initValues fill the views from UserPrefs. onResume then starts a
 * background PersonalDetailLoader and redraws the task list and bind rows. Edits go through picker
 * dialogs, a nickname edit mode toggled by lockNickName and unlockNickName, and child activities.
 * Results from those activities reach onActivityResult, which drops finished tasks from
 * tasksHashSet so the next onResume hides them.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.AccountApi;
import com.zalnera.androidphone.ui.login.BoundMailActivity;
import com.zalnera.androidphone.ui.login.BoundPhoneActivity;
import com.zalnera.androidphone.ui.usercenter.my_privilege.MyPrivilegeActivity;
import com.zalnera.androidphone.ui.usercenter.revisepwd.ResertPasswordActivity;
import com.zalnera.androidphone.ui.usercenter.task.TaskHelper;
import com.jalvatia.v4.login2.UserPrefs;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 个人资料Activity
 */
public class PersonalDetailActivity extends BaseActivity implements View.OnClickListener {

    AsyncImageView ivAvatar;// 头像
    /**
     * Its visibility doubles as the busy flag for avatar picking: getUserImage refuses to start
     * while it is visible, and onActivityResult hides it when no picture came back.
     */
    View loadingView;// 头像正在加载
    private TextView sexTv;// 性别
    EditText nickNameTv;// 昵称
    TextView areaTv;// 所在地区
    TextView careerTv;// 职业
    TextView addressTv;// 居住地址
    TextView birthTv;// 生日
    TextView mailText;// 绑定的邮箱
    TextView phoneText;// 绑定的手机

    private TextView saveNicknameEdit;// 昵称 右边保存按钮
    private InputMethodManager inputMethodManager;

    TextView myScore;// 我的积分
    private TextView userNameTv;
    private TextView exitTv;

    private TextView registerDateText;

    private View passwordRV;
    View bindMailRV;
    View bindPhoneRV;

    private ImageView vipStatusIv;

    private ImageView editIconIv;
    ImageView bindMailIv;
    ImageView bindPhoneIv;

    /**
     * The bind rows and bind task lines open their screens only while these flags are false.
     */
    boolean isBindPhone;
    boolean isBindMail;

    // 头像任务
    TextView task0;
    // 密码任务
    private TextView task1;
    // 昵称任务
    TextView task2;
    // 完善资料任务
    TextView task3;
    TextView task4;
    TextView task5;
    // 绑定邮箱任务
    private TextView task6;
    // 绑定手机任务
    private TextView task7;

    /**
     * Holds the score shown when initValues takes it from the launching Intent.
     */
    int money;

    /**
     * Task ids still open for this user, built once from the Intent's "Task_Extral" list. Null
     * means no list was passed, and every task line checked against it is hidden.
     */
    HashSet<String> tasksHashSet = null;
    int onceLoad = 0;

    Handler handler = new PersonalDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_personal_info_new);
        // This must come before initValues, because lockNickName, called from there, hides the
        // soft keyboard through this manager.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        initValues();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tasksHashSet != null && !tasksHashSet.isEmpty()) {
            tasksHashSet.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loader runs off the main thread. The two calls after it use whatever UserPrefs and
        // tasksHashSet hold now, including removals made by onActivityResult, which Android
        // delivers before onResume.
        BackgroundExecutor.submit(new PersonalDetailLoader(this));
        updateTaskList();
        updateUIListHide();
    }

    private void initViews() {
        userNameTv = (TextView) findViewById(R.id.username);
        userNameTv.setSelected(true);

        saveNicknameEdit = (TextView) findViewById(R.id.shimming_text_btn);
        // The save button stays hidden until a nickname tap switches to edit mode. Its visibility
        // is also the edit-mode check in onClick.
        saveNicknameEdit.setVisibility(View.GONE);
        saveNicknameEdit.setOnClickListener(this);

        myScore = (TextView) findViewById(R.id.personal_score);

        findViewById(R.id.scoreInfo).setOnClickListener(this);
        findViewById(R.id.charge_vip).setOnClickListener(this);

        vipStatusIv = (ImageView) findViewById(R.id.vip_status_iv);
        // The badge starts visible; updateLevel, called from initValues, hides it again for level
        // 0.
        vipStatusIv.setVisibility(View.VISIBLE);
        exitTv = (TextView) findViewById(R.id.userName_deteil_exited);
        exitTv.setOnClickListener(this);
        ivAvatar = (AsyncImageView) findViewById(R.id.iv_img_userName);
        ivAvatar.setOnClickListener(this);
        editIconIv = (ImageView) findViewById(R.id.edit_icon);
        bindMailIv = (ImageView) findViewById(R.id.bind_mail_arrow);
        bindPhoneIv = (ImageView) findViewById(R.id.bind_phone_arrow);

        loadingView = findViewById(R.id.loading_view);

        findViewById(R.id.task_photo).setOnClickListener(this);
        passwordRV = findViewById(R.id.password_revise_rl);
        passwordRV.setOnClickListener(this);

        findViewById(R.id.task_userName).setOnClickListener(this);
        findViewById(R.id.task_sex).setOnClickListener(this);
        findViewById(R.id.task_three_item).setOnClickListener(this);
        findViewById(R.id.task_signature).setOnClickListener(this);

        bindMailRV = findViewById(R.id.bind_mail_rl);
        bindMailRV.setOnClickListener(this);

        bindPhoneRV = findViewById(R.id.bind_phone_rl);
        bindPhoneRV.setOnClickListener(this);

        nickNameTv = (EditText) findViewById(R.id.tv_surName);
        nickNameTv.setOnClickListener(this);

        sexTv = (TextView) findViewById(R.id.tv_user_sex);

        areaTv = (TextView) findViewById(R.id.tv_user_address);

        careerTv = (TextView) findViewById(R.id.tv_career);

        addressTv = (TextView) findViewById(R.id.tv_live_address);

        birthTv = (TextView) findViewById(R.id.tv_birth);

        mailText = (TextView) findViewById(R.id.tv_email);

        phoneText = (TextView) findViewById(R.id.tv_phone);

        // The eight task lines are clickable and share handlers with the matching profile rows in
        // onClick. For example, task0 opens the avatar picker just as the avatar does.
        task0 = (TextView) findViewById(R.id.tv_task_item01);
        task0.setOnClickListener(this);
        task1 = (TextView) findViewById(R.id.tv_task_item02);
        task1.setOnClickListener(this);
        task2 = (TextView) findViewById(R.id.tv_task_item03);
        task2.setOnClickListener(this);
        task3 = (TextView) findViewById(R.id.tv_task_item04);
        task3.setOnClickListener(this);
        task4 = (TextView) findViewById(R.id.tv_task_item05);
        task4.setOnClickListener(this);
        task5 = (TextView) findViewById(R.id.tv_task_item06);
        task5.setOnClickListener(this);
        task6 = (TextView) findViewById(R.id.tv_task_item07);
        task6.setOnClickListener(this);
        task7 = (TextView) findViewById(R.id.tv_task_item08);
        task7.setOnClickListener(this);

        registerDateText = (TextView) findViewById(R.id.register_date);

    }

    private void initValues() {
        // updateLevel writes sexTv and vipStatusIv, so initViews has to have run first.
        updateLevel();
        String head = UserPrefs.getFaceUrl(this);
        // The avatar URL is shown only when it is set and differs from one fixed default face
        // address. An empty value or that address falls back to the bundled default drawable.
        if (!TextUtils.isEmpty(head) && !"http://face.passport.example/ppface.jpg".equals(head)) {
            ivAvatar.display(head);
        } else {
            ivAvatar.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar_chaping));
        }
        // The header name and the editable nickname are separate. The header falls back to other
        // names, while the edit field shows a hint string when no nickname is stored.
        switchNickNameOrUserName();
        String uName = UserPrefs.getNickname(this);
        if (!TextUtils.isEmpty(uName)) {
            nickNameTv.setText(uName);
        } else {
            nickNameTv.setText(R.string.info_nickname_mhint);
        }
        // The nickname field starts read-only; only a tap handled in onClick reaches
        // unlockNickName.
        lockNickName();
        String userPro = UserPrefs.getProvince(this);
        String userCity = UserPrefs.getCity(this);

        if (!TextUtils.isEmpty(userPro) && !TextUtils.isEmpty(userCity)) {
            // Province and city are joined with no separator. If either is empty, the area shows
            // the same fallback string used for career below.
            areaTv.setText(userPro + userCity);
        } else {
            areaTv.setText(R.string.string_personal_info_occupation);
        }
        String career = UserPrefs.getCareer(this);
        if (!TextUtils.isEmpty(career)) {
            careerTv.setText(career);
        } else {
            careerTv.setText(R.string.string_personal_info_occupation);
        }
        // The presence of the "score" extra picks this branch, but the value is read from the
        // "money" extra, giving 0 when that extra is absent.
        if (getIntent().hasExtra("score")) {// 如果用户进入这个界面，没有更新积分，则使用传递参数更新积分；
            money = getIntent().getIntExtra("money", 0);
            myScore.setText("" + money);
        } else {
            // 同步
            loadingGraderScore();
        }
        String date = UserPrefs.getRegisterDate(this);
        if (!TextUtils.isEmpty(date)) {
            // Keeps only the date part of a stored "yyyy-MM-dd HH:mm:ss" value; an empty stored
            // value leaves the text blank.
            registerDateText.setText(DateUtils3.convertDateFormat(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        } else {
            registerDateText.setText("");
        }
    }

    final void loadingGraderScore() {
        new PointsRequestCallback(this, this).requestSync();
    }

    final void switchNickNameOrUserName() {

        // The header name is chosen in this order: the stored nickname, then the third-party
        // nickname but only for third-party logins, then the account username.
        if(!TextUtils.isEmpty(UserPrefs.getNickname(this))){
            userNameTv.setText(UserPrefs.getNickname(this));
        } else if (UserPrefs.isThirdPartyLogin(this) && !TextUtils.isEmpty(UserPrefs.getThirdPartyNickname(this))) {
            userNameTv.setText(UserPrefs.getThirdPartyNickname(this));
        } else {
            userNameTv.setText(UserPrefs.getUsername(this));
        }
    }

    private void updateUIListHide() {
        // Third-party accounts get no email, phone or password rows, and their separator lines go
        // too. Every call sets all seven views, so a change of login type shows on the next
        // onResume.
        if (UserPrefs.isThirdPartyLogin(this)) {
            bindMailRV.setVisibility(View.GONE);
            findViewById(R.id.bind_email_line).setVisibility(View.GONE);
            bindPhoneRV.setVisibility(View.GONE);
            findViewById(R.id.bind_phone_line).setVisibility(View.GONE);
            findViewById(R.id.union_line).setVisibility(View.GONE);
            passwordRV.setVisibility(View.GONE);
            findViewById(R.id.password_revise_line).setVisibility(View.GONE);

        } else {
            bindMailRV.setVisibility(View.VISIBLE);
            findViewById(R.id.bind_email_line).setVisibility(View.VISIBLE);
            bindPhoneRV.setVisibility(View.VISIBLE);
            findViewById(R.id.bind_phone_line).setVisibility(View.VISIBLE);
            findViewById(R.id.union_line).setVisibility(View.VISIBLE);
            passwordRV.setVisibility(View.VISIBLE);
            findViewById(R.id.password_revise_line).setVisibility(View.VISIBLE);
        }

    }

    private void showGenderDialog() {
        // Each picker dialog gets a listener holding this activity so the choice can be written
        // back. The three show methods differ only in the dialog and listener classes they create.
        AddressPickerView dialog = new AddressPickerView(this);
        dialog.setListener(new AvatarOptionListener(this));
        dialog.show();
    }

    private void showAddressDialog() {
        RegionPickerView dialog = new RegionPickerView(this);
        dialog.setListener(new NicknameChangeListener(this));
        dialog.show();
    }

    private void showDateDlg() {
        BirthdayPicker dialog = new BirthdayPicker(this);
        dialog.setListener(new BirthdayChangeListener(this));
        dialog.show();
    }

    /**
     * 锁定昵称输入框
     */
    private void lockNickName() {
        // This replaces the 20-character LengthFilter set by unlockNickName. With focus, cursor,
        // background and padding removed, the EditText looks like plain text.
        nickNameTv.setFilters(new InputFilter[] { new SpannedPassthroughFilter(this) });
        nickNameTv.setCursorVisible(false);
        nickNameTv.clearFocus();
        nickNameTv.setFocusable(false);
        nickNameTv.setFocusableInTouchMode(false);
        inputMethodManager.hideSoftInputFromWindow(nickNameTv.getWindowToken(), 0);
        nickNameTv.setBackgroundDrawable(null);
        nickNameTv.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams editLp = (LinearLayout.LayoutParams) nickNameTv.getLayoutParams();
        // Weight 0 gives the field no share of spare row width. unlockNickName sets 100 so the
        // field takes the spare width while editing.
        editLp.weight = 0;
    }

    /**
     * 释放昵称输入框
     */
    private void unlockNickName() {
        // New input is capped at 20 characters while typing; text already in the field is not cut.
        nickNameTv.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        nickNameTv.setFocusable(true);
        nickNameTv.setFocusableInTouchMode(true);
        nickNameTv.requestFocus();
        nickNameTv.setCursorVisible(true);
        if (!TextUtils.isEmpty(nickNameTv.getText().toString())) {
            // Puts the cursor after the last character so typing appends.
            nickNameTv.setSelection(nickNameTv.getText().toString().length());
        }
        inputMethodManager.showSoftInput(nickNameTv, 0);
        nickNameTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_nickname));
        nickNameTv.setPadding(10, 5, 10, 5);
        LinearLayout.LayoutParams editLp = (LinearLayout.LayoutParams) nickNameTv.getLayoutParams();
        editLp.weight = 100;
    }

    /**
     * 保存昵称
     */
    private void saveNickName() {
        String nick = UserPrefs.getNickname(getApplicationContext());
        String name = nickNameTv.getText().toString();
        // An unchanged nickname needs no request and just leaves edit mode. Any difference,
        // including an empty field, is sent by NicknameSubmitTask on a background thread.
        if (name.equals(nick)) {
            cancelSaveNickName();
        } else {
            BackgroundExecutor.submit(new NicknameSubmitTask(this));
        }
    }

    /**
     * 取消保存昵称
     */
    final void cancelSaveNickName() {
        saveNicknameEdit.setVisibility(View.GONE);
        editIconIv.setVisibility(View.VISIBLE);
        // An emptied field gets the hint string back, so the read-only view never shows blank.
        if (TextUtils.isEmpty(nickNameTv.getText().toString())) {
            nickNameTv.setText(R.string.info_nickname_mhint);
        }
        lockNickName();
    }

    /**
     * 获取头像
     */
    private void getUserImage() {
        // A visible loading view means a pick or upload is in progress, so repeated taps are
        // ignored.
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            loadingView.setVisibility(View.VISIBLE);
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // Asks the picker for a square 1:1 crop scaled to 120 by 120 pixels, returned as a
            // Bitmap in the result's "data" extra. onActivityResult reads it under the same
            // request code.
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 120);
            intent.putExtra("outputY", 120);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 34951);
        }
    }

    final void updateLevel() {
        // The value from UserPrefs.getGender indexes the level string array, so it must lie within
        // that array's bounds. Value 0 hides the badge, and 1 and 2 pick the two badge images. Any
        // other in-range value keeps the badge as it was.
        int level = UserPrefs.getGender(this);
        sexTv.setText(getResources().getStringArray(R.array.my_personal_info_user_level)[level]);
        switch (level) {
        case 0:
            vipStatusIv.setVisibility(View.GONE);
            vipStatusIv.setImageDrawable(null);
            break;
        case 1:
            vipStatusIv.setVisibility(View.VISIBLE);
            vipStatusIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_vip_center_vip));
            break;
        case 2:
            vipStatusIv.setVisibility(View.VISIBLE);
            vipStatusIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_vip_center_pvip));
            break;

        default:
            break;
        }
    }

    /**
     * 更新个人任务列表
     */
    private void updateTaskList() {
        // The set is built only on the first call that finds a "Task_Extral" extra. Later calls
        // reuse it, so removals made in onActivityResult persist across resumes.
        if (tasksHashSet == null && getIntent() != null && getIntent().hasExtra("Task_Extral")) {
            ArrayList<String> tasks = getIntent().getStringArrayListExtra("Task_Extral");
            tasksHashSet = new HashSet<String>();
            for (String task : tasks) {
                tasksHashSet.add(task);
            }
        }
        // Numbers go only to lines made visible, in the order checked here. For example, with
        // CHANGE_FACE, BIND_MAIL and CHANGE_PWD open, task0 reads 1, task6 reads 2 and task1 reads
        // 3.
        int index = 1;
        if (tasksHashSet != null && tasksHashSet.contains("CHANGE_FACE")) {// 更改头像
            task0.setVisibility(View.VISIBLE);
            task0.setText(getString(R.string.task_list_item_no) + index++ + ":"
                    + getString(R.string.task_list_item_first_view));
        } else {
            task0.setVisibility(View.GONE);
        }

        if (tasksHashSet != null && tasksHashSet.contains("CHANGE_NICKNAME")) {// 更改昵称
            task2.setVisibility(View.VISIBLE);
            task2.setText(getString(R.string.task_list_item_no) + index++ + ":"
                    + getString(R.string.task_list_item_second_view));
        } else {
            task2.setVisibility(View.GONE);
        }

        // Profile completion is split into three lines, one per missing piece: gender 0, an empty
        // province or city, an empty career. Without PERFECT_INFO these three lines are not
        // touched and keep their current visibility.
        if (tasksHashSet != null && tasksHashSet.contains("PERFECT_INFO")) {// 完善资料
            int gender = UserPrefs.getGender(this);
            String province = UserPrefs.getProvince(this);
            String city = UserPrefs.getCity(this);
            String career = UserPrefs.getCareer(this);
            if (gender == 0) {
                task3.setVisibility(View.VISIBLE);
                task3.setText(getString(R.string.task_list_item_no) + index++ + ":"
                        + getString(R.string.task_list_item_third_view));
            } else {
                task3.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                task4.setVisibility(View.VISIBLE);
                task4.setText(getString(R.string.task_list_item_no) + index++ + ":"
                        + getString(R.string.task_list_item_third_view));
            } else {
                task4.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(career)) {
                task5.setVisibility(View.VISIBLE);
                task5.setText(getString(R.string.task_list_item_no) + index++ + ":"
                        + getString(R.string.task_list_item_third_view));
            } else {
                task5.setVisibility(View.GONE);
            }
        }

        // 绑定邮箱 && 非第三方登录
        if (tasksHashSet != null && tasksHashSet.contains("BIND_MAIL") && !UserPrefs.isThirdPartyLogin(this)) {
            task6.setVisibility(View.VISIBLE);
            task6.setText(getString(R.string.task_list_item_no) + index++ + ":"
                    + getString(R.string.task_list_item_six_view));
        } else {
            task6.setVisibility(View.GONE);
        }

        if (tasksHashSet != null && tasksHashSet.contains("BIND_PHONE") && !UserPrefs.isThirdPartyLogin(this)) {// 绑定手机
            task7.setVisibility(View.VISIBLE);
            task7.setText(getString(R.string.task_list_item_no) + index++ + ":"
                    + getString(R.string.task_list_item_seve_view));
        } else {
            task7.setVisibility(View.GONE);
        }

        // The password task is checked last, so it gets the highest number among the visible lines
        // even though it uses task1.
        if (tasksHashSet != null && tasksHashSet.contains("CHANGE_PWD")) {// 更改密码
            task1.setVisibility(View.VISIBLE);
            task1.setText(getString(R.string.task_list_item_no) + index++ + ":"
                    + getString(R.string.task_list_item_five_view));
        } else {
            task1.setVisibility(View.GONE);
        }
    }

    /**
     * 若任务在列表中，则提交该任务
     * 
     * @param taskId
     */
    void rewardTask(final String taskId) {
        // Ids not in the open set are ignored, so a task is submitted only while it is still
        // pending. FriendRemoveCallback receives the id along with this activity.
        if (tasksHashSet != null && tasksHashSet.contains(taskId)) {
            TaskHelper.runInBackground(this, taskId, new FriendRemoveCallback(this, taskId));
        }
    }

    final boolean isProfileComplete() {
        int gender = UserPrefs.getGender(this);
        String province = UserPrefs.getProvince(this);
        String city = UserPrefs.getCity(this);
        String career = UserPrefs.getCareer(this);
        // True only when gender is positive and province, city and career are all non-empty; these
        // are the same checks that show task3 to task5.
        return (gender > 0) && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(career);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the avatar result, a returned Bitmap is uploaded in the background. A cancel,
        // missing data or missing bitmap just hides the loading view, so getUserImage can be used
        // again.
        if (34951 == requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                if (bitmap != null) {
                    // 图像上传
                    BackgroundExecutor.submit(new AvatarUploadTask(this, bitmap));
                } else {
                    loadingView.setVisibility(View.GONE);
                }
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }
        // The password, mail and phone screens report completion with an "isDone" extra. Only then
        // is the matching task removed, so updateTaskList in the following onResume hides its
        // line.
        if (34950 == requestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getBooleanExtra("isDone", false) && tasksHashSet != null
                        && tasksHashSet.contains("CHANGE_PWD")) {
                    tasksHashSet.remove("CHANGE_PWD");
                }
            }
        }

        if (34949 == requestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getBooleanExtra("isDone", false) && tasksHashSet != null
                        && tasksHashSet.contains("BIND_MAIL")) {
                    tasksHashSet.remove("BIND_MAIL");
                }
            }
        }

        if (34948 == requestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getBooleanExtra("isDone", false) && tasksHashSet != null
                        && tasksHashSet.contains("BIND_PHONE")) {
                    tasksHashSet.remove("BIND_PHONE");
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // A focusable nickname field means edit mode, so back leaves edit mode instead of closing
        // the screen.
        if(!nickNameTv.isFocusable()){
            super.onBackPressed();
        }else{
            cancelSaveNickName();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
        case R.id.task_photo:
        case R.id.iv_img_userName:
        case R.id.tv_task_item01:
            getUserImage();
            break;

        case R.id.task_userName:
        case R.id.tv_task_item03:
        case R.id.tv_surName:
            // Enters edit mode only when not already editing, so taps while typing do not reset
            // the field.
            if (saveNicknameEdit.getVisibility() == View.GONE) {
                saveNicknameEdit.setVisibility(View.VISIBLE);
                editIconIv.setVisibility(View.GONE);
                unlockNickName();

                // With no stored nickname the field holds the hint string, which is cleared here
                // so the user does not edit the hint.
                if (TextUtils.isEmpty(UserPrefs.getNickname(this))) {
                    nickNameTv.setText("");
                }
            }
            break;

        case R.id.shimming_text_btn:
            saveNickName();
            break;

        case R.id.task_sex:
        case R.id.tv_task_item04:
            showGenderDialog();
            break;

        case R.id.task_three_item:
        case R.id.tv_task_item05:
            showAddressDialog();
            break;

        case R.id.task_signature:
        case R.id.tv_task_item06:
            showDateDlg();
            break;

        case R.id.bind_mail_rl:
        case R.id.tv_task_item07:
            if (!isBindMail) {
                // The request codes used here are the ones matched in onActivityResult to drop the
                // bind task.
                startActivityForResult(new Intent(this, BoundMailActivity.class), 34949);
            }
            break;

        case R.id.bind_phone_rl:
        case R.id.tv_task_item08:
            if (!isBindPhone) {
                startActivityForResult(new Intent(this, BoundPhoneActivity.class), 34948);
            }
            break;

        case R.id.password_revise_rl:
        case R.id.tv_task_item02:
            startActivityForResult(new Intent(this, ResertPasswordActivity.class), 34950);
            break;

        case R.id.charge_vip:
            startActivity(new Intent(this, VipActivity.class));
            break;

        case R.id.scoreInfo:
            Intent intent = new Intent(this, MyPrivilegeActivity.class);
            Bundle bundle = new Bundle();
            // MyPrivilegeActivity gets the value 1 under "MyPrivilegeActivity_Intent_Key" in an
            // extras bundle.
            bundle.putInt("MyPrivilegeActivity_Intent_Key", 1);
            intent.putExtras(bundle);
            startActivity(intent);
            break;

        case R.id.userName_deteil_exited:
            // The account is logged out before the broadcast is sent, and the screen closes last.
            AccountApi.logout(this);
            sendBroadcast(new Intent("android.intent.action.logout"));// 发送广播，让页面在登入与未登入及时更新
            finish();
            break;

        default:
            break;
        }

    }
}
