/*
 * Holds a list of AdPod, null until setPods; the getter returns that same list, not a copy.
 */
package com.jalvatia.v4.vast;

import com.jalvatia.v4.model.AdPod;

import java.util.List;

/**
 * InLine广告的扩展块: 其中的广告组 (每组带备用广告列表).
 */
public class AdBlock {
	private List<AdPod> pods;

	public List<AdPod> getPods() {
		return pods;
	}

	public void setPods(List<AdPod> pods) {
		this.pods = pods;
	}
}
