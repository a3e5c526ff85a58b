package com.jalvatia.v4.appchina;

import android.os.Bundle;

import com.zalnera.android.data.handler.SoftDetailHandler;
import com.jalvatia.v4.stream.SoftDetail;

/**
 * The app store's detail of one app, by its numeric id.
 */
public class AppChinaApi {

	private SoftDetail softDetail;

	/**
	 * Loads the detail; it is then read with getSoftDetail (null when the store has none).
	 */
	public AppChinaApi queryById(long id) throws Exception {
		Bundle params = new Bundle();
		params.putString("softID", String.valueOf(id));
		softDetail = new SoftDetailHandler(params).execute();
		return this;
	}

	public SoftDetail getSoftDetail() {
		return softDetail;
	}
}
