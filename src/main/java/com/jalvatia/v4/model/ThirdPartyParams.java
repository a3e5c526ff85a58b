/*
 * Parameters for a third-party account call: platform, accounts, token and user name. The Context
 * constructor sets nothing, and only accounts and platform have setters.
 */
package com.jalvatia.v4.model;

import android.content.Context;
import java.util.List;

public class ThirdPartyParams {
    public List<String> accounts;
    public String platform;
    public String token;
    public String username;

    public void setAccounts(List<String> accounts) {
        this.accounts = accounts;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public ThirdPartyParams(Context context) {
    }
}
