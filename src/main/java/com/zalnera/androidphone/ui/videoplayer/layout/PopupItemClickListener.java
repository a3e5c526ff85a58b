/*
 * Applies the quality chosen in the popup that ControlClickListener opens. It sends the format
 * number to the controlListener and shows the matching label on the panel.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import com.zalnera.androidphone.ui.detail.layout.ItemSelectListener;

import java.util.List;

/**
 * Format select event.
 */
class PopupItemClickListener implements ItemSelectListener {

    final ControlClickListener outer;

    final List values;

    final List labels;

    PopupItemClickListener(final ControlClickListener outer, final List values, final List labels) {
        this.outer = outer;
        this.values = values;
        this.labels = labels;
    }

    @Override
    public void onItemSelected(final int position) {
        // position indexes both lists, which were built in the same order and have the same
        // length. In a popup listing formats 4 and 3, position 1 gives quality 3.
        int quality = (Integer) values.get(position);
        outer.controller.controlListener.setDefinitionLabel(quality);
        outer.controller.panel.setFormatText((String) labels.get(position));
    }

}
