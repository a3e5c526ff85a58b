/*
 * Routes messages posted to the fragment's handler onto its bind methods by message code: 2
 * carries a CategoryIndex for bindRecommendations, while 3 and 4 carry lists for bindCards and
 * bindBanners. The no-argument Handler constructor ties it to the creating thread's looper, so the
 * binds run there; any other code is dropped.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.os.Handler;
import android.os.Message;

import com.jalvatia.v4.stream.CategoryIndex;

import java.util.ArrayList;

class FragmentHandler extends Handler
{
    final DetailSelectFragment fragment;
    
    FragmentHandler(DetailSelectFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 2:
                fragment.bindRecommendations((CategoryIndex) msg.obj);
                break;
            
            case 3:
                fragment.bindCards((ArrayList) msg.obj);
                break;
            
            case 4:
                fragment.bindBanners((ArrayList) msg.obj);
                break;
            
            default:
                break;
        }
    }
}
