/*
 * Callback for a collapse event; TitbitCollapseListener answers by resizing its grid.
 */
package com.zalnera.androidphone.ui.detail.layout;

public interface CollapseListener
{
    public void onCollapse();
}
