/*
 * Receives the series name chosen in SeriesSelectDialog, or the one still selected when it is
 * closed.
 */
package com.zalnera.androidphone.ui.download.series;

public interface SeriesSelectionListener {
    void onSeriesSelected(String selected);
}
