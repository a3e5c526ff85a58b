/*
 * Host interface through which templates request pages or filtered content and report a tapped
 * item's data.
 */
package com.zalnera.androidphone.layout.template;

import android.os.Bundle;

import com.jalvatia.v4.stream.AdBase;

public interface TemplateCallback {
    void onPageRequest(String source, Bundle bundle);

    void onFilterRequest(String source, Bundle bundle, Object payload, boolean reserved);

    void onDataSet(AdBase data);

    void onDataUpdated(AdBase data);
}
