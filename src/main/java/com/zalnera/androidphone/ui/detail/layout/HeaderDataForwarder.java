/*
 * Feeds header data into a HeaderControler. A new selection becomes currentVideo and is handed to
 * the info view, and loaded tag data goes straight to setTagData.
 */
package com.zalnera.androidphone.ui.detail.layout;

import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

class HeaderDataForwarder implements HeaderDataCallback {
    final HeaderControler controller;

    HeaderDataForwarder(HeaderControler owner) {
        this.controller = owner;
    }

    @Override
    public void onSelectionChanged(com.jalvatia.v4.stream.PositionedAdItem item) {
        // Storing it first means the controller's field and the info view hold the same item.
        this.controller.currentVideo = item;
        this.controller.infoView.setCallback(this.controller.currentVideo);
    }

    @Override
    public void onListLoaded(List<String> source, TreeMap<String, TreeSet<String>> selection) {
        this.controller.infoView.setTagData(source, selection);
    }
}
