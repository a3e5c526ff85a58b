package com.jalvatia.v4.net;

import java.util.List;

/**
 * The credit policies of the VIP types (CreditPolicyRequest).
 */
public class VipPrivilegeList {

	private final List<VipPrivilege> privileges;

	public VipPrivilegeList(List<VipPrivilege> privileges) {
		this.privileges = privileges;
	}

	public List<VipPrivilege> getPrivileges() {
		return privileges;
	}
}
