/*
 * Receives parser events for a SubtitleTextView. It ignores any event from a parser that is no
 * longer the view's current one. Successful preparation marks the view prepared and seeks to 0. A
 * finished seek loads the next segment and marks it ready for SubtitleThread to show.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.ppmedia.subtitle.SubTitleParser;

/**
 * Parser prepare callback.
 */
class SubtitleParseCallback implements SubTitleParser.Callback {

    final SubtitleTextView view;

    final SubTitleParser parser;

    SubtitleParseCallback(final SubtitleTextView view, final SubTitleParser parser) {
        this.view = view;
        this.parser = parser;
    }

    @Override
    public void onPrepared(final boolean isSuc, final String errMsg) {
        // Comparing with view.parser drops callbacks from a parser replaced since it started. A
        // failed preparation leaves prepared unchanged.
        if (parser != view.parser || !isSuc) {
            return;
        }
        view.prepared = true;
        view.seekTo(0L);
    }

    @Override
    public void onSeekComplete() {
        if (parser != view.parser || view.currentPath == null) {
            return;
        }
        // No segment is fetched until the view has a paint.
        if (view.paint == null) {
            return;
        }
        view.segment = view.parser.next();
        view.ready = true;
    }

}
