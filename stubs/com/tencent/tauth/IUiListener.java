// Stand-in for the QQ open SDK's sign-in listener (com.tencent.tauth.IUiListener).
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
	void onComplete(JSONObject values);

	void onError(UiError error);

	void onCancel();
}
