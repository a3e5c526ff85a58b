// Stand-in for the drarelin ad SDK's ad description (com.drarelin.base.BaseADInfo), which the game
// hands to AndroidAdManager.
package com.drarelin.base;

public class BaseADInfo {

	/** m_ad_show_direction: no direction given, the ad sits m_ad_y above the bottom. */
	public static final int AD_DIRECTION_NONE = 0;

	public int m_ad_id;
	/** Ad network. */
	public int m_ad_type;
	/** 1 banner, 2 full screen, 3 ad wall. */
	public int m_ad_show_type;
	public int m_ad_show_direction = AD_DIRECTION_NONE;
	/** Distance of the ad's top from the bottom, in pixels. */
	public int m_ad_y;
	public String m_key1;
	public String m_key2;
	public int m_cur_retry_times;
	/** 0 requested, 1 shown, -1 failed. */
	public int m_ad_status;

	@Override
	public String toString() {
		return "BaseADInfo{id=" + m_ad_id + ", type=" + m_ad_type + ", showType=" + m_ad_show_type
				+ ", status=" + m_ad_status + ", retries=" + m_cur_retry_times + "}";
	}
}
