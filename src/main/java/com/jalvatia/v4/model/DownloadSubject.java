/*
 * A DownloadItem subtype that adds no fields or behaviour of its own.
 */
package com.jalvatia.v4.model;

import com.jalvatia.v4.stream.DownloadItem;

public class DownloadSubject extends DownloadItem {
}
