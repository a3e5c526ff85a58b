/*
 * Builds an uncached GET for the account info endpoint, sending the shared auth parameters plus
 * the device id under "mn" and the fixed machine type "Aphone" under "mt".
 */
package com.jalvatia.v4.history2;

import android.content.Context;

import com.zalnera.android.util.DeviceUtils;
import com.jalvatia.v4.request.ApiResponse;
import com.jalvatia.v4.request.AuthParams;
import com.jalvatia.v4.request.GetRequest;

import java.util.Map;

public class AccountInfoRequest extends GetRequest<ApiResponse> {

    public AccountInfoRequest(Context context){
        super(context);
    }

    @Override
    protected String getBaseUrl() {
        return "https://api.vendor.example/usercloud/v2/account/info";
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected Map<String, String> getParams() {
        // Starts from the auth map itself rather than super.getParams(), so the request carries
        // the auth entries plus "mn" and "mt".
        Map<String, String> params = AuthParams.buildAuthParams(context);
        params.put("mn", DeviceUtils.getDeviceId(context));
        params.put("mt", "Aphone");
        return params;
    }
}
