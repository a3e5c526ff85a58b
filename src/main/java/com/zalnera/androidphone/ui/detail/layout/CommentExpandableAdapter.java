/*
 * Supplies the comment list with up to two always-expanded groups: featured comments when any
 * exist, then the latest comments. All data is read straight from the owning fragment's fields, so
 * callers change those lists and call notifyDataSetChanged instead of handing data to the adapter.
 * Group and child rows are built fresh on every call, and it also holds the comment header view
 * that other classes reach through getHeaderView.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;

import java.util.List;

class CommentExpandableAdapter extends BaseExpandableListAdapter {
    final CommentFragment owner;

    /**
     * True for the group showing the latest comments: position 1 when featured comments exist,
     * else position 0. E.g. with 3 featured and 5 latest rows, group 0 is featured and group 1
     * latest; with no featured rows, group 0 is latest.
     */
    private boolean isFirstGroup(int groupPosition) {
        return (groupPosition == 1 || (groupPosition == 0 && (owner.featuredComments == null || owner.featuredComments.isEmpty())));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View ret;
        if (isFirstGroup(groupPosition)) {
            ret = new CommentItemView(owner.getSafeContext(), true);
            CommentItemView view = (CommentItemView) ret;
            // Each child is one entry of comments, itself a list of FeedComment handed to the row
            // whole.
            view.setComments(owner.comments.get(childPosition));
            view.setReplyListener(owner.commentActionListener);
            view.setDataCallback(owner.commentItemCallback);
        } else if (owner.featuredComments == null || owner.featuredComments.isEmpty()) {
            ret = new TextView(owner.getSafeContext());
        } else {
            ret = new CommentItemView(owner.getSafeContext(), true);
            CommentItemView view = (CommentItemView) ret;
            // Featured rows are highlighted; otherwise they are wired like the latest rows.
            view.setHighlighted(true);
            view.setReplyListener(owner.commentActionListener);
            List<FeedComment> msg = owner.featuredComments.get(childPosition);
            ((CommentItemView) ret).setComments(msg);
            view.setDataCallback(owner.commentItemCallback);
        }
        return ret;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (isFirstGroup(groupPosition)) {
            return owner.comments == null ? 0 : owner.comments.size();
        } else {
            return owner.featuredComments == null ? 0 : owner.featuredComments.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    public int getChildType(int groupPosition, int childPosition) {
        // Three types matching getChildTypeCount: 2 for a group's last child, 1 for its other
        // children, 0 for a group position out of range. E.g. with 4 children, child 3 is type 2.
        if (groupPosition >= 0 && groupPosition < this.getGroupCount()
                && childPosition == this.getChildrenCount(groupPosition) - 1)
            // 返回最后一项的type
            return 2;
        if (groupPosition >= 0 && groupPosition < this.getGroupCount())
            // 返回正常type
            return 1;
        // 返回无效类型
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        return 3;
    }

    @Override
    public int getGroupCount() {
        // No groups until the detail loaded successfully and both the first comment page and the
        // featured comments have finished, whether they succeeded or failed; then one group per
        // non-empty list, so 0 to 2.
        if (owner.detailState == DetailSetStatus.SET_DETAIL_SUCCESS && owner.hasLoadedComments && owner.hasLoadedFeatured) {
            int count = 0;
            if (owner.featuredComments != null && !owner.featuredComments.isEmpty()) {
                count++;
            }
            if (owner.comments != null && !owner.comments.isEmpty()) {
                count++;
            }
            return count;
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    private View headerView;

    public View getHeaderView() {
        return headerView;
    }

    public View createHeaderView(ExpandableListView parent) {
        // Kept in headerView so CommentTotalCallback, ReplyDismissListener and ReplySubmitCallback
        // can update it; getHeaderView returns null until this runs.
        headerView = LayoutInflater.from(owner.context).inflate(R.layout.wonderful_comment_header, parent, false);
        (((TextView) headerView.findViewById(R.id.title)).getPaint()).setFakeBoldText(true);
        return headerView;
    }

    public void onItemBound(View groupView, int groupPosition, int childPosition, int flatPosition) {
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Expanding each group as it is drawn keeps every group open.
        owner.listView.expandGroup(groupPosition);
        View ret = LayoutInflater.from(owner.context).inflate(R.layout.wonderful_comment_subheader, null);
        (((TextView) (ret.findViewById(R.id.hotcomment))).getPaint()).setFakeBoldText(true);
        if (isFirstGroup(groupPosition)) {
            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((TextView) ret.findViewById(R.id.hotcomment)).getLayoutParams();
            // The latest-comments group gets a 10dp top margin and the latest_comment title; the
            // featured group keeps the layout's own text and margin.
            lp.topMargin = DisplayUtil.dipToPx(owner.context, 10d);
            ((TextView) ret.findViewById(R.id.hotcomment)).setText(R.string.latest_comment);
        }
        return ret;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    CommentExpandableAdapter(CommentFragment fragment) {
        owner = fragment;
    }
}
