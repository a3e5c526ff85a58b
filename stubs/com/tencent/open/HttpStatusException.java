// Stand-in for the QQ open SDK's HTTP status failure (com.tencent.open.HttpStatusException).
package com.tencent.open;

public class HttpStatusException extends Exception {
	public HttpStatusException(String message) {
		super(message);
	}
}
