/*
 * Looks up cached search suggestions for the typed text and hands them to the tips adapter.
 * performFiltering runs on the filter's worker thread; publishResults then stores the suggestion
 * array and redraws the adapter.
 */
package com.zalnera.androidphone.ui.search;

import android.text.TextUtils;
import android.widget.Filter;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.api2.SearchCache;
import com.jalvatia.v4.stream.TipEntry;

class TipsFilter extends Filter {
    final TipsAdapter adapter;

    TipsFilter(TipsAdapter a) {
        adapter = a;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults fr = null;
        // Null, empty or whitespace-only text returns no results, as does a key missing from the
        // cache.
        if (constraint != null && !TextUtils.isEmpty(constraint.toString().trim())) {
            AppLog.error("constraint:" + constraint.toString());
            String key = constraint.toString().trim();
            TipEntry entry = SearchCache.create(adapter.context).getSearchResult(key);
            if (entry != null) {
                AppLog.error(entry.toString());
                fr = new FilterResults();
                // count is the number of suggestion strings in the cache entry.
                fr.count = entry.values.length;
                fr.values = entry;
            }
        } else {
            AppLog.error("constraint:null");
        }

        return fr;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {

        // Missing results or a missing entry clears the suggestions, and the adapter is redrawn
        // either way.
        if (results != null) {
            TipEntry tips = (TipEntry) results.values;
            if (tips != null) {
                adapter.suggestions = tips.values;

            } else {
                adapter.suggestions = null;
            }
        } else {
            adapter.suggestions = null;
        }

        adapter.notifyDataSetChanged();
    }
}
