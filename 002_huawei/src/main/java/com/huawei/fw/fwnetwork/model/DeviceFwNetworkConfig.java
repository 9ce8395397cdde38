/*
 * Mutable holder for one device's firewall network settings, implementing the Config accessors.
 * convertToNetworkBuilder copies the fields onto a new FwnetworkBuilder. It derives mask length
 * and segment from ipAddress and maskAddress, supplies a default zone profile when none is set,
 * converts pool value strings through FwNetWorkHandleUtil, and attaches the DHCP block only when
 * DHCP is enabled and configured. OperationLogUtil reads the getters of the first device entry
 * when building log details.
 */
package com.huawei.fw.fwnetwork.model;

import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.fw.fwnetwork.util.FwNetWorkHandleUtil;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.FwnetworkBuilder;

/**
 * Device Fw network Configuration information.
 *
 */

public class DeviceFwNetworkConfig extends Config {
    private String id;

    private String deviceId;

    private String source;

    private String description;

    private Integer vlanId;

    // 0:manual; 1:auto
    private int ipv4poolOrNot;

    private String ipv4poolid;

    /**
     * Kept as strings here and converted to builder pool values only in convertToNetworkBuilder.
     */
    private List<String> ipPoolValues;

    private String ipAddress;

    private String maskAddress;

    private Boolean hasOccupyResource;

    private Boolean pingEnable;

    private String zoneProfileId;

    private String zoneProfileName;

    private Boolean dhcpEnable;

    private DhcpConfig dhcpConfig;

    private Boolean option148;

    private String acAddressType;

    private String exceptFitAp;

    /**
     * Convert fw network configuration to builder.
     *
     * @return builder of class Fw network
     */
    public FwnetworkBuilder convertToNetworkBuilder() {
        // Each call returns a new builder, so later changes to this object do not reach a builder
        // already returned.
        FwnetworkBuilder builderForFwNetwork = new FwnetworkBuilder();
        builderForFwNetwork.setId(id);
        builderForFwNetwork.setDescription(description);
        builderForFwNetwork.setIpAddress(ipAddress);
        builderForFwNetwork.setSource(source);
        builderForFwNetwork.setMaskAddress(maskAddress);
        // Mask length and segment are computed from maskAddress and ipAddress at conversion time,
        // so both addresses should be set before calling.
        builderForFwNetwork.setMaskLength(IpV4Validate.getMaskAddressLength(maskAddress));
        builderForFwNetwork.setDhcpEnable(dhcpEnable);
        builderForFwNetwork.setVlanId(vlanId);
        builderForFwNetwork.setSegment(IpV4Validate.subnetAddress(ipAddress, maskAddress));
        builderForFwNetwork.setIpPoolResourceId(ipv4poolid);
        builderForFwNetwork.setPingEnable(pingEnable);

        // With no zone profile id, a fixed default id and the name "trust" are used, and any
        // zoneProfileName set on this object is ignored. With an id, both id and name are copied
        // as given.
        if (null == zoneProfileId) {
            builderForFwNetwork.setZoneProfileId("00000000-0000-0000-0000-000000000002");
            builderForFwNetwork.setZoneProfileName("trust");
        } else {
            builderForFwNetwork.setZoneProfileId(zoneProfileId);
            builderForFwNetwork.setZoneProfileName(zoneProfileName);
        }

        builderForFwNetwork.setOption148(option148);
        // Runs on every call, so FwNetWorkHandleUtil gets ipPoolValues even when it was never set.
        builderForFwNetwork.setIpPoolValues(FwNetWorkHandleUtil.convertStrToIpPoolValues(ipPoolValues));

        builderForFwNetwork.setExceptFitAp(exceptFitAp);
        builderForFwNetwork.setAcAddressType(acAddressType);

        // Checking for null before unboxing keeps a null dhcpEnable from throwing. DHCP is
        // attached only for true; null, false, or true with no dhcpConfig all leave the DHCP part
        // unset.
        if (null != dhcpEnable && dhcpEnable && null != dhcpConfig) {
            builderForFwNetwork.setDhcpCfg(dhcpConfig.convertToDhcpCfgBuilder().build());
        }
        return builderForFwNetwork;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSource() {
        return source;
    }

    public String getDescription() {
        return description;
    }

    public Integer getVlanId() {
        return vlanId;
    }

    /**
     * Primitive field, so an unset value reads as 0, which OperationLogUtil logs as "Manual".
     */
    @Override
    public int getIpv4poolOrNot() {
        return ipv4poolOrNot;
    }

    public String getIpv4poolid() {
        return ipv4poolid;
    }

    public List<String> getIpPoolValues() {
        return ipPoolValues;
    }

    @Override
    public String getIpAddress() {
        return ipAddress;
    }

    @Override
    public String getMaskAddress() {
        return maskAddress;
    }

    public Boolean getHasOccupyResource() {
        return hasOccupyResource;
    }

    public Boolean getPingEnable() {
        return pingEnable;
    }

    public String getZoneProfileId() {
        return zoneProfileId;
    }

    public String getZoneProfileName() {
        return zoneProfileName;
    }

    @Override
    public Boolean getDhcpEnable() {
        return dhcpEnable;
    }

    @Override
    public DhcpConfig getDhcpConfig() {
        return dhcpConfig;
    }

    public Boolean getOption148() {
        return option148;
    }

    public String getAcAddressType() {
        return acAddressType;
    }

    public String getExceptFitAp() {
        return exceptFitAp;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setVlanId(final Integer vlanId) {
        this.vlanId = vlanId;
    }

    @Override
    public void setIpv4poolOrNot(final int ipv4poolOrNot) {
        this.ipv4poolOrNot = ipv4poolOrNot;
    }

    public void setIpv4poolid(final String ipv4poolid) {
        this.ipv4poolid = ipv4poolid;
    }

    public void setIpPoolValues(final List<String> ipPoolValues) {
        this.ipPoolValues = ipPoolValues;
    }

    @Override
    public void setIpAddress(final String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public void setMaskAddress(final String maskAddress) {
        this.maskAddress = maskAddress;
    }

    public void setHasOccupyResource(final Boolean hasOccupyResource) {
        this.hasOccupyResource = hasOccupyResource;
    }

    public void setPingEnable(final Boolean pingEnable) {
        this.pingEnable = pingEnable;
    }

    public void setZoneProfileId(final String zoneProfileId) {
        this.zoneProfileId = zoneProfileId;
    }

    public void setZoneProfileName(final String zoneProfileName) {
        this.zoneProfileName = zoneProfileName;
    }

    public void setDhcpEnable(final Boolean dhcpEnable) {
        this.dhcpEnable = dhcpEnable;
    }

    public void setDhcpConfig(final DhcpConfig dhcpConfig) {
        this.dhcpConfig = dhcpConfig;
    }

    public void setOption148(final Boolean option148) {
        this.option148 = option148;
    }

    public void setAcAddressType(final String acAddressType) {
        this.acAddressType = acAddressType;
    }

    public void setExceptFitAp(final String exceptFitAp) {
        this.exceptFitAp = exceptFitAp;
    }
}
