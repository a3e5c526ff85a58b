/*
 * A DownloadItem with no additions; its address is the inherited url.
 */
package com.jalvatia.v4.stream;

public class DownloadRequest extends DownloadItem {
}
