/*
 * Runs one search on its own thread and reports to the activity's handler by code: 3 for no
 * network, -1 for an exception, 0 when both lists are empty, 2 when the single list is empty, and
 * 1 when results are stored. Mode -1 fetches the smart and latest lists, mode 0 only the smart
 * list and mode 1 only the latest list. Channels are appended to the activity's primary or
 * secondary videos, and the search and its result count go to dataLoader. It shares the activity's
 * updating flag, page and result fields, and drops its results when page changed during the fetch.
 */
package com.zalnera.androidphone.ui.search;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.PageChannelInfo;
import com.jalvatia.v4.stream.SearchType;

public class SearchThread extends Thread {
    final SearchResultActivity activity;

    private String keyword;
    private int mode;
    private int category;
    private int page;
    private PageChannelInfo result;
    private PageChannelInfo smartResult;
    private PageChannelInfo latestResult;

    /**
     * Any mode other than -1, 0 or 1 leaves the field at its default 0, so the thread fetches only
     * the smart list.
     */
    public SearchThread(SearchResultActivity a, String keyword, int category, int pageData, int mode) {
        activity = a;
        this.keyword = keyword;
        this.category = category;
        this.page = pageData;

        // -1 loads both lists, 0 only the smart list, 1 only the latest list
        switch (mode) {
            case -1:
                this.mode = -1;
                break;
            case 0:
                this.mode = 0;
                break;
            case 1:
                this.mode = 1;
                break;
        }
    }

    /**
     * Fetches the smart list for this keyword, category and page; it differs from fetchLatestList
     * only in its first and last arguments.
     */
    public PageChannelInfo fetchSmartList() throws Exception {
        return DataFacade.getInstance(activity).fetchLiveChannel(
                2, category, keyword, 0,
                SearchType.SEARCH_TYPE_SMART, 1, page, 0);
    }

    public PageChannelInfo fetchLatestList() throws Exception {
        return DataFacade.getInstance(activity).fetchLiveChannel(10,
                category, keyword, 0, SearchType.SEARCH_TYPE_SMART, 1, page, 1);
    }

    @Override
    public void run() {
        if (!activity.isConnected()) {
            activity.handler.sendEmptyMessage(3);
            return;
        }

        // A run that finds updating already set clears it and fetches nothing. Otherwise it sets
        // the flag, which ResultHandler clears when it handles the outcome.
        if (activity.updating) {
            activity.updating = false;
        } else {
            activity.updating = true;
            try {
                if (mode == -1) {
                    // In this mode the search is recorded with category 0 instead of the thread's
                    // category.
                    activity.dataLoader.recordSearch(keyword, activity.source, 0, page,
                            activity.selectedTab);
                    // A list is fetched for page 0, or when hasItemWithId finds page among its
                    // group's items. Otherwise it stays null and that group's show-more is
                    // switched off.
                    if (page == 0 || activity.hasItemWithId(activity.primaryItems, page)) {
                        smartResult = fetchSmartList();
                    } else {
                        smartResult = null;
                        activity.adapter.setShowMore(0, false);
                    }
                    if (page == 0 || activity.hasItemWithId(activity.secondaryItems, page)) {
                        latestResult = fetchLatestList();
                    } else {
                        latestResult = null;
                        activity.adapter.setShowMore(1, false);
                    }
                    // If the activity's page moved on during the fetch, for example through a tab
                    // change, both results are discarded, the activity's results are cleared and
                    // no message is sent.
                    if (page != activity.page) {
                        smartResult = null;
                        latestResult = null;
                        activity.clearResults();
                        return;
                    }
                    // Neither list applied to this page, so nothing is recorded or sent.
                    if (smartResult == null && latestResult == null) {
                        return;
                    }
                    // Both lists null or empty counts as nothing found: a result count of 0 and
                    // code 0.
                    if ((smartResult == null || smartResult.getChannels() == null || smartResult.getChannels().size() == 0)
                            && (latestResult == null || latestResult.getChannels() == null || latestResult.getChannels().size() == 0)) {
                        activity.dataLoader.recordResultCount(0);
                        activity.handler.sendEmptyMessage(0);
                        return;
                    }

                    if (smartResult != null || latestResult != null) {
                        int count = 0;
                        // The result field is replaced by the newest page, while channels are
                        // appended to primaryVideos: 10 earlier channels plus 10 new ones give 20.
                        if (smartResult != null && smartResult.getChannels() != null) {
                            count = smartResult.getChannels().size();
                            activity.primaryResult = smartResult;
                            activity.primaryVideos.addAll(activity.primaryResult.getChannels());
                        } else {
                            activity.primaryResult = null;
                        }

                        if (latestResult != null) {
                            count += latestResult.getChannels().size();
                            activity.secondaryResult = latestResult;
                            activity.secondaryVideos.addAll(activity.secondaryResult.getChannels());
                        } else {
                            activity.secondaryResult = null;
                        }

                        // The recorded count covers only this fetch; 8 smart plus 12 latest
                        // channels gives 20.
                        activity.dataLoader.recordResultCount(count);
                        activity.handler.sendEmptyMessage(1);
                    }
                    return;
                } else if (mode == 0 || mode == 1) {
                    activity.dataLoader.recordSearch(keyword, activity.source, category, page,
                            activity.selectedTab);
                    if (mode == 0)
                        result = fetchSmartList();
                    else if (mode == 1)
                        result = fetchLatestList();

                    if (page != activity.page) {
                        result = null;
                        activity.clearResults();
                        return;
                    }

                    // An empty single list reports code 2 with a result count of 0.
                    if (result == null || (result.getChannels() == null || result.getChannels().size() == 0)) {
                        activity.dataLoader.recordResultCount(0);
                        activity.handler.sendEmptyMessage(2);
                        return;
                    }


                    if (result != null) {
                        if (mode == 0) {
                            activity.primaryResult = result;
                            activity.primaryVideos.addAll(activity.primaryResult.getChannels());
                        } else if (mode == 1) {
                            activity.secondaryResult = result;
                            activity.secondaryVideos.addAll(activity.secondaryResult.getChannels());
                        }

                        activity.dataLoader.recordResultCount(result.getChannels().size());
                        activity.handler.sendEmptyMessage(1);
                    }
                    return;
                }
            } catch (Exception e) {
                // Any exception from fetching or recording reports code -1 and is logged.
                activity.handler.sendEmptyMessage(-1);
                AppLog.errorWithThrowable(e.toString(), e);
            }
        }
    }
}
