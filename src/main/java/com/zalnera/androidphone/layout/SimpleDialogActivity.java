package com.zalnera.androidphone.layout;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;

public class SimpleDialogActivity
  extends BaseActivity
{
  private TextView contentText;
  private View negativeButton;
  private View positiveButton;
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903529);
    this.positiveButton = findViewById(2131494727);
    this.negativeButton = findViewById(2131494726);
    this.contentText = ((TextView)findViewById(2131494724));
    String content = getIntent().getExtras().getString("content");
    if (content != null) {
      this.contentText.setText(content);
    }
    this.positiveButton.setOnClickListener(new DialogConfirmListener(this));
    this.negativeButton.setOnClickListener(new DialogCancelListener(this));
  }
}
