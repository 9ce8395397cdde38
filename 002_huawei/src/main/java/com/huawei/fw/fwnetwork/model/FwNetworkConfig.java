/*
 * Maps a firewall network between a flat bean and the generated Fwnetwork YANG model. The
 * Fwnetwork constructor copies the model's fields in. convertToNetworkBuilder fills a
 * FwnetworkBuilder with the full configuration, and convertToMulNetworkBuilder fills it with only
 * the id, source, name, description and fast-config flag. Both convert methods write defaults back
 * into this object, a generated id and a false fast-config flag, so calling them changes its
 * state.
 */
package com.huawei.fw.fwnetwork.model;

import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.fw.fwnetwork.util.FwNetWorkHandleUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.List;

import lombok.Data;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.FwnetworkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.FwnetworkKey;

@ToString
@Data
public class FwNetworkConfig extends Config {

    private String id;
    private String description;
    private String name;
    private Integer vlanId;
    private String ipv4poolid;

    /**
     * Set to 1 by the Fwnetwork constructor only when the model carries a non-empty pool resource
     * id; otherwise it keeps the int default of 0.
     */
    private int ipv4poolOrNot;

    private List<String> ipPoolValues;
    private String maskAddress;
    private String ipAddress;
    private Boolean hasOccupyResource;
    private Boolean isChangedMode;
    private List<DeviceFwNetworkConfig> deviceNetworkConfigs;
    private Boolean pingEnable;
    private String zoneProfileId;

    private String zoneProfileName;

    private Boolean dhcpEnable;

    private DhcpConfig dhcpConfig;

    private Integer mode;

    private String deviceId;

    private Boolean isFastConfig;

    private String source;

    public FwNetworkConfig() {
    }

    /**
     * A null model leaves every field at its Java default. A DhcpConfig is built from the model's
     * DHCP container whether or not DHCP is enabled. The constructor does not fill ipPoolValues,
     * mode, deviceId or the device list.
     */
    public FwNetworkConfig(Fwnetwork fwNetwork) {
        if (null != fwNetwork) {
            this.id = fwNetwork.getId();
            this.source = fwNetwork.getSource();
            this.name = fwNetwork.getName();
            this.description = fwNetwork.getDescription();
            this.vlanId = fwNetwork.getVlanId();
            this.maskAddress = fwNetwork.getMaskAddress();
            this.pingEnable = fwNetwork.isPingEnable();
            this.dhcpEnable = fwNetwork.isDhcpEnable();
            this.ipAddress = fwNetwork.getIpAddress();
            this.dhcpConfig = new DhcpConfig(fwNetwork.getDhcpCfg());
            this.isFastConfig = fwNetwork.isIsFastconfig();
            // The pool id is taken only when the string is non-empty, so an empty id leaves
            // ipv4poolid null and the pool flag at 0.
            if (!StringUtil.isStringEmpty(fwNetwork.getIpPoolResourceId())) {
                this.ipv4poolid = fwNetwork.getIpPoolResourceId();
                this.ipv4poolOrNot = 1;
            }
            // without a zone profile the default "trust" zone is used
            if (null == fwNetwork.getZoneProfileId()) {
                this.zoneProfileId = "00000000-0000-0000-0000-000000000002";
                this.zoneProfileName = "trust";
            } else {
                this.zoneProfileId = fwNetwork.getZoneProfileId();
                this.zoneProfileName = fwNetwork.getZoneProfileName();
            }
        }
    }

    /**
     * Builds the full model. A blank or whitespace-only id is replaced by a new UUID stored in
     * this object, so later calls reuse the same key. Unlike convertToMulNetworkBuilder, it sets
     * no source.
     */
    public FwnetworkBuilder convertToNetworkBuilder() {
        FwnetworkBuilder fwnetworkBuilder = new FwnetworkBuilder();
        if (StringUtil.isTrimStrEmpty(id)) {
            id = UUIDUtil.generateUuid();
        }

        fwnetworkBuilder.withKey(new FwnetworkKey(id));
        fwnetworkBuilder.setId(id);
        fwnetworkBuilder.setName(name);
        fwnetworkBuilder.setDescription(description);
        fwnetworkBuilder.setVlanId(vlanId);

        fwnetworkBuilder.setIpPoolResourceId(ipv4poolid);
        // The string pool values are converted by FwNetWorkHandleUtil before being set on the
        // builder.
        fwnetworkBuilder.setIpPoolValues(FwNetWorkHandleUtil.convertStrToIpPoolValues(ipPoolValues));
        fwnetworkBuilder.setPingEnable(pingEnable);
        // Applies the same fixed default zone id and name as the Fwnetwork constructor when no
        // zone profile id is set.
        if (null == zoneProfileId) {
            fwnetworkBuilder.setZoneProfileId("00000000-0000-0000-0000-000000000002");
            fwnetworkBuilder.setZoneProfileName("trust");
        } else {
            fwnetworkBuilder.setZoneProfileId(zoneProfileId);
            fwnetworkBuilder.setZoneProfileName(zoneProfileName);
        }
        fwnetworkBuilder.setDhcpEnable(dhcpEnable);
        // A null dhcpEnable counts as disabled, so the DHCP container is built only when the flag
        // is explicitly true.
        if (null != dhcpEnable && dhcpEnable) {
            fwnetworkBuilder.setDhcpCfg(dhcpConfig.convertToDhcpCfgBuilder().build());
        }

        // Address fields are written only when both the address and the mask are present. The mask
        // length and the segment are derived by IpV4Validate from them, so a lone address or a
        // lone mask is dropped entirely.
        if (null != maskAddress && null != ipAddress) {
            fwnetworkBuilder.setIpAddress(ipAddress);
            fwnetworkBuilder.setMaskLength(IpV4Validate.getMaskAddressLength(maskAddress));
            fwnetworkBuilder.setMaskAddress(maskAddress);
            fwnetworkBuilder.setSegment(IpV4Validate.subnetAddress(ipAddress, maskAddress));
        }
        // A null flag is stored back as false, so the builder and this object both end up with a
        // non-null value.
        if (null == isFastConfig) {
            isFastConfig = false;
        }
        fwnetworkBuilder.setIsFastconfig(isFastConfig);
        return fwnetworkBuilder;
    }

    /**
     * Produces a reduced model. It uses the same id generation as the full converter but omits
     * VLAN, addressing, zone, ping and DHCP settings.
     */
    public FwnetworkBuilder convertToMulNetworkBuilder() {
        FwnetworkBuilder fwnetworkBuilder = new FwnetworkBuilder();

        if (StringUtil.isTrimStrEmpty(id)) {
            id = UUIDUtil.generateUuid();
        }

        fwnetworkBuilder.withKey(new FwnetworkKey(id));
        fwnetworkBuilder.setId(id);
        fwnetworkBuilder.setSource(source);
        fwnetworkBuilder.setName(name);
        fwnetworkBuilder.setDescription(description);

        if (null == isFastConfig) {
            this.isFastConfig = false;
        }
        fwnetworkBuilder.setIsFastconfig(isFastConfig);
        return fwnetworkBuilder;
    }
}
