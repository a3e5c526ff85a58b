/*
 * Fragment that shows the category list. onCreateView inflates the layout once, and initView sets
 * up the list, an optional footer ad and the loading view, then starts a CategoryDataLoader
 * thread. Results come back through CategoryFragmentHandler, which either fills the adapter or
 * shows the retry view prepared by updateRetryView. The root view is kept across view recreation
 * and detached from any earlier parent before it is returned.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ad.TencentAdManagerView;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;

public class CategoryFragment extends Fragment {
    /**
     * These fields are package-private so the loader, handler and listeners in this package can
     * reach them directly.
     */
    CategoryAdapter3 adapter;
    Activity activity;
    /**
     * Created in the constructor, so it exists before any loader thread can post to it.
     */
    Handler handler;
    ListView listView;
    private  View rootView;
    View emptyView;

    private Thread loadThread;
    private final int loadType = 2;

    LinearLayout loadingView;

    public CategoryFragment() {
        super();
        handler = new CategoryFragmentHandler(this);
    }


    private void initView() {
        listView = (ListView) rootView.findViewById(R.id.list_view);
        adapter = new CategoryAdapter3(this, getActivity());
        listView.setAdapter(adapter);

        // The ad view is only created for users who are neither VIP nor holders of the no-ad
        // privilege. It joins the list only when its callback reports the ad as shown.
        if (!LoginUtils.isVip(getActivity()) && !UserPrefs.hasNoAdPrivilege(getActivity())) {
            TencentAdManagerView adview = new TencentAdManagerView(getActivity());
            adview.setCallback(new CategoryAdListener(this, adview));
        }

        if (listView != null) {
            // The loading view is shown and the retry view hidden before the fetch starts; the
            // handler hides the loading view again when a result arrives.
            loadingView = (LinearLayout) rootView.findViewById(R.id.loading);
            loadingView.setVisibility(View.VISIBLE);
            emptyView = rootView.findViewById(R.id.empty_retry_view);
            emptyView.setVisibility(View.GONE);
            loadData();
        }
    }

    /**
     * type 0 shows the no-network icon and text, and any other value shows the generic failure
     * ones. A click on the view retries through CategoryRetryClickListener.
     */
    final void updateRetryView(int type) {
        if (emptyView != null) {
            ImageView iv = (ImageView) emptyView.findViewById(R.id.icon);
            if (iv != null) {
                if(type == 0) {
                    iv.setImageResource(R.drawable.ic_no_network);
                }else {
                    iv.setImageResource(R.drawable.ic_failed);
                }
            }
            TextView tv = (TextView) emptyView.findViewById(R.id.title);
            if (tv != null) {
                if(type == 0) {
                    tv.setText(activity.getString(R.string.pp_network_error));
                }else {
                    tv.setText(activity.getString(R.string.pp_retry_error));
                }
            }
            emptyView.setOnClickListener(new CategoryRetryClickListener(this));
            // The visibility is only changed when needed, since a retry may fail again while the
            // view is already visible.
            if (emptyView.getVisibility() != View.VISIBLE) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns false when AppHelper reports no network; the handler uses this to choose type 0 or 1
     * for the retry view.
     */
    final boolean checkNetwork() {
        AppHelper helper = AppHelper.getInstance();
        if (!helper.checkNetwork((Context) activity)) {
            resetState();
            return false;
        }
        return true;
    }

    private void resetState() {
    }

    /**
     * Each call starts a fresh CategoryDataLoader; retries from the empty view also come through
     * here.
     */
    final void loadData() {
        if(loadThread != null){
            loadThread = null;
        }
        loadThread = new CategoryDataLoader(this);
        loadThread.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // The view is inflated and initialised only on the first call. Later calls reuse it, so
        // the data is not fetched again when the view is recreated.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.main_list,null);
            initView();
        }
        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，
        if(rootView.getParent()!=null){
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadThread != null){
            loadThread = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Redraws the list from the adapter's current items without fetching again.
        super.onResume();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
}
