/*
 * Click handler for one comment item view: each click makes that item load its replies.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class CommentClickListener implements View.OnClickListener
{
    final CommentItemView view;
    
    CommentClickListener(CommentItemView view)
    {
        this.view = view;
    }
    
    @Override
    public void onClick(View v)
    {
        view.loadReplies();
    }
}
