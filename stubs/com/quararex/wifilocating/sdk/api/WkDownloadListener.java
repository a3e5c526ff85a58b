// Stand-in for the WiFi Master Key SDK's download listener
// (com.quararex.wifilocating.sdk.api.WkDownloadListener). The first commit only passes one on to
// the SDK's detector and calls none of its methods, so it declares none.
package com.quararex.wifilocating.sdk.api;

public interface WkDownloadListener {
}
