/*
 * Two-way callback; AdWebViewListener collapses on ad load and expands on close.
 */
package com.zalnera.androidphone.ui.detail.layout;

/**
 * 内容展开和收缩监听接口
 */
public interface ExpandCollapseCallback
{
    public void onExpand();
    
    public void onCollapse();
}
