/*
 * Moves a small preview box to follow the seek progress and, when the control listener has a
 * duration, player info and play url, fills it with a direction icon, the signed time offset and
 * an image loaded for the key time. The views come from the controller's tree in the constructor;
 * a missing container makes updatePreview do nothing, and hidePreview hides the box.
 * canShowPreview is the shared test for whether preview content can be shown.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.DateUtils2;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.videoplayer.PreviewImage;

public class SeekPreviewPopup
{
    final VideoPlayerController controller;
    private View previewView;
    private PreviewImage previewImage;
    private ImageView previewIcon;
    private TextView previewTime;

    private int marginStart;
    private int maxLeftMargin;

    public SeekPreviewPopup(VideoPlayerController controller)
    {
        super();
        this.controller = controller;

        // initialize preview widget
        previewView = controller.findViewById(R.id.small_preview_pic_container);
        previewImage = (PreviewImage)controller.findViewById(R.id.small_preview_pic);
        previewIcon = (ImageView)controller.findViewById(R.id.small_preview_pic_icon);
        previewTime = (TextView)controller.findViewById(R.id.small_preview_pic_time);

        // calculate preview max position
        marginStart = DisplayUtil.dpToPx(controller.getContext(), 30);
        maxLeftMargin = DisplayUtil.getScreenWidth(controller.getContext()) -
                DisplayUtil.dpToPx(controller.getContext(), 180);
    }

    /**
     * progress uses the 0–1000 scale; keyTime goes to the image loader and deltaTime to the icon
     * choice and the offset label.
     */
    public void updatePreview(int progress, long keyTime, long deltaTime)
    {
        if (previewView == null)
            return;

        // move preview box
        FrameLayout.LayoutParams previewParams = (FrameLayout.LayoutParams)previewView.getLayoutParams();
        // Centres the box on progress/1000 of the controller width, then clamps it to the left
        // edge and then the right. Example: width 1000, box 200, progress 50 gives max(0, -50) =
        // 0; progress 950 gives 850, clamped to 800.
        int margin = Math.max(0, controller.getWidth() * progress / 1000 - (previewView.getWidth() / 2));
        previewParams.leftMargin = Math.min(controller.getWidth() - previewView.getWidth(), margin);

        // Without preview data the box is still moved, but its visibility and content stay as they
        // were.
        if (canShowPreview())
        {
            // calculate position and display progress image
            previewView.setVisibility(View.VISIBLE);
            // A delta of zero gets the rewind icon.
            if (deltaTime > 0)
                previewIcon.setImageResource(R.drawable.progress_video_accelerate);
            else
                previewIcon.setImageResource(R.drawable.progress_video_rewind);
            previewTime.setText(DateUtils2.formatSignedDuration(deltaTime, true));
            previewImage.loadPanorama(
                    controller.controlListener.getDuration(),
                    keyTime,
                    controller.controlListener.getPlayerInfo(),
                    controller.controlListener.getPlayUrl());
        }
        // requestLayout is needed for the changed leftMargin to take effect.
        previewView.requestLayout();
    }

    /**
     * True only when all four views were found and the control listener reports a positive
     * duration plus non-null player info and play url.
     */
    public boolean canShowPreview()
    {
        return (previewView != null
                && previewIcon != null
                && previewTime != null
                && previewImage != null
                && controller.controlListener.getDuration() > 0
                && controller.controlListener.getPlayerInfo() != null
                && controller.controlListener.getPlayUrl() != null);
    }

    public void hidePreview()
    {
        if (previewView != null)
            previewView.setVisibility(View.GONE);
    }
}
