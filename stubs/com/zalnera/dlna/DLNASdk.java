package com.zalnera.dlna;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native DLNA SDK (render, media-server and transfer devices on the LAN).
 * No device can be had here: no device is ever found, and each call is recorded in {@link #calls}
 * and logged. Calls aimed at a render device keep that device's state (url, play state, volume,
 * mute, position) and report the change back through the callback interface, as a renderer
 * would; a browse of a server that was never found reports failure.
 */
public class DLNASdk {
	public static final int DEVICE_TYPE_DMR = 1;
	public static final int DEVICE_TYPE_DMS = 2;
	public static final int DEVICE_TYPE_MT = 3;

	/** What the SDK was asked, oldest first. */
	public static final List<String> calls = new ArrayList<String>();

	private DLNASdkInterface callback;
	private final Map<String, Renderer> renderers = new HashMap<String, Renderer>();
	private final Map<String, DLNASdkMTFileInfo> transports = new HashMap<String, DLNASdkMTFileInfo>();
	private final List<String> virtualPaths = new ArrayList<String>();
	private int httpPort = -1;

	private static class Renderer {
		String uri;
		String state = "STOPPED";
		long volume = 50;
		boolean mute;
		long position;
	}

	public interface DLNASdkInterface {
		void OnDeviceAdded(String uuid, String friendname, String urlLogo, int devicetype);
		void OnDeviceRemoved(String uuid, int devicetype);
		int OnSetURI(String uri, String title, String remoteip, int mediatype);
		void OnPlay();
		void OnPause();
		void OnStop();
		void OnSeek(long position);
		void OnSetVolume(long volume);
		void OnSetMute(boolean mute);
		void OnDisConnectCallback(String uuid, boolean bTimeout);
		void OnConnectCallback(String uuid, int error);
		void OnDisConnect(String uuid);
		void OnAddTransportFileCallback(String uuid, String transportId, int state);
		void OnAddTransportFile(String uuid, String transportId, String filePath, String filename, String thumbFilePath);
		void OnRemoveTransportFileCallback(String uuid, String transportId, boolean bTimeout);
		void OnRemoveTransportFile(String uuid, String transportId);
		void OnGetCaps(String uuid, String caps);
		void OnBrowse(boolean success, String uuid, String objectId, DLNASdkDMSItemInfo[] array);
		void OnSetUrl(String uuid, long ret);
		boolean OnConnect(String uuid, String requestName);
		void OnContainerChanged(String uuid, String objectid, String updateid);
		void OnPlayUrlChanged(String uuid, String url);
		void OnPlayStateChanged(String uuid, String state);
		void OnMuteChanged(String uuid, boolean mute);
		void OnVolumeChanged(String uuid, long volume);
	}

	private void record(String call) {
		synchronized (calls) {
			calls.add(call);
		}
		Log.d("DLNASdk", call);
	}

	private Renderer renderer(String uuid) {
		Renderer r = renderers.get(uuid);
		if (r == null) {
			r = new Renderer();
			renderers.put(uuid, r);
		}
		return r;
	}

	public void Init(DLNASdkInterface callback) {
		record("Init");
		this.callback = callback;
	}

	public void UnInit() {
		record("UnInit");
		callback = null;
		renderers.clear();
		transports.clear();
	}

	public void RefreshDeviceList() {
		record("RefreshDeviceList");
	}

	public void EnableRenderer(boolean enable, String friendName, String uuid, String logoPath, String caps) {
		record("EnableRenderer " + enable + " " + friendName);
	}

	public void EnableMediaShaker(boolean enable, String friendName, String uuid, String logoPath) {
		record("EnableMediaShaker " + enable + " " + friendName);
	}

	public void EnableRendererControler(boolean enable) {
		record("EnableRendererControler " + enable);
	}

	public void EnableServerControler(boolean enable) {
		record("EnableServerControler " + enable);
	}

	public void EnableServer(boolean enable, String friendName, String uuid, String logoPath) {
		record("EnableServer " + enable + " " + friendName);
	}

	public void Connect(String uuid) {
		record("Connect " + uuid);
		if (callback != null) {
			callback.OnConnectCallback(uuid, -1);
		}
	}

	public void DisConnect(String uuid) {
		record("DisConnect " + uuid);
		if (callback != null) {
			callback.OnDisConnectCallback(uuid, false);
		}
	}

	public void AddTransportFile(String uuid, String transportId, String filepath, String filename, String thumbfilepath, boolean isfilepath) {
		record("AddTransportFile " + uuid + " " + transportId + " " + filepath);
		DLNASdkMTFileInfo info = new DLNASdkMTFileInfo();
		info.TransportState = 0;
		info.TransportSpeed = "0";
		info.TransportTotalSize = String.valueOf(new java.io.File(filepath == null ? "" : filepath).length());
		info.TransportReceiveSize = "0";
		transports.put(transportId, info);
		if (callback != null) {
			callback.OnAddTransportFileCallback(uuid, transportId, 0);
		}
	}

	public void RemoveTransportFile(String uuid, String transportId) {
		record("RemoveTransportFile " + uuid + " " + transportId);
		transports.remove(transportId);
		if (callback != null) {
			callback.OnRemoveTransportFileCallback(uuid, transportId, false);
		}
	}

	public DLNASdkMTFileInfo GetTransportFileInfo(String uuid, String transportId) {
		record("GetTransportFileInfo " + uuid + " " + transportId);
		return transports.get(transportId);
	}

	public void UpdateTransportInfo(String transportId, DLNASdkMTFileInfo info) {
		record("UpdateTransportInfo " + transportId + " " + info.TransportState);
		transports.put(transportId, info);
	}

	public void Play() {
		record("Play");
	}

	public void Pause() {
		record("Pause");
	}

	public void Stop() {
		record("Stop");
	}

	public void Seek(long position) {
		record("Seek " + position);
	}

	public void SetVolume(long volume) {
		record("SetVolume " + volume);
	}

	public void SetMute(boolean mute) {
		record("SetMute " + mute);
	}

	public void SetTotalTime(long duration) {
		record("SetTotalTime " + duration);
	}

	public void SetURI(String uuid, String uri) {
		record("SetURI " + uuid + " " + uri);
		Renderer r = renderer(uuid);
		r.uri = uri;
		r.position = 0;
		if (callback != null) {
			callback.OnSetUrl(uuid, 0);
			callback.OnPlayUrlChanged(uuid, uri);
		}
	}

	private void setState(String uuid, String state) {
		renderer(uuid).state = state;
		if (callback != null) {
			callback.OnPlayStateChanged(uuid, state);
		}
	}

	public void Play(String uuid) {
		record("Play " + uuid);
		setState(uuid, "PLAYING");
	}

	public void Pause(String uuid) {
		record("Pause " + uuid);
		setState(uuid, "PAUSED_PLAYBACK");
	}

	public void Stop(String uuid) {
		record("Stop " + uuid);
		renderer(uuid).position = 0;
		setState(uuid, "STOPPED");
	}

	public void Seek(String uuid, long position) {
		record("Seek " + uuid + " " + position);
		renderer(uuid).position = position;
	}

	public void SetVolume(String uuid, long volume) {
		record("SetVolume " + uuid + " " + volume);
		renderer(uuid).volume = volume;
		if (callback != null) {
			callback.OnVolumeChanged(uuid, volume);
		}
	}

	public void SetMute(String uuid, boolean mute) {
		record("SetMute " + uuid + " " + mute);
		renderer(uuid).mute = mute;
		if (callback != null) {
			callback.OnMuteChanged(uuid, mute);
		}
	}

	public void Browse(String uuid, String objectId, long index, long count, boolean enforce) {
		record("Browse " + uuid + " " + objectId + " " + index + " " + count);
		if (callback != null) {
			callback.OnBrowse(false, uuid, objectId, new DLNASdkDMSItemInfo[0]);
		}
	}

	public long GetPosition(String uuid) {
		record("GetPosition " + uuid);
		return renderer(uuid).position;
	}

	public long GetTotalTime(String uuid) {
		record("GetTotalTime " + uuid);
		return 0;
	}

	public String GetTransportState(String uuid) {
		record("GetTransportState " + uuid);
		return renderer(uuid).state;
	}

	public long GetVolume(String uuid) {
		return renderer(uuid).volume;
	}

	public boolean GetMute(String uuid) {
		return renderer(uuid).mute;
	}

	public void GetDeviceCaps(String uuid) {
		record("GetDeviceCaps " + uuid);
		if (callback != null) {
			callback.OnGetCaps(uuid, "");
		}
	}

	public void AddVirtualPath(String path) {
		record("AddVirtualPath " + path);
		virtualPaths.add(path);
	}

	public void RemoveVirtualFath(String path) {
		record("RemoveVirtualFath " + path);
		virtualPaths.remove(path);
	}

	public void StartHttpServer(int port) {
		record("StartHttpServer " + port);
		httpPort = port;
	}

	public void StopHttpServer() {
		record("StopHttpServer");
		httpPort = -1;
	}

	/** The url a renderer would fetch a shared file from, or "" while no http server runs. */
	public String GetServerFileUrl(String filepath) {
		record("GetServerFileUrl " + filepath);
		if (httpPort < 0 || filepath == null) {
			return "";
		}
		return "http://127.0.0.1:" + httpPort + filepath;
	}
}
