/*
 * Plays a locally stored video when its row in a cursor-backed list is tapped. The click moves the
 * cursor to the tapped row and reads its _data path and _id. A missing file shows a toast.
 * Otherwise playback opens VideoPlayerFragmentActivity directly, or goes through renderPopup when
 * one is set.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.ppmedia.provider.MediaMetadata;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;

import java.io.File;

public class LocalItemClickListener implements OnItemClickListener {
    
    private final int dataColumnIndex;
    private final int idColumnIndex;
    private final Cursor cursor;
    
    private final Context context;
    /**
     * When this is non-null, play hands the path to the popup's selectByUuid with a
     * LocalItemSelectCallback instead of launching the local player.
     */
    public  DMCRenderListPopup renderPopup;
    
    boolean metadataChecked = true;
    
	public LocalItemClickListener(Context context, Cursor cursor) {
	    this.context = context;
	    this.cursor = cursor;
	    if(metadataChecked)
	    	MediaMetadata.Video.getClass();
	    if(metadataChecked)
	    	MediaMetadata.Video.getClass();
		// The column indexes are resolved once. A cursor without _data or _id makes the
		// constructor throw.
		this.dataColumnIndex = this.cursor.getColumnIndexOrThrow("_data");
		this.idColumnIndex = this.cursor.getColumnIndexOrThrow("_id");
	}
	
	private void playIfExists(final Context context, final Cursor cursor) {
        String data = cursor.getString(dataColumnIndex);
        long id = cursor.getLong(idColumnIndex);
		File videoFile = new File(data);
		if (!videoFile.exists()) {
			Toast.makeText(context, R.string.no_file, Toast.LENGTH_SHORT).show();
		} else {
			LocalItemClickListener.this.play(data, id);
		}
	}

    /**
     * Passes the file path as the intent data, the row id as "local_video_id" and -2 as
     * "view_from".
     */
    final void launchPlayer(String data, long id) {
        Intent intent = new Intent(this.context, VideoPlayerFragmentActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(data));
        intent.putExtra("local_video_id", id);
        intent.putExtra("view_from", -2);
        
        this.context.startActivity(intent);
    }
    
	public void play(String data, long id) {
		if (this.renderPopup == null) {
		    launchPlayer(data, id);
		} else {
			this.renderPopup.selectByUuid(data, -2, new LocalItemSelectCallback(this, data, id));
		}
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Moves the cursor held by this listener to the tapped position, so that cursor's position
		// changes on every click.
		this.cursor.moveToPosition(position);
		playIfExists(this.context, this.cursor);
	}
}
