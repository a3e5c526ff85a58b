/*
 * Serializable holder for one card-code string; setting it also writes the value to the verbose
 * Android log under the tag month.
 */
package com.jalvatia.v4.storage;

import android.util.Log;

import java.io.Serializable;

/**
 * 购卡码
 */
public class CardMap implements Serializable {
	private String cardMap;

	public String getCardMap() {
		return this.cardMap;
	}

	public void setCardMap(String cardMap) {
		this.cardMap = cardMap;
		Log.v("month", "cardmap" + "\n" + cardMap);
	}

}
