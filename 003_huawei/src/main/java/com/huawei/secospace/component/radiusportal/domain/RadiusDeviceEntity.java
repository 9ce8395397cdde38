/*
 * Serializable pair of a RADIUS client's address and its shared secret, with plain accessors.
 */
package com.huawei.secospace.component.radiusportal.domain;

import java.io.Serializable;

/**
 * RADIUS client (NAS) of a request.
 */
public class RadiusDeviceEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String deviceIp;

    /**
     * Stored exactly as set; this class neither encrypts nor decrypts it, and it doesn't check the
     * format of the address either.
     */
    private String sharedSecret;

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getSharedSecret() {
        return sharedSecret;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setSharedSecret(String sharedSecret) {
        this.sharedSecret = sharedSecret;
    }
}
