/*
 * Builds the VIP page: inflates the layout, puts a VipListHeader above a VIPListAdapter in the
 * list, shows the header state at once, then fetches the privileges off the main thread. The fetch
 * runs on BackgroundExecutor and hands its result back through a Handler made with the fragment,
 * and there the adapter is filled.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.vip;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.VipPrivilegeItem;

import java.util.ArrayList;

/**
 * The VIP page of MyPrivilegeActivity: a header with the user's VIP state and the way to buy it,
 * then the privileges the user's VIP holds. The arguments are the activity's launch extras.
 */
public class VipFragment extends Fragment {
    private VIPListAdapter adapter;

    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buy_vip_fragment, container, false);
        ListView list = (ListView) view.findViewById(R.id.vip_privilege_list);
        VipListHeader header = new VipListHeader(getActivity(), getArguments());
        adapter = new VIPListAdapter(getActivity(), header);
        // The header is added before setAdapter, because older ListView versions refuse
        // addHeaderView once an adapter is set.
        list.addHeaderView(header.getView());
        list.setAdapter(adapter);
        header.refresh();
        loadPrivileges();
        return view;
    }

    private void loadPrivileges() {
        // Without a login there is nothing to fetch, so only the header shows.
        if (!UserPrefs.isLoggedIn(getActivity())) {
            return;
        }
        // Facade and username are read here on the main thread, since getActivity may be null by
        // the time the background task runs.
        final DataFacade facade = DataFacade.getInstance(getActivity());
        final String username = UserPrefs.getUsername(getActivity());
        BackgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final ArrayList<VipPrivilegeItem> items = facade.fetchSummary(username);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result leaves the list as it was, and so does a view that has no
                        // adapter yet.
                        if (items != null && adapter != null) {
                            adapter.setItems(items);
                        }
                    }
                });
            }
        });
    }

    public VIPListAdapter getAdapter() {
        return adapter;
    }
}
