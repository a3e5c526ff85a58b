package com.jalvatia.v4.wifi;

/**
 * One ARP table entry as read by WifiApManager.readArpTable. reachable is the ping result at read
 * time.
 */
public class ClientDevice {
	private String device;//Device
	@SuppressWarnings("unused")
	private String ip;//IP address
	@SuppressWarnings("unused")
	private String mac;//MAC Address
	private boolean reachable;//Is a device turned on or off?

    /**
     * @param IPAddr IP address
     * @param HWAddr MAC Address
     * @param Device Device
     * @param reachable Is a device turned on or off?
     */
	public ClientDevice(String IPAddr, String HWAddr, String Device, boolean reachable) {
		ip = IPAddr;
		mac = HWAddr;
		device = Device;
		setReachable(reachable);
	}
	
	public void setReachable(boolean reachable) {
		this.reachable = reachable;
	}

}
