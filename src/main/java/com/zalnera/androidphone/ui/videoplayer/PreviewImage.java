/*
 * Loads a panorama preview image for a video. loadPanorama builds the image URL from the video id,
 * grid and crop sizes, then hands it to the shared ImageLoader with a PreviewCropListener that
 * gets the grid, duration and crop width. Images are cached in memory and on disk and are not
 * scaled. While loading is set, repeat calls do nothing; this method clears the flag only when
 * setup throws.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jalvatia.v4.stream.Dimensions;

public class PreviewImage extends ImageView {
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.resetViewBeforeLoading()
	.cacheInMemory()
	.cacheOnDisc()
	.imageScaleType(ImageScaleType.NONE)
	.build();
	
	boolean loading;
	
	public PreviewImage(Context context) {
		this(context, null);
	}
	
	public PreviewImage(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PreviewImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.FIT_XY);
	}
	
	public void loadPanorama(long vid, long duration, Dimensions info, String contentType) {
		if (!loading) {
			try {
				loading = true;
				// The Dimensions fields are reused: right is columns, top is rows, left is crop
				// width and bottom is crop height.
				int xBlocks = info.right;
				int yBlocks = info.top;
				int cropWidth = info.left;
				int cropHeight = info.bottom;
				// Integer division. Example: duration 1,200,000 with a 10×10 grid and width 2
				// gives 1,200,000 / 200,000 = 6. A zero factor throws ArithmeticException, which
				// the catch below handles.
				long intervalInSeconds = duration / (xBlocks * yBlocks * cropWidth * 1000);
				String url = String.format("http://panoimage.example/%s/%d_%d_%dx%d_%d_%d.jpg", 
						TextUtils.isEmpty(contentType) ? "0" : contentType, vid, xBlocks, yBlocks, cropWidth, intervalInSeconds, cropHeight);
				PreviewCropListener pcl = new PreviewCropListener(this, xBlocks, yBlocks, duration, cropWidth);
				imageLoader.loadImage(url, options, pcl);
			} catch(Throwable t) {
				loading = false;
			}
		}
	}
}
