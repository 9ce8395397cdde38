/*
 * Display row for one device's STP protection settings: the same five fields as StpProtection plus
 * deviceEsn and deviceName. It carries no logic; values stay null until set, and the Boolean
 * fields keep null distinct from false.
 */
package com.huawei.lsw.lswstpprotection.model;

/**
 * Descruiption: STP 保护定制信息
 */
public class StpProtectionViewConfig {
    /**
     * bpduProtection
     */
    private Boolean bpduProtection;

    /**
     * autoRecoveryInterval
     */
    private Long autoRecoveryInterval;

    /**
     * edgeEnable
     */
    private Boolean edgedPortEnable;

    /**
     * Boxed like the other flags, so an unset value reads as null rather than false.
     */
    private Boolean upstreamEnable;

    /**
     * Identifies the device the row describes; deviceEsn and deviceName are held separately and
     * are not derived from it.
     */
    private String deviceId;

    private String deviceEsn;

    private String deviceName;

    public Boolean getBpduProtection() {
        return bpduProtection;
    }

    public Long getAutoRecoveryInterval() {
        return autoRecoveryInterval;
    }

    public Boolean getEdgedPortEnable() {
        return edgedPortEnable;
    }

    public Boolean getUpstreamEnable() {
        return upstreamEnable;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setBpduProtection(Boolean bpduProtection) {
        this.bpduProtection = bpduProtection;
    }

    public void setAutoRecoveryInterval(Long autoRecoveryInterval) {
        this.autoRecoveryInterval = autoRecoveryInterval;
    }

    public void setEdgedPortEnable(Boolean edgedPortEnable) {
        this.edgedPortEnable = edgedPortEnable;
    }

    public void setUpstreamEnable(Boolean upstreamEnable) {
        this.upstreamEnable = upstreamEnable;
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
}
