package com.jalvatia.v4.util;

public interface ResultCallback {
	void onSuccess(Object mItem);
	void onFailure(Object mItem);
}
