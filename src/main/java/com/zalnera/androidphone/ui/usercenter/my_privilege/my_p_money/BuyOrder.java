package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import org.json.JSONObject;

/**
 * One bought film of the order list: what was bought, its price, how it was paid ("pb" for
 * P-money) and when.
 */
public class BuyOrder {
    private String name;

    private String price;

    private String payType;

    private String time;

    static BuyOrder parse(JSONObject object) {
        BuyOrder order = new BuyOrder();
        order.name = object.optString("name");
        order.price = object.optString("price");
        order.payType = object.optString("paytype");
        order.time = object.optString("time");
        return order;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPayType() {
        return payType;
    }

    public String getTime() {
        return time;
    }
}
