/*
 * Runs a one-at-a-time background update for the home-screen widget. onStartCommand passes the
 * intent to handleIntent, which checks the network, throttles manual refreshes and starts a
 * NewsUpdateThread unless one is already held. The thread calls back into cacheWidgetImages, which
 * downloads through returnBitMap into WidgetImageCache, and into sendRefresh, which posts what-0
 * messages to the RefreshHandler. When no thread was started the service stops itself at once;
 * otherwise the thread stops it when done.
 */
package com.zalnera.androidphone.ui.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.ChannelInfo;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.unicom.UrlHostFixer;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NewsService extends Service {

	public static final String ACTION_REFRESH = "com.zalnera.ACTION_REFRESH";
	public static final String ACTION_CHANGE_TYPE = "com.zalnera.ACTION_CHANGE_TYPE";
	public static final String ACTION_UPDATE_ALL = "com.zalnera.UPDATE_ALL";

	/**
	 * Elapsed-realtime millis of the last accepted ACTION_REFRESH; it is static, so the 2 s
	 * throttle in handleIntent holds across service instances in the same process.
	 */
	static private long lastRefreshTime = 0l;

	private NewsUpdateThread updateThread;

	private Handler handler = new RefreshHandler(this);

	static private Object lock = new Object();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		updateThread = null;
		AppLog.e("---widget service destoryed---");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppLog.e("onStartCommand");

		handleIntent(intent);

		// Covers the paths where handleIntent started nothing: a null intent, no network or a
		// throttled refresh. A running thread calls stopSelf itself when it finishes.
		if (updateThread==null) {
			stopSelf();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	private void handleIntent(Intent intent) {

		if (intent!=null) {

			if (!NetworkUtil.isNetworkAvailable(this)) {
				AppLog.e("network error");
				Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
				return;
			}

			if (ACTION_REFRESH.equals(intent.getAction())) {
				// Refresh taps within 2000 ms of the last accepted one are dropped; e.g. last at
				// 10,000 ms and now 11,500 ms gives 1,500 < 2,000, so return. An accepted refresh
				// jumps back to the first tab and page.
				if (SystemClock.elapsedRealtime()-lastRefreshTime < 2000) {
					return;
				} else {
					WidgetSettings.setCurrentPage(this.getApplicationContext(), 0);
					WidgetSettings.setCurrentTab(getApplicationContext(), 0);
					lastRefreshTime = SystemClock.elapsedRealtime();
				}
			}

			// The static lock makes the null check and the thread start one step, so two start
			// commands cannot both create a thread.
			synchronized (lock) {

				if (updateThread == null) {

					if (ACTION_REFRESH.equals(intent.getAction()))
						WidgetNew.refreshWidget(this.getApplicationContext());
					updateThread = new NewsUpdateThread(this, this);
					updateThread.start();

				}

			}

		}

	}

	/**
	 * Does nothing for a null list, no network, unmounted external storage, or a mobile network
	 * while AppConfig.get3gNoImage is set; the cache is trimmed before new files are added.
	 */
	void cacheWidgetImages(ArrayList<ChannelInfo> channels) {

		if (channels == null)
			return;

		if (!NetworkUtil.isNetworkAvailable(this))
			return;

		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return;

		if (NetworkUtil.isMobileNetwork(this) && AppConfig.get3gNoImage(this))
			return;

		WidgetImageCache.trimCache();

		for (ChannelInfo channel : channels) {
			if (channel.videos == null)
				continue;
			for (VideoInfo news : channel.videos) {
				if (news == null || TextUtils.isEmpty(news.getActors()))
					continue;
				// The network is rechecked before each download, so a lost connection ends the
				// whole pass instead of failing item by item.
				if (!NetworkUtil.isNetworkAvailable(this))
					return;
				if (WidgetImageCache.getCachedImageUri(news.getActors(), getApplicationContext()) == null) {
					try {
						// The getActors() value serves as both download URL and cache key.
						// Failures are swallowed so one bad image does not stop the rest, and a
						// null download is ignored by saveImage.
						WidgetImageCache.saveImage(news.getActors(), returnBitMap(news.getActors()), getApplicationContext());
					} catch (Throwable e) {
					}
				}
			}
		}
	}

	/**
	 * Returns the whole response body as bytes. It returns null for an empty URL, a response
	 * without an entity, or any logged exception, and shuts down the connection manager on every
	 * path.
	 */
	public byte[] returnBitMap(String url) {
		byte[] ret = null;
		if (url == null || "".equals(url)) {
			return ret;
		}
		InputStream in = null;
		OutputStream out = null;
		DefaultHttpClient client = new DefaultHttpClient();
		try {

			HttpGet r = UrlHostFixer.createFixedHttpGet(url, getApplicationContext());
			HttpResponse response = client.execute(r);
			HttpEntity entity = response.getEntity();

			if (entity != null) {
				try {
					in = entity.getContent();
					ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
					out = new BufferedOutputStream(dataStream, 4 * 1024);
					int data;
					byte[] buffer = new byte[1024];
					while ((data = in.read(buffer)) != -1) {
						out.write(buffer, 0, data);
					}
					out.flush();
					return dataStream.toByteArray();
				} finally {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
					entity.consumeContent();
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			client.getConnectionManager().shutdown();
		}
		return ret;
	}

	/**
	 * With now, any pending message 0 is dropped and one is sent at once. Otherwise one is
	 * scheduled 1000 ms later only if none is pending, so repeated calls within that second
	 * collapse into one message.
	 */
	protected void sendRefresh(boolean now) {
		if (now) {
			if (handler.hasMessages(0))
				handler.removeMessages(0);

			handler.sendEmptyMessage(0);
		} else {
			if (!handler.hasMessages(0))
				handler.sendEmptyMessageDelayed(0, 1000);
		}

	}
}
