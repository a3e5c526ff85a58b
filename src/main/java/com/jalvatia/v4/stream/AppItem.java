/*
 * A DownloadItem with nothing added, so it uses the inherited single url field.
 */
package com.jalvatia.v4.stream;

public class AppItem extends DownloadItem {
}
