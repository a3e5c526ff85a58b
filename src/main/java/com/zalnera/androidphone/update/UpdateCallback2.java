/*
 * Receives update-check results; onCancel does nothing unless overridden.
 */
package com.zalnera.androidphone.update;

import java.util.ArrayList;

public abstract class UpdateCallback2 {

    public abstract void onResult(ArrayList<UpdateInfo> list);

    public void onCancel() {
    }
}
