/*
 * Fills a ShareResponse through chained setters. build returns the same live instance, so later
 * setter calls still change it.
 */
package com.jalvatia.v4.cloud;

public class ShareResponseBuilder {
	
	private ShareResponse response;
	
	public ShareResponseBuilder () {
		response = new ShareResponse();
	}
	
	public ShareResponse build () {
		return response;
	}

	public ShareResponseBuilder setErrorCode(int errCode) {
		response.errorCode = errCode;
		return this;
	}


	public ShareResponseBuilder setResult(ShareInfo shareInfo) {
		response.result = shareInfo;
		return this;
	}

	public ShareResponseBuilder setMessage(String message) {
		response.message = message;
		return this;
	}

}
