/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package com.zalnera.androidphone.ui.cloud.remote;

public interface CloudFolderListener {

}
