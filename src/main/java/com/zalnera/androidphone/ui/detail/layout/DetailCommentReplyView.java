/*
 * A comment tip bar whose content is inflated on demand by applyBoldTitle.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;

/**
 * 评论提示栏
 *
 */
public class DetailCommentReplyView extends LinearLayout {

    public DetailCommentReplyView(Context context) {
        super(context);
    }

    public DetailCommentReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyBoldTitle() {
        // Inflating with this view as parent attaches the layout and returns this view, so the
        // title is found inside it and drawn in fake bold.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_detail_comment_tip, this);
        TextView textView = (TextView) root.findViewById(R.id.comment_tip_title);
        textView.getPaint().setFakeBoldText(true);
    }
}
