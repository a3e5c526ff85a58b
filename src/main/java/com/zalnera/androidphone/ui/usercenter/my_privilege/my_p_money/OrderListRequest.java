package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.content.Context;

import com.zalnera.android.util.RequestData;
import com.zalnera.android.util.RequestSender;
import com.zalnera.android.util.StringCallback;

import java.util.Map;

/**
 * Order list request.
 */
final class OrderListRequest {
    private Context context;
    private final Map<String, String> params;
    
    /**
     * Constructor.
     * @param context the context
     * @param params the params
     */
	public OrderListRequest(Context context,final Map<String, String> params) {
		this.context = context;
		this.params = params;
	}
	
	/**
	 * Load data.
	 * @param callback {@link StringCallback}
	 */
	public void load(final StringCallback callback) {
		// Each call submits a new request with the params given at construction, which may be null
		// when no user name is available.
		new RequestSender().submit(context, new RequestData("http://api.orders.example/order/list", params, callback));
	}
}
