/*
 * Shows a message passed in by Intent. On creation it reads a title, a text and optional thumbnail
 * bytes from the extras and displays them in an AlertDialog.
 */
package com.zalnera.androidphone.ui.share.weixin;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.zalnera.android.util.BaseActivity;

public class ShowFromWXActivity extends BaseActivity{

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showWeixinMessage();
	}
	
	private void showWeixinMessage(){
		String title =  getIntent().getStringExtra("showmsg_title");
		String content =  getIntent().getStringExtra("showmsg_message");
		byte buffer[] = getIntent().getByteArrayExtra("showmsg_thumb_data");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(content);
		// The image view is added only for a non-null, non-empty buffer; otherwise the dialog has
		// just the title and the text.
		if (buffer != null && buffer.length > 0) {
			ImageView imageView = new ImageView(this);
			Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
			imageView.setImageBitmap(bitmap);
			builder.setView(imageView);
		}
		builder.show();
	}

}
