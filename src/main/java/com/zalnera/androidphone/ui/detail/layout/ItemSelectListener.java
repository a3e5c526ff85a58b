/*
 * Callback that receives the zero-based index of the item tapped in a list or grid popup.
 */
package com.zalnera.androidphone.ui.detail.layout;

public interface ItemSelectListener {
    public void onItemSelected(int index);
}
