package com.zalnera.androidphone.ui.cloud;

import android.content.Context;

import com.jalvatia.v4.request.GetRequest;
import com.jalvatia.v4.request2.AuthParams;

import java.util.Map;

public class AccountInfoRequest extends GetRequest<AccountInfoResponse> {

    public AccountInfoRequest(Context context) {
        super(context);
    }
    
    @Override
    protected String getUrl() {
        return "http://api.cloud.example/usercloud/v1/account/info";
    }

    @Override
    protected boolean useCache() {
        return false;
    }

    @Override
    protected Map<String, String> getParams() {
        return AuthParams.authParams(context);
    }

}
