/*
 * Shows the user's P-money balance, a list of recharge options and a paged list of the user's
 * bought orders. Each resume starts a balance sync through the loader and requests order page 1
 * with OrderListRequest. MyBuyFilmsResultCallback hands each response to parseFirstPage, and to
 * appendPage when parseFirstPage declines it. The first non-empty response inflates the order list
 * and builds its adapter and a MyBuyFilmsPager; the pager later writes page and loadingMore here
 * and calls loadPage again. totalText, loadingView, page and loadingMore are package-visible
 * because those helper classes update them.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.MapUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.LoginNavigator;
import com.zalnera.androidphone.utils.PageLoadController;
import com.zalnera.androidphone.utils.ProfileSyncManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * My buy films.
 * 
 */
public class MyBuyFilmsFragment extends Fragment {
    private OrderListRequest requestTask;
    /**
     * Filled with the balance by MyBuyFilmsProgressCallback.
     */
    TextView totalText;
    private LoginNavigator helper;
    private View rootView;
    private ListView listView;
    /**
     * Null until the first response that contains orders; parseFirstPage treats null as meaning
     * the list has not been set up yet.
     */
    private BaseAdapter adapter;
    private List<BuyOrder> orders;
    private ViewStub errorStub;
    private TextView headerText;
    private FragmentActivity activity;
    /**
     * Created once the first orders arrive; until then onResume has nothing to reset.
     */
    private PageLoadController pager;
    private View emptyContainer;
    private OrderListResponse response;
    private View footerView;
    /**
     * Shown while a balance sync or an order request is pending, and hidden by the callbacks that
     * finish them.
     */
    View loadingView;
    private ProfileSyncManager loader;
    /**
     * True while a page after the first is loading, which makes appendPage add to the existing
     * orders instead of replacing them; both result paths set it back to false.
     */
    boolean loadingMore;
    /**
     * 1-based. MyBuyFilmsPager writes it before each later page and onResume sets it back to 1;
     * it is sent as "ipage".
     */
    int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        helper = new LoginNavigator(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_paybuy_list, null);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        totalText = (TextView) rootView.findViewById(R.id.myfilmscount);
        headerText = (TextView) rootView.findViewById(R.id.welcome_to);
        emptyContainer = rootView.findViewById(R.id.empty_container);
        createLoader(activity);
        loadingView = rootView
                .findViewById(R.id.loading_view);
        ListView lv = (ListView) rootView.findViewById(R.id.list_view);
        // ColorDrawable(0) is fully transparent, so pressed rows show no highlight.
        lv.setSelector(new ColorDrawable(0));
        // The controller sets this list's adapter in its constructor, so the instance does not
        // need to be kept.
        new MyBuyFilmsListController(activity, lv, helper);

    }

    private void createLoader(Activity activity) {
        loader = new MyBuyFilmsProgressCallback(this, activity, activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-syncs the balance and requests the first page again, which replaces the
        // list; the pager is reset afterwards.
        refresh();
        refreshLoaderState();
        // Must be set before loadPage, because buildRequestParams copies page into the request.
        page = 1;
        loadPage();
        if(pager != null){
            pager.resetPage();
        }
    }

    private void refresh() {
        
    }

    /**
     * Relies on the loader and loading view that onCreateView created. The loading view stays
     * visible until MyBuyFilmsProgressCallback reports a balance or an error.
     */
    private void refreshLoaderState() {
        if (loader.isLoggedIn()) {
            // logged in
            loadingView.setVisibility(View.VISIBLE);
            loader.requestSync();
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    final void loadPage() {
        // Logged-out users get the error stub, which is inflated on first use and only made
        // visible on later calls.
        if (!loader.isLoggedIn()) {
            // not logged in
            if (errorStub == null) {
                showErrorStub(rootView);
            } else {
                errorStub.setVisibility(View.VISIBLE);
            }
        } else {
            // logged in
            loadingView.setVisibility(View.VISIBLE);
            // A new request object is built on each call, with parameters for the current page;
            // when no username is stored, the parameters are null.
            requestTask = new OrderListRequest( activity,buildRequestParams());
            requestTask.load(new MyBuyFilmsResultCallback(this));
        }
    }

    private Map<String, String> buildRequestParams() {
        // get and check user information
        String userName = com.jalvatia.v4.login2.UserPrefs.getUsername(activity);
        Map<String, String> paramterMap = null;

        if (userName == null || userName.equals("")) {
            return null;
        } else {
            paramterMap = MapUtils.newMap();
            paramterMap.put("username", userName);
            // 20 matches the page size given to MyBuyFilmsPager in createPager, so the pager's
            // page arithmetic agrees with the pages requested.
            paramterMap.put("pagesize", "20");
            paramterMap.put("ipage", page + "");
            paramterMap.put("format", "json");
            paramterMap.put("vt", "5");
            paramterMap.put("ct", "0");
        }
        return paramterMap;
    }

    /**
     * Returns true only for a response handled while adapter is null, whether or not it held
     * orders. It returns false once the adapter exists or when parsing fails, and the callback
     * then passes the same text to appendPage. A first response with no orders shows the error
     * stub and leaves adapter null, so the next response is treated as the first again.
     */
    boolean parseFirstPage(String json) {
        try {
            if (adapter == null) {
                JSONObject object = new JSONObject(json);
                response = OrderListResponse.parse(object);
                orders = response.getOrders();
                boolean hasData = initListIfHasData(rootView);
                if (hasData) {
                    if (errorStub != null) {
                        errorStub.setVisibility(View.GONE);
                    }
                    createAdapter();
                    resetState();
                    createPager();
                } else {
                    showErrorStub(rootView);
                }
                return true;
            }
        } catch (JSONException e) {
            AppLog.errorWithThrowable("http://api.orders.example/order/list", e);
        }
        return false;
    }

    void appendPage(String json) {
        try {
            JSONObject object = new JSONObject(json);
            response = OrderListResponse.parse(object);
            List<BuyOrder> buyOrders = response.getOrders();
            if (buyOrders != null) {
                if (orders == null) {
                    orders = new ArrayList<BuyOrder>();
                } else if (!loadingMore && !orders.isEmpty()) {
                    orders.clear();
                }
                orders.addAll(buyOrders);
                // The list is changed in place and the adapter is told afterwards.
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A ViewStub inflates only once; later calls set visibility on the kept stub, which Android
     * forwards to the inflated view.
     */
    private void showErrorStub(View rootView) {
        if (errorStub != null) {
            errorStub.setVisibility(View.VISIBLE);
        } else {
            errorStub = (ViewStub) rootView.findViewById(R.id.error_stub);
            if (errorStub != null) {
                errorStub.inflate();
                TextView errorMsg = (TextView) rootView
                        .findViewById(R.id.error_message);
                errorMsg.setText(activity
                        .getString(R.string.blank_view_message_buy));
            }
        }
    }

    private void createAdapter() {
        adapter = new MyBuyFilmsListAdapter(activity, orders);
        listView.setAdapter(adapter);
    }

    private void resetState() {

    }

    /**
     * Runs only from the adapter-null branch of parseFirstPage, and a non-empty result creates the
     * adapter, so the list stub is inflated at most once.
     */
    private boolean initListIfHasData(View rootView) {
        boolean hasData = false;
        if (orders != null && orders.size() > 0) {
            hasData = true;
            ViewStub listStub = (ViewStub) rootView
                    .findViewById(R.id.list_stub);
            listStub.inflate();
            listView = (ListView) rootView.findViewById(R.id.my_buy_list_view);
            footerView = rootView.findViewById(R.id.more_layout);
        }
        return hasData;
    }

    private void createPager() {
        // The total comes from the last parsed response; page size 20 matches the pagesize request
        // parameter, and no footer view is passed.
        int total = response.getTotal();
        pager = new MyBuyFilmsPager(this, total, 20, adapter, null);
        pager.bindListView(listView);

    }

}
