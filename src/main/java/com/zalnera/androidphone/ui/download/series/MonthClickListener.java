package com.zalnera.androidphone.ui.download.series;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The variety panel's month selector: with more than one month it offers them in a list, and the
 * month picked becomes the selected one and its day tabs are shown.
 */
class MonthClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final VarietyPlayView owner;

    MonthClickListener(VarietyPlayView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        if (owner.monthList == null || owner.monthList.size() <= 1) {
            return;
        }
        new AlertDialog.Builder(owner.context8)
                .setItems(owner.monthList.toArray(new String[owner.monthList.size()]), this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.selectedMonth = owner.monthList.get(which);
        owner.monthSelector.setText(owner.selectedMonth);
        owner.showMonthTabs(owner.selectedMonth);
    }
}
