/*
 * Lets the user edit the download storage directory. The input starts with DownloadConfig's
 * current directory and can be reset to the default or filled from FileExplorerActivity. OK checks
 * the path before saving it to DownloadConfig and returning RESULT_OK. Any failed check shows a
 * toast and keeps the screen open.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.gnb.R;

import java.io.File;

public class ChangeDirectoryActivity extends BaseActivity implements View.OnClickListener {
    private EditText pathInput;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            // Request code 0 is the FileExplorerActivity launch below, which returns the chosen
            // directory in the "path" extra.
            if (0 == requestCode) {
                String path = data.getStringExtra("path");
                if (null != pathInput) {
                    pathInput.setText(path);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_default:
                pathInput.setText(DownloadConfig.DEFAULT_DIRECTORY);
                break;
            case R.id.btn_choice:
                Intent intent = new Intent(this, FileExplorerActivity.class);
                // The current input, trimmed, becomes the explorer's starting root.
                intent.putExtra("root", pathInput.getText().toString().trim());
                startActivityForResult(intent, 0);
                break;
            case R.id.ok:
                String path = pathInput.getText().toString().trim();
                if (TextUtils.isEmpty(path)) {
                    Toast.makeText(this, "空", Toast.LENGTH_SHORT).show();
                } else {
                    File file = new File(path);
                    // A missing path is created with all its parents. If creation fails, break
                    // leaves the switch and the screen stays open.
                    if (!file.exists()) {
                        if (!file.mkdirs()) {
                            Toast.makeText(this, "目录不存在", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    // Checked after creation, so a path that already exists as a regular file is
                    // rejected here.
                    if (!file.isDirectory()) {
                        Toast.makeText(this, "不是目录", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (!FileExplorerActivity.isWritableDirectory(path)) {
                        Toast.makeText(this, "目录不可写", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Reached only after every check passes. For example, an empty input stops at
                    // the first toast and nothing is saved.
                    DownloadConfig downloadConfig = DownloadConfig.getInstance(this);
                    downloadConfig.setStorageDirectory(path);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_directory);

        pathInput = (EditText) findViewById(R.id.path);
        DownloadConfig downloadConfig = DownloadConfig.getInstance(this);
        pathInput.setText(downloadConfig.getStorageDirectory());

        findViewById(R.id.btn_default).setOnClickListener(this);
        findViewById(R.id.btn_choice).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }
}
