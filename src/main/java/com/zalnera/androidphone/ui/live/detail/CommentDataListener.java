/*
 * Contract for delivering loaded schedule data (date, chosen program and day list) or signalling
 * that it was reset.
 */
package com.zalnera.androidphone.ui.live.detail;

import com.jalvatia.v4.stream.LiveDay;
import com.jalvatia.v4.stream.LiveProgram;

import java.util.List;

public interface CommentDataListener {

    void onDataLoaded(String date, LiveProgram selectedEpisode, List<LiveDay> days);

    void onDataReset();
}
