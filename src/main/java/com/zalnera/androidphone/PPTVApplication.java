/*
 * Sets up app-wide services at startup and shuts them down at termination. onCreate configures the
 * media SDK, messaging API, session, channel, device type, crash handler, logging, image loader
 * and location, and registers this object as the activity Lifecycle callback. Through that
 * callback, stop records when an activity pauses and start sends a report event if more than ten
 * minutes have passed. onTerminate shuts down background executors and cancels scheduled alarms.
 */
package com.zalnera.androidphone;

import android.app.Application;
import android.content.Context;
import android.ppmedia.MeetSDK;

import com.lannorix.minifm.LannoRixSdk;
import com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zalnera.android.data.handler.AbstractXmlTask;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Lifecycle;
import com.zalnera.android.util.StorageUtils;
import com.zalnera.android.util.TaskScheduler;
import com.zalnera.androidphone.ui.check.CheckManager;
import com.zalnera.androidphone.ui.entertainment.columns.InteractApi;
import com.zalnera.androidphone.utils.AppHelper;
import com.zalnera.androidphone.utils.BaiduLocation;
import com.zalnera.androidphone.utils.BuildFlags;
import com.zalnera.androidphone.utils.CrashHandler;
import com.jalvatia.v4.event.DacEvent;
import com.jalvatia.v4.alarm.AlarmScheduler;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.api.DeviceType;
import com.jalvatia.v4.api2.ApiSession;
import com.jalvatia.v4.api2.DacService;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stats.StatsReporter;
import com.jalvatia.v4.db.ChannelStore;
import com.jalvatia.v4.prefs.PrefsHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

public class PPTVApplication extends Application implements Lifecycle {
    public static String tag = PPTVApplication.class.getSimpleName();

    public static StatsReporter statsReporter = new StatsReporter();

    private static Long startupDuration;

    public static void setDeviceType(Context context) {
        // A video-quality preference of 1 selects ANDROID3, any other value ANDROID_PHONE.
        ApiUrls.setDeviceType(PrefsHelper.getVideoQuality(context) == 1 ? DeviceType.ANDROID3 : DeviceType.ANDROID_PHONE);
    }

    public static void initImageLoader(Context context) {
        try {
            // Disc cache keeps at most 500 files named by the MD5 of their URL; memory keeps one
            // size per image, LIFO loads the newest requests first, and threads run at
            // NORM_PRIORITY - 2, which is 3.
            final int MAX_IMAGE_FILE_COUNT = 500;
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .discCache(new FileCountLimitedDiscCache(new File(StorageUtils.getImageDir()), MAX_IMAGE_FILE_COUNT))
                    .build();
            // Initialize ImageLoader with configuration.
            ImageLoader.getInstance().init(config);
        } catch (Exception ex) {
            // Failure is only logged; AsyncImageView uses this same singleton, so this must run
            // before any view displays an image.
            AppLog.errorWithThrowable(ex.toString(), ex);
        }
    }

    private void initMeetSdk() {
        MeetSDK.PPBoxLibName = "libppbox-armandroid-r4-gcc44-mt-1.1.0.so";
        // These static fields are set before setLogPath is called, and a failure there is logged
        // without stopping startup.
        MeetSDK.AppRootDir = "/data/data/" + getPackageName() + "/";
        try {
            MeetSDK.setLogPath();
        } catch (Exception ex) {
            AppLog.error("set log path err " + ex);
        }
    }

    private IWXAPI wxApi;

    private void registerWeChat() {
        // Creates the API client, then registers the same app id with it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void start() {
        // Milliseconds since the pause recorded by stop; the limit is 600000 ms, so returning
        // after 15 minutes (900000 ms) sends an event of type 5 whose flag mirrors the
        // video-quality preference.
        startupDuration = System.currentTimeMillis() - PrefsHelper.getActivityOnPause(this);
        if (startupDuration > 1000 * 60 * 10) {
            DacEvent event = new DacEvent(AppHelper.buildReportInfo(this));
            event.type = "5";
            event.flag = PrefsHelper.getVideoQuality(this) == 1 ? "1" : "0";
            DacService.getInstance(this).sendDefault(event);
        }
    }

    @Override
    public void stop() {
        // Stored through PrefsHelper for the next start to read.
        PrefsHelper.recordActivityOnPause(this);
    }

    @Override
    public void onCreate() {
        AppLog.debug("onCreate");
        super.onCreate();
        initMeetSdk();
        registerWeChat();

        ApiSession.getInstance().init(getApplicationContext());

        //update ChannelId
        DataFacade.setChannelId(ChannelStore.getInstance(this).updateChannel("5"));
        // Must follow the channel update, since it receives the channel id just stored.
        AbstractXmlTask.init(getApplicationContext(), DataFacade.getChannelId());

        // use for device type checking
        setDeviceType(this);

        // initialize crash handler
        CrashHandler.getInstance().install(getApplicationContext());
        CheckManager.prepareLogDir();

        // disable log in production version
        if (BuildFlags.isEnabledFlag()) {
            // The log level depends on the build flag, and the API verbose switch follows the
            // opposite flag check.
            AppLog.logLevel = 2;
        } else {
            AppLog.logLevel = 7;
        }

        ApiUrls.verbose = BuildFlags.isFlagOff();

        initImageLoader(getApplicationContext());
        // Hands this object to BaseActivity as the Lifecycle callback behind start and stop.
        BaseActivity.setCallback(this);

        InteractApi.setContext(this);

        LannoRixSdk.initLannoRixSdk(this);

        // 开启百度定位
        new BaiduLocation(getApplicationContext()).start();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Stops background work and cancels alarms registered with the TIME_ORDER action.
        BackgroundExecutor.shutdownExecutor();
        TaskScheduler.shutdown();
        AlarmScheduler.cancelAll(this, "android.intent.action.TIME_ORDER");
    }
}
