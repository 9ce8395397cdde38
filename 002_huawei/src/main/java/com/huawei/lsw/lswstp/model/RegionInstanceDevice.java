/*
 * Holds one device's id, display name and STP priority. MstpRegion builds instances through the
 * package-private constructor and setters. The public constructors copy the id and priority from
 * an RstpDevicePriority, the element type of StpOutputDto's rstpConfig list.
 */
package com.huawei.lsw.lswstp.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.rstp.config.RstpDevicePriority;

public class RegionInstanceDevice {
    private String deviceId;
    private String deviceName;
    private Integer priority;

    /**
     * Package-private, so only code in this model package can create an empty instance and fill it
     * through setters.
     */
    RegionInstanceDevice() {
    }

    /**
     * Leaves deviceName null. Use the two-argument form when a name is needed.
     */
    public RegionInstanceDevice(RstpDevicePriority rstpDevicePriority) {
        this.deviceId = rstpDevicePriority.getDeviceId();
        this.priority = rstpDevicePriority.getPriority();
    }

    public RegionInstanceDevice(RstpDevicePriority rstpDevicePriority, String deviceName) {
        this.deviceId = rstpDevicePriority.getDeviceId();
        this.priority = rstpDevicePriority.getPriority();
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        // Prints only the id and priority, so deviceName never shows in logs built from this.
        return "RegionInstanceDevice(deviceId=" + this.getDeviceId() + ", priority=" + this.getPriority() + ")";
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
