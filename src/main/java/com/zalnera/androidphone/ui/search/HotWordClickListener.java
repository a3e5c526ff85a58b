/*
 * Passes the tapped hot word to the view's word listener.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AdapterView;

class HotWordClickListener implements AdapterView.OnItemClickListener {

    final HotWordsView view;

    HotWordClickListener(HotWordsView v) {
        view = v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Items are cast to String; with no word listener set, the tap is ignored.
        String value = (String) view.adapter.getItem(position);
        if (view.wordListener != null) {
            view.wordListener.onHotWordClick(value);
        }
    }

}
