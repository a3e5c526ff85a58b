/*
 * Serves banner pages to the ViewPager from activity.galleryList, presenting an endless strip:
 * getCount reports Integer.MAX_VALUE and each virtual position maps onto a real item by modulo.
 * Each page is inflated fresh in instantiateItem and removed in destroyItem, and the page view
 * itself is the key object.
 */
package com.zalnera.vas.gamecenter.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.jalvatia.v4.util.ResourceUtil;

class BannerPagerAdapter extends PagerAdapter {

	final GCMainActivity activity;

	BannerPagerAdapter(GCMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added and returned as its key.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// endless paging; positions wrap around the banner list
		return activity.galleryList == null
				|| activity.galleryList.dataList == null
				|| activity.galleryList.dataList.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public int getItemPosition(Object object) {
		// Divides by the list size, so it relies on a non-empty banner list.
		return super.getItemPosition(object)
				% activity.galleryList.dataList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final View layout = activity.getLayoutInflater().inflate(
				ResourceUtil.getLayoutId("gc_main_gallery_item"), null);
		AsyncImageView image = (AsyncImageView) layout.findViewById(ResourceUtil
				.getViewId("gc_gallery_iv"));
		// Wraps the virtual position, e.g. position 5 with 3 banners shows item 2.
		final com.jalvatia.v4.gallery.GalleryItem item = activity.galleryList.dataList.get(position
				% activity.galleryList.dataList.size());
		image.display(item.image, ResourceUtil.getDrawableId("gc_gallery_default"));
		container.addView(layout);

		// Each page gets listeners bound to this adapter, and the click listener also gets the
		// banner item it shows.
		layout.setOnClickListener(new TaskClickListener(this, item));
		layout.setOnTouchListener(new TouchPauseListener(this));
		return layout;

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the inflated layout itself as the key.
		return view == object;
	}

}
