/*
 * Shows picture paths in a grid, loaded asynchronously through the shared ImageLoader. The
 * pictures list is shared with the adapter. It is filled by the scan that PictureScanHelper starts
 * in onCreate, together with a receiver for the picture-change action. Tapping a picture opens the
 * show screen with its position and the current render device id, which comes back when the result
 * code is 10. Back press or destroy stops the scan and the receiver once, guarded by scanStopped.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

import java.util.ArrayList;

public class LocalResourcePictureActivity extends BaseActivity{
	
	private GridView gridView;
	/**
	 * The same list instance is passed to the adapter, so entries added here appear after the next
	 * notifyDataSetChanged.
	 */
	public ArrayList<String> pictures = new ArrayList<String>();
	com.zalnera.androidphone.ui.download.LocalResourcePictureActivity.ImageAdapter imageAdapter;
	DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Id of the chosen render device, sent to the show screen and updated from its result.
	 */
	private String currentUdn = "";
	
	/**
	 * Static nested adapter that reaches the loader and display options through the activity it
	 * holds.
	 */
	static class ImageAdapter extends BaseAdapter {

		private ArrayList<String> pictures = new ArrayList<String>();

		final LocalResourcePictureActivity activity;

		public ImageAdapter(LocalResourcePictureActivity activity, ArrayList pictures) {
			this.activity = activity;
			this.pictures = pictures;
		}

		public void setPictures(ArrayList<String> pictures) {
			this.pictures = pictures;
			this.notifyDataSetChanged();
		}

		public int getCount() {
			return pictures.size();
		}

		public Object getItem(int position) {
			return pictures.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			PictureItemHolder holder;
			View view = convertView;
			if (view == null) {
				view = activity.getLayoutInflater().inflate(R.layout.picture_download_item, parent, false);
				holder = new PictureItemHolder(this);
				assert view != null;
				holder.imageView = (ImageView) view.findViewById(R.id.item_list_img);
				view.setTag(holder);
			} else {
				holder = (PictureItemHolder) view.getTag();
			}
			
			// The placeholder is set first so a recycled cell does not show the old picture while
			// the new one loads.
			holder.imageView.setImageResource(R.drawable.download_photo_selector);
			
			activity.imageLoader.displayImage(pictures.get(position), holder.imageView, activity.displayOptions, new ImageLoadingListener2(this));
			return view;
		}
	}
	
	void startShowActivity(int position) {
		Intent intent = new Intent(this, LocalResourcePictureShowActivity.class);
		intent.putExtra("position", position);
		
		intent.putExtra("udn", currentUdn);
		
		// Request code 10 is used here; onActivityResult checks the result code for 10.
		startActivityForResult(intent, 10);
	}
	
	private BroadcastReceiver pictureChangeReceiver = new PictureChangeReceiver(this);
	
	/**
	 * Passing true registers the receiver and logs a registration failure. Passing false
	 * unregisters it.
	 */
	public void setPictureReceiverEnabled(boolean enabled) {
		if (enabled) {
			try {
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction("com.zalnera.androidphone.gnb.ui.download.PICTURE_CHANGE");
				registerReceiver(pictureChangeReceiver, intentFilter);
			} catch (IllegalArgumentException e) {
				AppLog.error("e.getMessage:" + e.getMessage());
			}
		}
		else
			unregisterReceiver(pictureChangeReceiver);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (10 == resultCode) {
			// The device id returned by the show screen becomes the one sent with the next
			// picture.
			currentUdn = data.getStringExtra("udn");
			AppLog.debug("onActivityResult currentudn=" + currentUdn);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Stops the receiver and scan here and sets scanStopped, so onDestroy does not repeat the
	 * teardown.
	 */
	public void onBackPressed() {
		setPictureReceiverEnabled(false);
		PictureScanHelper.reset();
		PictureScanHelper.stopScan(this);
		scanStopped = true;
		
		
		super.onBackPressed();
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_local_resource_picture);
		gridView = (GridView) findViewById(R.id.local_picture_gridview);
		AppLog.debug("START");
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving decoded bitmap
		// memory.
		displayOptions = (new DisplayImageOptions.Builder()).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageAdapter = new ImageAdapter(this, pictures);
		gridView.setAdapter(imageAdapter);
		
		// Resets the helper before starting, so the scan begins from a fresh state.
		PictureScanHelper.reset();
		PictureScanHelper.startScan(this);
		
		gridView.setOnItemClickListener(new PictureItemClickListener(this));
		
		setPictureReceiverEnabled(true);
	}
	
	private boolean scanStopped = false;
	
	/**
	 * Tears down only if back press has not already done so.
	 */
	protected void onDestroy() {
		if (!scanStopped) {
			scanStopped = true;
			setPictureReceiverEnabled(false);
			PictureScanHelper.reset();
			PictureScanHelper.stopScan(this);
		}
		super.onDestroy();
	}


}
