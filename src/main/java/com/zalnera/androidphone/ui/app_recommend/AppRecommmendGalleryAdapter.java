/*
 * Adapts a list of screenshot URLs to views. For each position it inflates
 * apprecommend_screenshot, or reuses a recycled view, and loads the URL into its AsyncImageView.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;

import java.util.ArrayList;

public class AppRecommmendGalleryAdapter extends BaseAdapter {
	private ArrayList<String> imageUrls;
	private LayoutInflater inflater;

	@Override
	public int getCount() {
		// A null URL list counts as empty.
		return imageUrls != null?imageUrls.size():0;
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item has id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
        // A recycled view is reused as it is, and only the image URL is bound again.
        if(view==null){
           view = inflater.inflate(R.layout.apprecommend_screenshot, null);
        }
        
        AsyncImageView imageView=(AsyncImageView) view.findViewById(R.id.icon);
        String url = imageUrls.get(position);
        imageView.display(url);
 
        
        return view;
	}

}
