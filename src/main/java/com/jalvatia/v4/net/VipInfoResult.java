package com.jalvatia.v4.net;

import java.util.ArrayList;

/**
 * A user's VIP state and privileges (VipInfoHandler).
 */
public class VipInfoResult extends BaseResult {

	public boolean isValid;

	public String validDate;

	/** "1" for a yearly VIP. */
	public String isYearVip;

	public ArrayList<VipPrivilegeItem> privileges = new ArrayList<VipPrivilegeItem>();
}
