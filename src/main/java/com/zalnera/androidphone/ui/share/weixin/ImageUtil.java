/*
 * Turns share thumbnails into bytes. downloadBitmap fetches an image with HTTP GET and decodes it,
 * and returns null on a non-200 reply or on any exception. toPngBytes compresses a bitmap into PNG
 * bytes, or uses a bundled drawable when it is given null. The share tasks call the two in that
 * order, so a failed download still yields a thumbnail.
 */
package com.zalnera.androidphone.ui.share.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalnera.androidphone.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {
	
	protected static Bitmap downloadBitmap(String url) {
		InputStream in = null;
		Bitmap bitmap = null;
		HttpURLConnection connection = null;

		// Building a URL first makes a malformed address throw here; the catch below then leaves
		// bitmap null.
		try {
			// 通过URL创建一个对象，检查地址格式
			new URL(url);
			// 创建一个HTTP连接
			connection = (HttpURLConnection) com.jalvatia.v4.unicom.UrlHostFixer.openFixedConnection(url, null);
			// 以Get方式获取文件
			connection.setRequestMethod("GET");
			connection.setReadTimeout(6000);

			// 得到输入流
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = connection.getInputStream();
			} else {
				in = connection.getErrorStream();
				// The error stream is still assigned before returning null, so the finally block
				// closes it on this path too.
				return null;
			}

			// 得到图片
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The close has its own catch, so a null stream or a failing close is swallowed
				// and cannot replace the return value.
				in.close();
			} catch (Exception e) {
			}
			if (connection != null) {
				connection.disconnect();
			}
		}

		return bitmap;
	}
	
	public static byte[] toPngBytes(Context context,Bitmap bmp,boolean needRecycle){

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		if(bmp == null){
			bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.weixin_share);
		}
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling comes after compress has written the pixels into output. A caller passing true
		// must not use bmp afterwards, and the fallback drawable bitmap is freed the same way.
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
}
