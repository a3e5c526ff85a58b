/*
 * Shows a two-cell grid of local resource kinds, album then video, each with an icon and a title.
 * The order in which the maps are added fixes their grid positions, and ResourceItemClickListener
 * handles the taps.
 */
package com.zalnera.androidphone.ui.download;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalResourceActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_resource);
		final GridView gridView = (GridView) findViewById(R.id.gridview);

		ArrayList<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> map = new HashMap<String, Object>(); // 创建数据HashMap
		map.put("ItemImage", R.drawable.album); // 为HashMap添加相册图标
		map.put("ItemText", getString(R.string.local_album_title)); // 为HashMap添加相册标题
		datas.add(map);

		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.video);
		map.put("ItemText", getString(R.string.local_video_title));
		datas.add(map);

		// The from and to arrays pair up by index: "ItemImage" holds a drawable id set on the
		// image view, and "ItemText" holds the title set on the text view.
		SimpleAdapter adapter = new SimpleAdapter(this, datas,
				R.layout.local_resource_item, new String[] { "ItemImage",
						"ItemText" }, new int[] { R.id.item_list_img,
						R.id.item_list_title });
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ResourceItemClickListener(this));
	}
}
