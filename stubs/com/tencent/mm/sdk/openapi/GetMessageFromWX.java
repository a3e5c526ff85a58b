// Stand-in for the WeChat open SDK's "content asked for by WeChat" exchange
// (com.tencent.mm.sdk.openapi.GetMessageFromWX): the request is read from the extras WeChat sent,
// the reply carries the same transaction.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class GetMessageFromWX {

	public static class Req {
		public String transaction;

		public Req(Bundle extras) {
			transaction = extras == null ? null : extras.getString("transaction");
		}
	}

	public static class Resp {
		public String transaction;
		public WXMediaMessage message;
	}
}
