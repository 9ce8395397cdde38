/*
 * Plain bean holding a subnet address and mask as strings for the display of global subnets; it
 * does no conversion or validation of either value.
 */
package com.huawei.lsw.lswdhcpserver.model;

/**
 * 用于显示全局子网的显示类
 *
 */
public class IpSubConfig {
    private String subIpAddress;
    private String subMaskAddress;

    public String getSubIpAddress() {
        return subIpAddress;
    }

    public String getSubMaskAddress() {
        return subMaskAddress;
    }

    public void setSubIpAddress(String subIpAddress) {
        this.subIpAddress = subIpAddress;
    }

    public void setSubMaskAddress(String subMaskAddress) {
        this.subMaskAddress = subMaskAddress;
    }
}
