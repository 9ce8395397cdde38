/*
 * Holds the display data for one license resource as a plain mutable bean, with no validation and
 * no derived values.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

/**
 * 许可授权信息
 *
 */
public class LicenseResourceEntity {
    /**
     * Status, the activation, expiry and calculation times, and the consumed and remained amounts
     * are kept as strings exactly as set, so no parsing or arithmetic happens here; they stay null
     * until set.
     */
    private String resourceName;
    private String status;
    private String activationTime;
    private String expireTime;
    private String consumed;
    private String remained;
    /**
     * deviceNum and estimatedPurchased are primitive ints that read as 0 when never set, so an
     * unset value cannot be told from a real zero.
     */
    private int deviceNum;
    private String calTime;
    private int estimatedPurchased;

    public String getResourceName() {
        return resourceName;
    }

    public String getStatus() {
        return status;
    }

    public String getActivationTime() {
        return activationTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getConsumed() {
        return consumed;
    }

    public String getRemained() {
        return remained;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public String getCalTime() {
        return calTime;
    }

    public int getEstimatedPurchased() {
        return estimatedPurchased;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setActivationTime(String activationTime) {
        this.activationTime = activationTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setConsumed(String consumed) {
        this.consumed = consumed;
    }

    public void setRemained(String remained) {
        this.remained = remained;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setCalTime(String calTime) {
        this.calTime = calTime;
    }

    public void setEstimatedPurchased(int estimatedPurchased) {
        this.estimatedPurchased = estimatedPurchased;
    }
}
