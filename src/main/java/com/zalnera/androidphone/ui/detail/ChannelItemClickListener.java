/*
 * Opens the channel detail screen for a tapped row, whose VideoInfo is carried in the view's tag,
 * unless the owning activity is in edit mode.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.VideoInfo;

class ChannelItemClickListener implements View.OnClickListener {

    final SubscribeAdapter parent;

    ChannelItemClickListener(SubscribeAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        
        if(!parent.activity.editMode){
            VideoInfo detailInfo = (VideoInfo)v.getTag();
            // A row without a tag shows a short toast instead of opening a detail screen with no
            // data.
            if(detailInfo == null){
                Toast.makeText(parent.activity.getApplicationContext(), R.string.no_detail_info, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(parent.activity, ChannelDetailActivity.class);
                // The detail screen receives the VideoInfo plus view_from 7 and show_player 0
                // under fixed extra keys.
                intent.putExtra("detail", detailInfo);
                intent.putExtra("view_from", 7);
                intent.putExtra("show_player", 0);
                parent.activity.startActivity(intent);
            }
        }
    }

}
