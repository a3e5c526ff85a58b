package com.zalnera.remotecontrol;

public class RemoteControlClient {

	public RemoteControlClient() {
		// A failed library load is swallowed, so construction always succeeds; the native methods
		// then throw UnsatisfiedLinkError when first called.
		try {
			System.loadLibrary("RCClientJni");
		}catch(Throwable e){}
	}

	public native void init(String appName,String appIcon,String sessionKey,String userUnique,String userPass);
	public native void uninit();
	/**
	 * bind the uuid and name
	 */
	public native int bind(String uuid,String name);
	public native int bindExtra(String brvk);

	/**
	 * to unbind a bindDevice
	 */
	public native int unbind(String uuid,String name);
	/**
	 * to unbind all bind devices
	 */
	public native int unbindAll();

	/**
	 * send command to the specific uuid
	 */
	public native void sendCommand(String uuid,String cmd);

	/**
	 * set the callback for listener state .
	 */
	public native void setCallback(RemoteCallback callback);
}
