/*
 * Per-device STP protection entry as received in a request. Boxed fields let null mean unset; the
 * validator checks the recovery interval range and the upstream edge-port state only when
 * bpduProtection is true.
 */
package com.huawei.lsw.lswstpprotection.model;

/**
 * Descruiption: STP 保护配置
 */
public class StpProtection {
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
     * upstreamEnable
     */
    private Boolean upstreamEnable;

    /**
     * deviceId
     */
    private String deviceId;

    public StpProtection() {
    }

    /**
     * Text labelled StpProtectionConfig listing bpduProtection, autoRecoveryInterval,
     * edgedPortEnable and deviceId.
     */
    @Override
    public String toString() {
        return "StpProtectionConfig{" + "bpduProtection=" + bpduProtection + ", autoRecoveryInterval=" + autoRecoveryInterval + ", edgedPortEnable=" + edgedPortEnable + ", deviceId='" + deviceId + '\'' + '}';
    }

    public Boolean getBpduProtection() {
        return bpduProtection;
    }

    /**
     * Checked against 30 to 86400 inclusive only when BPDU protection is on; null skips the check.
     */
    public Long getAutoRecoveryInterval() {
        return autoRecoveryInterval;
    }

    public Boolean getEdgedPortEnable() {
        return edgedPortEnable;
    }

    /**
     * An explicit false, with BPDU protection on, makes the validator require the upstream port's
     * STP edged port to be disabled.
     */
    public Boolean getUpstreamEnable() {
        return upstreamEnable;
    }

    public String getDeviceId() {
        return deviceId;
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
}
