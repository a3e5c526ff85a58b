/*
 * Background thread that fetches recommended-app ad data and keeps only the entries that pass
 * AppHelper.filterPackages. It posts RecommendUpdateRunnable to the UI thread to fill the tiles.
 * It writes recommendData on app, which the download listener later reads, and stores the filtered
 * list in items. The view is hidden when no apps remain, and a show event is logged with the ids
 * of up to four apps.
 */
package com.zalnera.androidphone.ui.recommend;

import android.app.Activity;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.install.AppInstaller;
import com.jalvatia.v4.stream.SearchResult;
import com.jalvatia.v4.stream.SoftDetail;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class RecommendLoadThread extends Thread {
    final RecommendApp app;
    /**
     * Context and visibility calls go through this weak reference, while recommendData is written
     * to app directly.
     */
    final WeakReference<RecommendApp> appRef;

    ArrayList<SoftDetail> items;

    public RecommendLoadThread(RecommendApp app, RecommendApp source) {
        super();
        this.app = app;
        appRef = new WeakReference<>(source);
    }

    @Override
    public void run() {
        try {
            // The ad request type is "2" when the context is ChannelDetailActivity and "1"
            // otherwise. That type later selects the resume argument in the download listener.
            if (app.context instanceof ChannelDetailActivity){
                app.recommendData = DataFacade.getInstance(appRef.get().getContext())
                        .fetchAdInfo(appRef.get().getContext(), DataFacade.getChannelId(), "aphone", "2");
            }else{
                app.recommendData = DataFacade.getInstance(appRef.get().getContext())
                        .fetchAdInfo(appRef.get().getContext(), DataFacade.getChannelId(), "aphone", "1");
            }

            if (app.recommendData != null) {
                if (app.recommendData.apps != null && !app.recommendData.apps.isEmpty()) {
                    SearchResult result = AppHelper.filterPackages(appRef.get().getContext(),
                            app.recommendData, false);
                    if (result.apps.isEmpty()) {
                        appRef.get().setContentVisible(false);
                    } else {
                        items = result.apps;
                        // 执行更新
                        Activity activity = (Activity) appRef.get().getContext();
                        // items must be assigned before posting, because the runnable reads the
                        // list from this thread object.
                        activity.runOnUiThread(new RecommendUpdateRunnable(this));
                        // 显示日志打点
						StringBuffer ids = new StringBuffer();
						// At most four ids are logged, matching the four tiles. For example, ids
						// 11, 12, 13, 14, 15 give "11,12,13,14".
						int count = Math.min(4, items.size());
						for (int i = 0; i < count; i++) {
							if (i > 0) {
								ids.append(",");
							}
							ids.append(items.get(i).getId());
						}
						AppInstaller.logEvent(appRef.get().getContext(), "show",
								app.recommendData.getType(), ids.toString());
                    }
                } else {
                    appRef.get().setContentVisible(false);
                }
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }
}
