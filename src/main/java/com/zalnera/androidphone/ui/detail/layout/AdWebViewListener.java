/*
 * Bridges ad web view events to the detail select fragment: a loaded ad marks the fragment active,
 * shows the ad view and asks the fragment callback to collapse, and a closed ad reverses each of
 * those steps and asks it to expand. A null view is ignored, so neither state change happens then.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.zalnera.androidphone.layout.AdWebView;
import com.zalnera.androidphone.ui.ad.AdWebViewHelper;

class AdWebViewListener implements com.zalnera.androidphone.layout.AdWebViewListener
{
    final DetailSelectFragment fragment;
    
    AdWebViewListener(DetailSelectFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onAdLoaded(AdWebView view)
    {
        if (view != null)
        {
            fragment.setActive(true);
            AdWebViewHelper.showAdView(fragment.getActivity(), view);
            if (fragment.callback != null)
            {
                fragment.callback.onCollapse();
            }
        }
    }
    
    @Override
    public void onAdClosed(AdWebView view)
    {
        if (view != null)
        {
            fragment.setActive(false);
            AdWebViewHelper.hideAdView(fragment.getActivity(), view);
            if (fragment.callback != null)
            {
                fragment.callback.onExpand();
            }
        }
    }
}
