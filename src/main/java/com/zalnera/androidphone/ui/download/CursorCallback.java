/*
 * Receives a loaded Cursor through a single callback method.
 */
package com.zalnera.androidphone.ui.download;

import android.database.Cursor;

public interface CursorCallback
{
    void onCursorLoaded(Cursor cursor);
}
