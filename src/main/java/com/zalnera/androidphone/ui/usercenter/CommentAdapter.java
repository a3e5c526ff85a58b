/*
 * Adapts a message layout's comment groups to a list, one group per row, each drawn by a new
 * CommentItemView wired to the layout's keyword, footer listener and this adapter as reply
 * listener. Reply callbacks come back here. A dismissed comment ends the list's refresh and asks
 * the layout's listener to reload. A selected comment is stored on the layout before its comment
 * dialog opens.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.ui.detail.layout.CommentActionListener;
import com.zalnera.androidphone.ui.detail.layout.CommentItemView;
import com.zalnera.androidphone.ui.detail.layout.FeedComment;

import java.util.List;

class CommentAdapter extends BaseAdapter implements CommentActionListener
{
  final com.zalnera.androidphone.ui.usercenter.MessageLayout layout;

  CommentAdapter(com.zalnera.androidphone.ui.usercenter.MessageLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void onCommentDismissed(FeedComment comment)
  {
    // Both targets are optional and each is null-checked, so a layout without a list view or
    // listener still handles the dismissal.
    if (this.layout.listView != null)
      this.layout.listView.stopRefresh();
    if (this.layout.listener != null)
      this.layout.listener.onRefresh();
  }

  @Override
  public void onCommentSelected(FeedComment comment)
  {
    // Selections without a comment or without content are ignored, so the dialog never opens for
    // them.
    if (comment == null)
      return;
    if (comment.content == null)
      return;
    this.layout.selectedItem = comment;
    this.layout.showCommentDialog();
  }

  @Override
  public int getCount()
  {
    // A null groups list counts as empty, so the list shows no rows.
    if (this.layout.groups == null)
      return 0;
    return this.layout.groups.size();
  }

  @Override
  public Object getItem(int position)
  {
    // Items are identified by position alone; callers get the boxed index, not the group.
    return Integer.valueOf(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // Each group is a list of comments shown together in one row.
    List comments = (List)this.layout.groups.get(position);
    CommentItemView itemView = new CommentItemView(this.layout.getContext(), true, true);
    itemView.setSource(this.layout.keyword);
    itemView.setReplyListener(this);
    itemView.setComments(comments);
    itemView.setFooterListener(this.layout.clickListener);
    return itemView;
  }
}
