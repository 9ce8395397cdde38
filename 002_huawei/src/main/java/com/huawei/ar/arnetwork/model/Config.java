/*
 * Abstract contract for an interface's addressing settings: IPv4 address and mask, DHCP switch and
 * settings, id, and the ipv4poolOrNot mode flag.
 */
package com.huawei.ar.arnetwork.model;

public abstract class Config {
    public abstract String getId();
    public abstract void setIpAddress(String ipAddress);
    public abstract String getIpAddress();
    public abstract void setMaskAddress(String maskAddress);
    public abstract String getMaskAddress();
    public abstract DhcpConfig getDhcpConfig();
    public abstract Boolean getDhcpEnable();
    public abstract int getIpv4poolOrNot();
    public abstract void setIpv4poolOrNot(int ipv4poolOrNot);
}
