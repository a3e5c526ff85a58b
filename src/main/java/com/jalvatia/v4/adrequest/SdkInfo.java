/*
 * Holds the sdkName and SDKmonitor values that parseAds reads from "extended".
 */
package com.jalvatia.v4.adrequest;

import java.io.Serializable;

public class SdkInfo implements Serializable{

    public String sdkName;

    public String sdkMonitor;
}
