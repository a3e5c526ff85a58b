/*
 * Fills a single UploadParams created in the constructor; each setter writes one field and returns
 * the builder for chaining. build returns that same instance, so setter calls after build still
 * change it.
 */
package com.jalvatia.v4.cloudupload;

public class UploadParamsBuilder {
	private UploadParams params;

	public UploadParamsBuilder() {
		params = new UploadParams();
	}

	public UploadParams build() {
		return params;
	}

	public UploadParamsBuilder setPath(String fullPath) {
		params.path = fullPath;
		return this;
	}

	public UploadParamsBuilder setTest(boolean isTest) {
		params.isTest = isTest;
		return this;
	}

	public UploadParamsBuilder setSize(String size) {
		params.size = size;
		return this;
	}

	public UploadParamsBuilder setFrom(String from) {
		params.from = from;
		return this;
	}

	public UploadParamsBuilder setFeatureId(String featureId) {
		params.featureId = featureId;
		return this;
	}
}
