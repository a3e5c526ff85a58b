/*
 * Lists local videos lasting at least 5000 milliseconds so the user can pick some for cloud
 * upload. onCreate registers broadcast receivers, picks the MediaMetadata provider or the platform
 * MediaStore from AppConfig, and requests a media scan. It then queries once into items and hands
 * that list to CloudLocalListAdapter. upload reads the adapter's selection and either starts a
 * background upload and opens the queue screen or opens CloudManageActivity, finishing this
 * activity either way. onDestroy unregisters the receivers and closes the cursor.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.ppmedia.provider.MediaMetadata;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.ListUtils;
import com.zalnera.android.util.AsyncLoader;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.cloud.NetworkGuard;
import com.zalnera.androidphone.ui.cloud.remote.CloudManageActivity;
import com.zalnera.androidphone.ui.cloud.v2.CloudUploadUtil;
import com.zalnera.androidphone.utils.ActivityNavigator;
import com.zalnera.androidphone.utils.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudLocalListActivity extends Activity {

    Context context;

    Activity activity;
    
    private ListView listView;
    View loadingView;
    TextView emptyView;
    CloudLocalListAdapter adapter;
    Cursor cursor;

    private Button uploadButton;

    private TextView titleView;

    private View footerView;

    TextView countView;

    /**
     * Overwritten in onCreate before any query: true selects the MediaMetadata provider, false the
     * platform MediaStore.
     */
    private boolean useMediaStore = true;

	/**
	 * Keeps rows whose duration is at least 5000. The adapter treats durations as milliseconds, so
	 * a 4999 ms clip is left out and a 5 s clip is listed.
	 */
	private final String selection = "duration" + " >= ?";

	private final String[] selectionArgs = new String[] { String.valueOf(5000) };

	/**
	 * Called on every resume, loading through UploadCountCallback with the application context.
	 */
	private void scanMedia() {
		AsyncLoader.asyncLoad(context, new UploadCountCallback(this));
	}

    /**
     * Returns silently when the network check fails or nothing is selected.
     */
    final void upload(boolean isBackground) {
        if (!NetworkGuard.checkUpload(this))
            return;
		final HashMap<Integer, UploadTaskInfo> selected = adapter.getSelected();
		if (null == selected || 0 == selected.size()) {
			return;
		}

		final List<String> params = ListUtils.newArrayList();
		// HashMap key order is unspecified, so the upload paths need not follow list position.
		for (final Integer index : selected.keySet()) {
			UploadTaskInfo item = selected.get(index);
			if (null != item) {
				params.add(item.url);
			}
		}
        if (isBackground) {
        	// The same path list is passed as both lists, here and in the StringListPair handed to
        	// the queue screen.
        	CloudUploadUtil.startUploadInBackground(context, params, params, "/");
        	Bundle extras = new Bundle();
        	StringListPair uploadParams = new StringListPair(params, params);
        	extras.putSerializable("cloud_upload_params_key", uploadParams);
        	ActivityNavigator.launch(activity, CloudUploadQueueActivity.class, extras);
        	finish();
        } else {
            StringListPair uploadParams = new StringListPair(params, params);
            Bundle extras = new Bundle();
            extras.putSerializable("cloud_upload_params_key", uploadParams);
            extras.putBoolean("from_local", true);
            ActivityNavigator.launch(activity, CloudManageActivity.class, extras);
        	finish();
        }
	}
	
    /**
     * Appends one item per row without clearing items, so a second call would duplicate rows; a
     * null or empty cursor leaves the empty view visible. Columns land as stored: title in
     * filePath, duration in status, and the _data path in both title and url.
     */
    final void loadItemsFromCursor() {
    	if (null != cursor && 0 < cursor.getCount()) {
    		emptyView.setVisibility(View.GONE);
    		while (cursor.moveToNext()) {
    			UploadTaskInfo item = new UploadTaskInfo(this);
    			item.filePath = cursor.getString(cursor.getColumnIndexOrThrow("title"));
    			item.status = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
    			item.title = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
    			item.fileSize = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
    			item.url = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
    			items.add(item);
    		}
    	}
	}
    
    final List<UploadTaskInfo> items = new ArrayList<UploadTaskInfo>();

    /**
     * Sorts newest rows first by _id. A failing query is logged and yields null, which
     * loadItemsFromCursor tolerates.
     */
    private Cursor queryVideos() {
    	Uri contentUri;
        String orderBy;
        if (useMediaStore) {
        	contentUri = MediaMetadata.Video.CONTENT_URI;
        	orderBy = "_id" + " desc";
        } else {
        	contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        	orderBy = android.provider.MediaStore.Video.Media._ID + " desc";
		}
        Cursor results = null;
        try {
			results = getContentResolver().query(contentUri, null, selection, selectionArgs, orderBy);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
        // Only the MediaMetadata cursor is tied to its content URI for change notifications.
        if (results != null && useMediaStore) {
            results.setNotificationUri(getContentResolver(), MediaMetadata.Video.CONTENT_URI);
        }
        return results;
    }
    
    private View createFooterView() {
    	LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View footerView = inflater.inflate(R.layout.cloud_download_footer, null);
    	return footerView;
    }
    
    /**
     * One receiver is registered under three filters, and the scanner filter needs the file scheme
     * because those broadcasts carry a file URI. An IllegalArgumentException is logged and skips
     * any filters after the one that threw.
     */
    private void registerReceivers() {
    	try {
			IntentFilter downloadFilter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			downloadFilter.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
			downloadFilter.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
			registerReceiver(receiver, downloadFilter);
			    	
		    IntentFilter intentFilter = new IntentFilter();
				    	
		    intentFilter.addDataScheme("file");
		    intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		    intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		    registerReceiver(receiver, intentFilter);
	
		    IntentFilter appScannerFilter = new IntentFilter();
		    appScannerFilter.addAction("com.zalnera.action.MEDIA_SCANNER_STARTED");
		    appScannerFilter.addAction("com.zalnera.action.MEDIA_SCANNER_FINISHED");
		    registerReceiver(receiver, appScannerFilter);
		} catch (IllegalArgumentException e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}
    }
    
    /**
     * A single call removes every filter registered for the receiver; if unregistering fails, the
     * exception is only logged.
     */
    private void unregisterReceivers() {
    	try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}
    }

    private final BroadcastReceiver receiver = new MediaScanReceiver(this);
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1000 is handled: the chosen path is appended to the header title, and
        // other results change nothing.
        if (1000 == resultCode) {
            if (null != data) {
                String path = data.getStringExtra("upload_path");
                String localPath = data.getStringExtra("upload_local_path");
                titleView.setText(getResources().getString(R.string.select_folder_uand) + "("
                        + path + ")");
            }
            return;
        }
    }
    
    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller whenever the user backs out.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context serves the async loader and the background upload, while
        // activity is used to launch screens.
        context = getApplicationContext();
        activity = this;
    	setContentView(R.layout.cloud_local_list);
        
        registerReceivers();
        
        useMediaStore = AppConfig.getLocalFullPlayer(this) == 1;

        listView = (ListView)findViewById(R.id.local_list_view);
        listView.addFooterView(createFooterView());

        countView = (TextView)findViewById(R.id.selected_count);
        uploadButton = (Button)findViewById(R.id.upload_button);
        uploadButton.setOnClickListener(new OpenUploadQueueListener(this));
        
		titleView = (TextView) findViewById(R.id.header_text);
		titleView.setOnClickListener(new EditModeOffListener(this));
		
		footerView = findViewById(R.id.select_folder);
        footerView.setOnClickListener(new EditModeOnListener(this));

        emptyView = (TextView)findViewById(R.id.empty_text);
        loadingView = findViewById(R.id.loading);

        // The MediaMetadata path asks for a scan by broadcast; otherwise AppHelper scans the
        // external storage root. The query below follows immediately on this thread.
        if (useMediaStore) {
            Intent intent = new Intent("com.zalnera.action.MEDIA_MOUNTED");
            sendBroadcast(intent);
        } else {
            AppHelper.scanMediaFile(this, Environment.getExternalStorageDirectory(), null);
        }
        cursor = queryVideos();
        loadItemsFromCursor();
        
        // The adapter keeps this same items list, so its rows are the ones loadItemsFromCursor
        // added.
        adapter = new CloudLocalListAdapter(this, items);
        listView.setAdapter(adapter);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	unregisterReceivers();
    	// The cursor stays open for the activity's life and is closed only here; it is null if the
    	// query failed.
    	if (null != cursor) {
    		cursor.close();
    	}
    }

    @Override
    public void onResume() {
    	super.onResume();
    	emptyView.setText(R.string.has_no_cloud_capture);
        scanMedia();
    }
}
