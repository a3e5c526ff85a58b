package com.jalvatia.v4.net;

/**
 * A VIP type's credit policy: type ("VIP_1", "VIP_2"), its URL-encoded name and the value it
 * gives.
 */
public class VipPrivilege {

	public String type;

	public String typeName;

	public String value;
}
