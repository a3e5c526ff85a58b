/*
 * Handles a tap on a recommended-app tile by starting or resuming the download of the SoftDetail
 * stored in the view's tag. It builds a DownloadItem from the tile and looks up an existing
 * download by its key. A new download is added, logged as a click event, and its click URL is sent
 * as a background task. For an existing download it either shows a "downloading" toast or resumes
 * the task. Every tap with a tag then records a task action.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.analytics.ActionType;
import com.jalvatia.v4.analytics.BipTracker;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.install.AppInstaller;
import com.jalvatia.v4.stream.DownloadItem;
import com.jalvatia.v4.stream.SoftDetail;

class RecommendAppDownloadListener implements  View.OnClickListener {
    final RecommendApp app;

    RecommendAppDownloadListener(RecommendApp app) {
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        try {
            // A view without a tag gives null and the tap is ignored. A tag of another type makes
            // the cast throw, and the catch below handles it.
            SoftDetail item = (SoftDetail) v.getTag();
            if (item != null) {
                DownloadItem request = new DownloadItem();
                request.setTitle(item.getTitle());
                request.setId(item.getId());
                request.setIconUrl(item.getIconUrl());
                request.setDownloadUrl(item.getDownloadUrl());
                request.type = "app";

                // 查询下载信息与状态
                DownloadInfo info = AppInstaller.findDownload(app.context, request.getKey());
                if (info == null) {
                    // 创建一个新的下载
                    AppInstaller.addDownload(app.context, request);
                    // 只有创建下载任务的时候才记录日志
                    AppInstaller.logEvent(app.context, "click", app.recommendData.getType(), request.getKey());
                    DataFacade.startBackgroundTask(DataFacade.buildClickUrl(app.context,
                            DataFacade.getChannelId(), "aphone", app.recommendData.getType(), request.getKey()));
                } else {
                    // Only a control value of 3 leads to a resume. Any other value leaves the task
                    // as it is and only shows the toast.
                    if (info.control != 3) {
                        // 该下载任务正在下载中，不处理
                        Toast.makeText(app.context, R.string.downloading,
                                Toast.LENGTH_LONG).show();
                    } else {
                        // 该下载任务已被暂停，重启下载
                        if ("1".equals(app.recommendData.getType())) {
                            // The resume argument depends on recommendData's type, with "1" and
                            // "2" mapping to different values. Any other type resumes nothing.
                            AppInstaller.resumeDownload(app.context,
                                    info.id, "3");
                        } else if ("2".equals(app.recommendData.getType())) {
                            AppInstaller.resumeDownload(app.context,
                                    info.id, "4");
                        }
                    }
                }
                // 下载点击事件
                String channelId = app.channelInfo == null ? "" : app.channelInfo.id;
                // The action label joins the channel id (empty without channel info) and the
                // item's position. For example, channel "7" at position 2 gives "7.2".
                BipTracker.trackAction(app.getContext(), channelId + "." + item.getPosition(), ActionType.task, null);

            }
        } catch (Exception e) {
            // Any failure, such as a failed cast or a null recommendData, is logged instead of
            // escaping the click handler.
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }
}
