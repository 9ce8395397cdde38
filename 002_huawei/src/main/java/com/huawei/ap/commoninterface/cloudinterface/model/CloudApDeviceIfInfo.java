/*
 * Ties a device's id, ESN and name to the CloudInterfaceViewBox showing its interface panel. It
 * only holds values, with no checks or derived fields.
 */
package com.huawei.ap.commoninterface.cloudinterface.model;

public class CloudApDeviceIfInfo {

    private String deviceId;

    private String deviceEsn;

    private String deviceName;

    /**
     * Set independently of the device fields, so nothing here checks that it belongs to this
     * device.
     */
    private CloudInterfaceViewBox ifbox;

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceEsn() {
		return deviceEsn;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public CloudInterfaceViewBox getIfbox() {
		return ifbox;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceEsn(String deviceEsn) {
		this.deviceEsn = deviceEsn;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setIfbox(CloudInterfaceViewBox ifbox) {
		this.ifbox = ifbox;
	}
    
}
