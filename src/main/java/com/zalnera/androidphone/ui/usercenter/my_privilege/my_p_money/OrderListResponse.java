/*
 * Turns one JSON page into a total and a list of BuyOrder, each order read by BuyOrder.parse in
 * the array's order.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the order list (format=json): the orders in "orders" and the count of all orders in
 * "total".
 */
public class OrderListResponse {
    private int total;

    private List<BuyOrder> orders;

    public static OrderListResponse parse(JSONObject object) throws JSONException {
        OrderListResponse response = new OrderListResponse();
        response.total = object.optInt("total");
        JSONArray array = object.optJSONArray("orders");
        // When "orders" is absent or not an array, orders stays null rather than empty, so callers
        // of getOrders must check for null.
        if (array != null) {
            response.orders = new ArrayList<BuyOrder>();
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws JSONException if an element is not an object, and that ends
                // the whole parse.
                response.orders.add(BuyOrder.parse(array.getJSONObject(i)));
            }
        }
        return response;
    }

    public int getTotal() {
        return total;
    }

    public List<BuyOrder> getOrders() {
        return orders;
    }
}
