/*
 * Dialog button handler for a cover item. It parses getRecTypeInfo as a URI and starts an
 * ACTION_VIEW intent with the stored context.
 */
package com.zalnera.androidphone.ui.recommend;

import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalvatia.v4.stream.CoverInfo;

final class RecommendUrlDialogListener implements  DialogInterface.OnClickListener{
    final CoverInfo item;
    final Context context;

    RecommendUrlDialogListener(CoverInfo info, Context con) {
        item = info;
        context = con;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(item.getRecTypeInfo());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(it);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
