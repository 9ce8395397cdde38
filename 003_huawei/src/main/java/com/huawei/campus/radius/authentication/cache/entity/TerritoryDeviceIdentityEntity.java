/*
 * Gathers the identifiers used to place a RADIUS request in a territory: tenant, AP location, AP
 * MAC, VLAN, terminal IPv4 and IPv6, and the request's remote IP as both input and output device.
 * deviceIdentityToArray lays them out by position so TerritoryDeviceCacheUtil.formatCacheKey can
 * pair each non-empty one with the tenant.
 */
package com.huawei.campus.radius.authentication.cache.entity;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campuscontroller.request.RadiusAttrHelper;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.secospace.radius.util.RadiusRequestUtil;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class TerritoryDeviceIdentityEntity implements Serializable {
    private static final long serialVersionUID = 9106887856840518021L;

    private static final String AP_DEVICE_TYPE = "AP";

    /**
     * Only requests whose type equals this value get an AP location; all others keep it null.
     */
    private static final String THR_DEVICE_TYPE = "3rd";

    private String tenantId;

    private String apDeviceMac;

    private String inputDeviceIp;

    private String outputDeviceIp;

    private String terminalIp;

    private String terminalIpv6;

    private String vlanId;

    private String apLocation;

    public TerritoryDeviceIdentityEntity(RadiusRequestBase request) {
        this.tenantId = request.getTenantId();
        this.apDeviceMac = buildApMac(request);
        // The same remote IP fills both the input and the output device slot, so both device types
        // are tried with one address.
        this.inputDeviceIp = request.getRemoteIp();
        this.outputDeviceIp = request.getRemoteIp();
        this.terminalIp = request.getFramedIPAddress();
        this.terminalIpv6 = request.getFramedIPv6Address();
        this.vlanId = request.getNasPortVlan();
        this.apLocation = THR_DEVICE_TYPE.equals(request.getType())
                ? RadiusRequestUtil.getApLocation(request)
                : null;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public TerritoryDeviceIdentityEntity() {
    }

    public String[] deviceIdentityToArray() {
        return new String[] {this.tenantId, this.apLocation, this.apDeviceMac, this.vlanId,
                this.terminalIp + "," + this.terminalIpv6, this.inputDeviceIp, this.outputDeviceIp};
    }

    @Override
    public String toString() {

        // Terminal addresses go through anonymousStr; all other fields are printed as they are.
        return "TerritoryDeviceIdentityEntity{" + "tenantId='" + tenantId + '\'' + ", apDeviceMac='" + apDeviceMac + '\''
                + ", inputDeviceIp='" + inputDeviceIp + '\'' + ", outputDeviceIp='" + outputDeviceIp + '\''
                + ", terminalIp='" + CommonStrUtil.anonymousStr(terminalIp) + '\'' + ", terminalIpv6='"
                + CommonStrUtil.anonymousStr(terminalIpv6) + '\'' + ", vlanId='" + vlanId + '\'' + ", apLocation='"
                + apLocation + '\'' + '}';
    }

    /**
     * The AP MAC attribute wins when it is non-empty; otherwise the request's device MAC is used,
     * which may itself be null.
     */
    private String buildApMac(RadiusRequestBase request) {
        String apMac = RadiusAttrHelper.getApMac(request);
        if (StringUtils.isNotEmpty(apMac)) {
            return apMac;
        }
        return request.getDeviceMac();
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getApDeviceMac() {
        return apDeviceMac;
    }

    public String getInputDeviceIp() {
        return inputDeviceIp;
    }

    public String getOutputDeviceIp() {
        return outputDeviceIp;
    }

    public String getTerminalIp() {
        return terminalIp;
    }

    public String getTerminalIpv6() {
        return terminalIpv6;
    }

    public String getVlanId() {
        return vlanId;
    }

    public String getApLocation() {
        return apLocation;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setApDeviceMac(String apDeviceMac) {
        this.apDeviceMac = apDeviceMac;
    }

    public void setInputDeviceIp(String inputDeviceIp) {
        this.inputDeviceIp = inputDeviceIp;
    }

    public void setOutputDeviceIp(String outputDeviceIp) {
        this.outputDeviceIp = outputDeviceIp;
    }

    public void setTerminalIp(String terminalIp) {
        this.terminalIp = terminalIp;
    }

    public void setTerminalIpv6(String terminalIpv6) {
        this.terminalIpv6 = terminalIpv6;
    }

    public void setVlanId(String vlanId) {
        this.vlanId = vlanId;
    }

    public void setApLocation(String apLocation) {
        this.apLocation = apLocation;
    }
}
