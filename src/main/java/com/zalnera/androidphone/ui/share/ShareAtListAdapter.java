/*
 * Expandable list adapter for the @-mention picker. groups holds the header titles and children
 * the accounts under each header; both are assigned from outside and read with bounds checks, so
 * null or short lists render as empty. Child rows show the account token and tick a checkbox when
 * the account's key is in selected. Rows and headers reuse recycled views through holders kept in
 * the view tag.
 */
package com.zalnera.androidphone.ui.share;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.androidphone.R;

import java.util.ArrayList;
import java.util.HashMap;

class ShareAtListAdapter extends BaseExpandableListAdapter {

    ArrayList<String> groups;
    ArrayList<ArrayList<PlatformAccount>> children;
    
    final ShareAtActivity activity;
    
    /**
     * Keyed by shareTarget.getKey, so an account is held at most once. getChildView reads it to
     * restore the checkbox on every bind, including on recycled rows.
     */
    HashMap<String, PlatformAccount> selected = new HashMap<String, PlatformAccount>();
    
    ShareAtListAdapter(ShareAtActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public Object getChild(int group, int position) {
        // Returns null for any group or position beyond the current lists instead of throwing.
        if (this.children != null && this.children.size() > group&&this.children.get(group).size()>position)
            return this.children.get(group).get(position);
        else
            return null;
    }

    @Override
    public long getChildId(int group, int position) {
        // All ids are 0. hasStableIds returns false, so the list does not rely on them.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View view, ViewGroup parent) {
        View items;
        ChildViewHolder holder;
        // A null view means nothing to recycle. Otherwise the tag must hold a ChildViewHolder,
        // which every row gets from this branch.
        if (view == null)
        {
            items = this.activity.getLayoutInflater().inflate(
                    R.layout.share_at_child_item,  null);
            holder = new ChildViewHolder(this);
            holder.title = (TextView) items.findViewById(R.id.name);
            holder.checkBox = (CheckBox) items.findViewById(R.id.checkbox);
            items.setTag(holder);
        }else{
            items = view;
            holder = (ChildViewHolder) items.getTag();
        }
        PlatformAccount child = (PlatformAccount) getChild(groupPosition, childPosition);
        // For a null child, a recycled row keeps its previous text and check state.
        if (child != null) {
            // Example: token alice with platform x shows alice(x), and an empty or null platform
            // shows just alice.
            holder.title.setText(TextUtils.isEmpty(child.platform)?child.token:(child.token + "("+child.platform+")"));
            holder.checkBox.setChecked(this.selected.containsKey(this.activity.shareTarget.getKey(child)));
        }
        return items;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts are 0 when children is null or shorter than the group index.
        return this.children != null && this.children.size() > groupPosition ? children.get(groupPosition).size()
                : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Out-of-range groups yield an empty title rather than null, so the String cast in
        // getGroupView is always valid.
        return groups != null && this.groups.size() > groupPosition ? groups.get(groupPosition) : "";
    }

    @Override
    public int getGroupCount() {
        return  groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        View group;
        GroupViewHolder holder;
        // Same recycling pattern as getChildView, with a GroupViewHolder kept in the tag.
        if (view == null) {
            group = this.activity.getLayoutInflater()
                    .inflate(R.layout.share_at_group_item, null);
            holder = new GroupViewHolder(this);
            holder.title = (TextView) group.findViewById(R.id.text);
            group.setTag(holder);
        }else{
            group = view;
            holder = (GroupViewHolder) group.getTag();
        }
        holder.title.setText((String)getGroup(groupPosition));
        return group;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
