/*
 * Holds one device interface's network settings and maps them into a NetworkBuilder. Lombok
 * generates the accessors, which fulfil Config's abstract methods. convertToNetworkBuilder copies
 * the fields across and derives the mask length and subnet from the address and mask. It nests
 * DHCP settings only when DHCP is switched on. It resolves the up and down device policy names
 * through NetworkValidator, using the tenant and device group.
 */
package com.huawei.ar.arnetwork.model;

import com.huawei.ar.arnetwork.validator.NetworkValidator;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.NetworkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.IpPoolValues;

@Data
public class DeviceNetworkConfig extends Config {
    private String deviceId;
    /**
     * 接口逻辑ID（orgin_portid）
     */
    private String id;
    /**
     * 0：静态：1：DHCP
     */
    private int ipv4poolOrNot;
    private String ipv4poolid;
    private List<IpPoolValues> ipPoolValues;
    /**
     * vlan id 可以为空
     */
    private Integer vlanId;
    /**
     * ip 地址
     */
    private String ipAddress;
    /**
     * 掩码地址
     */

    private String maskAddress;
    private Boolean dhcpEnable;
    private DhcpConfig dhcpConfig;
    private String upTrafficPolicyName;
    private String downTrafficPolicyName;
    private String downTrafficPolicyId;
    private String upTrafficPolicyId;
    private Boolean option148;
    private String acAddressType;
    private String exceptFitAp;
    /**
     * Returns the builder without calling build(), so callers can still set fields. tenantId and
     * deviceGroupId are used only for the two traffic policy lookups. Any BaseException raised by
     * the helpers propagates, because nothing here catches it.
     */
    public NetworkBuilder convertToNetworkBuilder(String tenantId,String deviceGroupId) throws BaseException {
        NetworkBuilder networkBuilder = new NetworkBuilder();
        networkBuilder.setVlanId(this.vlanId);
        networkBuilder.setIpAddress(this.ipAddress);
        //根据掩码地址计算出掩码长度
        networkBuilder.setMaskLength(IpV4Validate.getMaskAddressLength(this.maskAddress));
        networkBuilder.setMaskAddress(this.maskAddress);
        //根据IP地址和掩码地址计算出子网地址
        networkBuilder.setSegment(IpV4Validate.subnetAddress(this.ipAddress,this.maskAddress));
        networkBuilder.setDhcpEnable(this.dhcpEnable);
        // dhcpEnable is checked for null first because unboxing a null Boolean throws
        // NullPointerException. If DHCP is off, null, or has no dhcpConfig, DhcpCfg stays unset
        // while dhcpEnable is still copied as is.
        if (null != this.dhcpEnable && this.dhcpEnable && null != this.dhcpConfig) {
            networkBuilder.setDhcpCfg(this.dhcpConfig.convertToDhcpCfgBuilder().build());
        }
        networkBuilder.setOption148(this.option148);
        networkBuilder.setAcAddressType(this.acAddressType);
        networkBuilder.setExceptFitAp(this.exceptFitAp);
        networkBuilder.setUpTrafficPolicyName(this.upTrafficPolicyName);
        networkBuilder.setDownTrafficPolicyName(this.downTrafficPolicyName);
        networkBuilder.setUpTrafficPolicyId(this.upTrafficPolicyId);
        networkBuilder.setDownTrafficPolicyId(this.downTrafficPolicyId);
        // The same lookup runs once per direction, pairing that direction's policy id and name.
        // Its result becomes the device-side policy name.
        String downDevicePolicy = NetworkValidator.getDeviceTrafficPolicy(this.downTrafficPolicyId,this.downTrafficPolicyName,tenantId,deviceGroupId);
        networkBuilder.setDownDevicePolicyName(downDevicePolicy);
        String upDevicePolicy = NetworkValidator.getDeviceTrafficPolicy(this.upTrafficPolicyId,this.upTrafficPolicyName,tenantId,deviceGroupId);
        networkBuilder.setUpDevicePolicyName(upDevicePolicy);
        //ip地址池配置
        networkBuilder.setIpPoolResourceId(this.ipv4poolid);
        networkBuilder.setIpPoolValues(this.ipPoolValues);
        return networkBuilder;
    }
}
