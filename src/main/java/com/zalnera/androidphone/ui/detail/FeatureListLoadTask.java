/*
 * Background job that requests one page of 15 feature items for the activity's cid and contype. It
 * picks the secondary list for contype "2" or the primary list for "1". It then posts message 1
 * with a non-empty list, or message 2 otherwise, to the activity's mHandler.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.AdInfo;
import com.jalvatia.v4.stream.CategoryIndex;
import com.jalvatia.v4.stream.ListRequest;

import java.util.List;

class FeatureListLoadTask implements Runnable {

    final DetailFeaturelistAcitivity activity;

    FeatureListLoadTask(DetailFeaturelistAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        ListRequest request = new ListRequest();
        request.type = activity.contype;
        // The page comes from the activity, and the handler advances it after each successful
        // page.
        request.page = activity.page;
        request.queryValue = activity.cid;
        request.pageSize = 15;
        // The feature-list request reads the video and the list kind under these names.
        request.vid = NumberUtil.parseLong(activity.cid);
        request.contype = NumberUtil.parseInt(activity.contype);

        List<AdInfo> list = null;
        try {
            com.zalnera.android.data.handler.FeatureListHandler handler = new com.zalnera.android.data.handler.FeatureListHandler(request);

            CategoryIndex index = handler.execute();

            if(index!=null){
                // Any other contype leaves list null, which is reported as message 2, the same as
                // an empty result.
                if("2".equals(activity.contype)) {
                    list = index.getSecondary();
                }else if("1".equals(activity.contype)) {
                    list = index.getPrimary();
                }
            }

            if (list == null || list.isEmpty()) {
                activity.mHandler.sendMessage(activity.mHandler.obtainMessage(2, list));
            } else {
                activity.mHandler.sendMessage(activity.mHandler.obtainMessage(1, list));
            }
        } catch (Exception e) {
            // A thrown request is reported exactly like an empty result.
            activity.mHandler.sendMessage(activity.mHandler.obtainMessage(2, list));
        }

    }

}
