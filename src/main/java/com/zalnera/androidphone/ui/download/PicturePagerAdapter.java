/*
 * Pages through the picture URIs in the list it is given. Each page is a new ImageView made when
 * the pager asks for it and removed when the pager drops it.
 */
package com.zalnera.androidphone.ui.download;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One full-screen picture a page, loaded by the show activity's image loader.
 */
class PicturePagerAdapter extends PagerAdapter {
	final LocalResourcePictureShowActivity activity;
	final ArrayList<String> pictures;

	PicturePagerAdapter(LocalResourcePictureShowActivity activity, ArrayList<String> pictures) {
		this.activity = activity;
		this.pictures = pictures;
	}

	@Override
	public int getCount() {
		// The size is read on each call, so entries added to the list show up after
		// notifyDataSetChanged.
		return pictures.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		activity.imageLoader.displayImage(pictures.get(position), imageView, activity.displayOptions);
		// The ImageView is both the page's view and its key, which isViewFromObject and
		// destroyItem depend on.
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
