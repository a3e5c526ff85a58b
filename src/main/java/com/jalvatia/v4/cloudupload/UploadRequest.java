/*
 * Authenticated upload request that sends the UploadParams values as parameters, with is_test
 * written as "true" or "false".
 */
package com.jalvatia.v4.cloudupload;

import android.content.Context;

import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.request2.AuthModelRequest;
import com.jalvatia.v4.response.FileDetailResponse;

import java.net.URLDecoder;
import java.util.Map;

public class UploadRequest extends AuthModelRequest<FileDetailResponse> {

	private final UploadParams params;

	public UploadRequest(Context context, String host, UploadParams params) {
		super(context, host);
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = super.getParams();
		try {
			// The token comes from UserPrefs, URL-decoded; if decoding throws, the parameter keeps
			// whatever value the parent map had for it.
			params.put("token", URLDecoder.decode(UserPrefs.getToken(context),
					"UTF-8"));
		} catch (Exception e) {

		}
		params.put("path", this.params.path);
		params.put("feature_zalnera", this.params.featureId);
		params.put("size", this.params.size);
		params.put("is_test", "" + this.params.isTest);
		params.put("from", this.params.from);

		return params;
	}

}
