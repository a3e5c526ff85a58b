/*
 * Immutable, serializable pair of the two content hashes that FeatureRequest writes into its JSON
 * body.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

import java.io.Serializable;

public final class HashPair implements Serializable{
	public final String cid;
	public final String gcid;
	
	public HashPair(String cid, String gcid) {
		this.cid = cid;
		this.gcid = gcid;
	}
}
