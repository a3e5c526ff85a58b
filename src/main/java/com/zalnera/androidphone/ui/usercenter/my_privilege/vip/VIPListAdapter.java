/*
 * Feeds a ListView with privilege rows held in the adapter's own list, which setItems replaces
 * whole. The header object is only kept here for getHeader; VipFragment adds its view to the list
 * itself.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.net.VipPrivilegeItem;

import java.util.ArrayList;

/**
 * The privileges of the user's VIP: each privilege's type and whether it holds now.
 */
public class VIPListAdapter extends BaseAdapter {
    private final Context context;

    private final VipListHeader header;

    private final ArrayList<VipPrivilegeItem> items = new ArrayList<VipPrivilegeItem>();

    public VIPListAdapter(Context context, VipListHeader header) {
        this.context = context;
        this.header = header;
    }

    public VipListHeader getHeader() {
        return header;
    }

    /**
     * Copies the given list into the adapter's own, so later changes to the caller's list stay
     * hidden until the next call. The list must not be null, since addAll throws on null.
     */
    void setItems(ArrayList<VipPrivilegeItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled one is offered. A recycled row keeps its old texts
        // until both setText calls below overwrite them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vip_privilege_list_item, parent, false);
        }
        VipPrivilegeItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.vip_privilege_name)).setText(item.privilegeType);
        ((TextView) convertView.findViewById(R.id.vip_privilege_state)).setText(
                "1".equals(item.isValid) ? R.string.vip_privilege_valid : R.string.vip_privilege_invalid);
        return convertView;
    }
}
