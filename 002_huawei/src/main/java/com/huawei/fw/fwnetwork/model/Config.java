/*
 * Declares the id, address, mask, DHCP and pool-mode accessors that network config classes such as
 * DeviceFwNetworkConfig implement, so code can read or reset them through this type.
 */
package com.huawei.fw.fwnetwork.model;

/**
 * Fw Network abstract config.
 *
 */
public abstract class Config {
    public abstract String getId();

    public abstract String getIpAddress();

    public abstract String getMaskAddress();

    public abstract void setIpAddress(String ipAddress);

    public abstract void setMaskAddress(String maskAddress);

    public abstract Boolean getDhcpEnable();

    public abstract DhcpConfig getDhcpConfig();

    public abstract int getIpv4poolOrNot();

    public abstract void setIpv4poolOrNot(int ipv4poolOrNot);
}
