/*
 * Activity showing a two-button dialog layout whose message comes from the content intent extra,
 * with confirm and cancel listeners that each receive this activity.
 */
package com.zalnera.androidphone.layout;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

public class SimpleDialogActivity
  extends BaseActivity
{
  private TextView contentText;
  private View negativeButton;
  private View positiveButton;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.simple_dialog_activity);
    this.positiveButton = findViewById(R.id.simple_dialog_confirm);
    this.negativeButton = findViewById(R.id.simple_dialog_cancel);
    this.contentText = ((TextView)findViewById(R.id.simple_dialog_content));
    // The intent must carry extras; when content is absent the layout's own text stays.
    String content = getIntent().getExtras().getString("content");
    if (content != null) {
      this.contentText.setText(content);
    }
    this.positiveButton.setOnClickListener(new DialogConfirmListener(this));
    this.negativeButton.setOnClickListener(new DialogCancelListener(this));
  }
}
