/*
 * A VideoBaseWidget that hosts the sharing GridView. initViews looks the grid up by id and
 * replaces its selector with a transparent ColorDrawable, so tapped cells show no highlight.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.GridView;

import com.zalnera.androidphone.R;

public class VideoShareWidget extends VideoBaseWidget {
    private GridView gridView;
    
    public VideoShareWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        gridView = (GridView) findViewById(R.id.player_sharing_score);
        gridView.setSelector(new ColorDrawable(0));
    }

}
