// Stand-in for the QQ open SDK's "no network" failure (com.tencent.open.NetworkUnavailableException).
package com.tencent.open;

public class NetworkUnavailableException extends Exception {
	public NetworkUnavailableException(String message) {
		super(message);
	}
}
