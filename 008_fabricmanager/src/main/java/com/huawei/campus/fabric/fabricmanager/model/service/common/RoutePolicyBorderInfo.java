/*
 * Holds one border device's route policy data: the device id, an IP prefix index and a VTEP IP. It
 * is Serializable, so instances can be written out and read back; the fixed serialVersionUID keeps
 * earlier serialized forms readable while the fields stay compatible.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import java.io.Serializable;

/**
 * 路由策略边界节点信息
 *
 */
public class RoutePolicyBorderInfo implements Serializable {
    private static final long serialVersionUID = 8727072847580492794L;
    private String ipPrefixIndex;

    private String deviceId;

    private String vtepIp;

    public RoutePolicyBorderInfo() {
    }

    /**
     * The parameter order (deviceId, ipPrefixIndex, vtepIp) differs from the field order. All
     * three are Strings, so swapping the arguments compiles but stores the values in the wrong
     * fields.
     */
    public RoutePolicyBorderInfo(String deviceId, String ipPrefixIndex, String vtepIp) {
        this.deviceId = deviceId;
        this.ipPrefixIndex = ipPrefixIndex;
        this.vtepIp = vtepIp;
    }

    /**
     * Get ipPrefixIndex
     *
     */
    public String getIpPrefixIndex() {
        return ipPrefixIndex;
    }

    /**
     * Get deviceId
     *
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Get vtepIp
     *
     */
    public String getVtepIp() {
        return vtepIp;
    }

    /**
     * Set ipPrefixIndex
     *
     */
    public void setIpPrefixIndex(String ipPrefixIndex) {
        this.ipPrefixIndex = ipPrefixIndex;
    }

    /**
     * Set deviceId
     *
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Set vtepIp
     *
     */
    public void setVtepIp(String vtepIp) {
        this.vtepIp = vtepIp;
    }

    @Override
    public String toString() {
        // Reads the values through the getters, so an override of a getter in a subclass changes
        // this output too.
        return "RoutePolicyBorderInfo(ipPrefixIndex=" + this.getIpPrefixIndex()
            + ", deviceId=" + this.getDeviceId() + ", vtepIp=" + this.getVtepIp() + ")";
    }
}
