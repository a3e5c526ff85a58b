/*
 * Background thread that fetches the category list and reports to the fragment's handler. Message
 * 0 carries a non-empty list, and message 1 means nothing was found. It first tries
 * fetchLocationListByUrl and then fetchLocationList, taking the "t_cate_1" list from each result.
 * The handler can therefore receive two 0 messages, with the second one replacing the first.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Message;

import com.zalnera.androidphone.utils.DeepLinkRouter;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.AdBase;

import java.util.ArrayList;

/**
 * 频道列表页获取数据的线程.
 */
class CategoryDataLoader extends Thread {

    final CategoryFragment fragment;

    CategoryDataLoader(CategoryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        // The first result is posted before the second fetch starts.
        ArrayList<AdBase> listTemp = DeepLinkRouter.findListByKey(DataFacade.getInstance(fragment.getActivity())
                .fetchLocationListByUrl("app://aph.portal.example/v4/cate"), "t_cate_1");
        if (listTemp != null && listTemp.size() != 0) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = listTemp;
            fragment.handler.sendMessage(msg);
        }

        ArrayList<AdBase> list = DeepLinkRouter.findListByKey(DataFacade.getInstance(fragment.getActivity())
                .fetchLocationList("app://aph.portal.example/v4/cate", false, true), "t_cate_1");
        if (list != null && list.size() > 0) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = list;
            fragment.handler.sendMessage(msg);
        }
        // Message 1 is sent only when both fetches gave null or empty lists; one non-empty result
        // is enough to skip it.
        if ((list == null || list.size() == 0) && (listTemp == null || listTemp.size() == 0)) {
            Message msg = new Message();
            msg.what = 1;
            fragment.handler.sendMessage(msg);
        }
    }
}
