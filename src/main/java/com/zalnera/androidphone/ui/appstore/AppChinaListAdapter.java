/*
 * List adapter for app rows. Each row shows the icon, name and description, a download button
 * whose label and action come from the app's current download task, and a row click that opens the
 * detail screen. setItems keeps the list by reference, so changes to it show after
 * notifyDataSetChanged.
 */
package com.zalnera.androidphone.ui.appstore;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.install.AppInstaller;
import com.jalvatia.v4.model.AppItem;
import com.jalvatia.v4.stream.DownloadItem;

import java.util.ArrayList;

public class AppChinaListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<AppItem> items;

	/**
	 * AppItemClickListener and AppChinaClickListener reach the context through this field.
	 */
	Context context;
	
	public AppChinaListAdapter(Context context ) {
		this.context = context;
		
		this.inflater = LayoutInflater.from(context);
	}

	private void bindItemClick(View view, AppItem item) {
		view.setOnClickListener(new AppItemClickListener(this, item));
	}
	
	/**
	 * Looks up the task keyed by the app id. With no task, or a control other than 3, the label
	 * stays at start-download. With control 3, the label is open-or-install when
	 * notificationPackage is installed, and go-on-install otherwise.
	 */
	private void bindDownloadButton(Button button, final AppItem item) {
		final DownloadItem appInfo = item.getAppInfo();
		final DownloadInfo downloadInfo = AppInstaller.findDownloadTaskByUrl(context, appInfo.getId());
		int text = R.string.detail_download_start;
		// control 3: download task already exists
		if (downloadInfo != null && downloadInfo.control == 3) {
			if (!TextUtils.isEmpty(downloadInfo.notificationPackage) && AppInstaller.isPackageInstalled(context, downloadInfo.notificationPackage)) {
				text = R.string.detail_open_or_install;
			} else {
				text = R.string.detail_go_on_install;
			}
		}
		button.setText(text);
		// The listener captures downloadInfo as found at bind time; a later state change takes
		// effect only when the row is bound again.
		button.setOnClickListener(new AppChinaClickListener(this, downloadInfo, appInfo));
	}

	public void setItems(ArrayList<AppItem> appItems) {
		this.items = appItems;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size(): 0;
	}

	@Override
	public Object getItem(int position) {
		
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		AppListViewHolder holder = null;
		
		// Only a fresh inflate looks up the child views; a recycled row reuses its tagged holder.
		if (view == null) {
			view = inflater.inflate(R.layout.appchina_list_item, null);
				
			holder = new AppListViewHolder(this);
			holder.icon = (AsyncImageView) view.findViewById(R.id.app_icon);
			holder.title = (TextView) view.findViewById(R.id.app_title);
			holder.subtitle = (TextView) view.findViewById(R.id.app_subtitle);
			holder.installButton = (Button) view.findViewById(R.id.app_button);
			
			view.setTag(holder);
		} 
		else {
			holder = (AppListViewHolder) view.getTag();
		}
		
		final AppItem item = (AppItem) getItem(position);
		// A null item returns the view without rebinding it.
		if (item == null ) {
			return view;
		}
		
		holder.icon.display(item.getIconUrl());
		holder.title.setText(item.getName());
		holder.subtitle.setText(item.getDescription());
		
		// The button is rebound on every getView, so scrolling refreshes its label from the
		// current download state.
		bindDownloadButton(holder.installButton, item);
		
		bindItemClick(view, item);
		
		return view;
	}

}
