/*
 * Holds one device's compliance result: its MAC address and device id, a boxed Boolean compliant
 * flag that can be null as well as true or false, two lists of strings and a reason. The setters
 * keep the caller's lists by reference, so later changes to a passed list show through the
 * getters.
 */
package com.huawei.campus.mdm.model;

import java.util.List;

public class IvantiStat {

    /**
     * 唯一标识
     */
    private String macAddr;

    /**
    * 合规性检查结果
    */
    private Boolean compliant;

    /**
     * Null until set; the list is not copied.
     */
    private List<String> detected;

    private List<String> notScanned;

    /**
     * 原因
     */
    private String reason;

    /**
     * 设备id
     */
    private String deviceId;

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setCompliant(Boolean compliant) {
        this.compliant = compliant;
    }

    public void setDetected(List<String> detected) {
        this.detected = detected;
    }

    public void setNotScanned(List<String> notScanned) {
        this.notScanned = notScanned;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public Boolean getCompliant() {
        return compliant;
    }

    public List<String> getDetected() {
        return detected;
    }

    public List<String> getNotScanned() {
        return notScanned;
    }

    public String getReason() {
        return reason;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
