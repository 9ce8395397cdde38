/*
 * A serializable carrier for one device's BGP settings within a fabric. It holds identifiers,
 * loopback and interface data, separate operation kinds, peer lists and error details. Lombok
 * generates the getters, setters and toString.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class BgpConfigration implements Serializable
{
    private static final long serialVersionUID = -3760841936210709469L;

    private String deviceId;

    private String serviceId;

    private String fabricId;

    private String siteId;

    private String fabricName;

    private String tenantId;

    /**
     * Boxed, so an unset AS number reads as null rather than zero.
     */
    private Long asNumber;

    private String clusterId;

    // Loopback号
    private Integer loopback;

    // 接口号
    private Integer connectInterfaceNumber;

    // 接口类型
    private String connectInterfaceType;

    private String loopbackIpAddress;

    private String loopbackMask;

    private Boolean peerRRClient;

    private Boolean gracefulRestart;

    /**
     * The overall BGP operation is tracked apart from the route-policy, license and ECMP-hash
     * operations, so each can be a different BgpOperTypeEnum or null.
     */
    private BgpOperTypeEnum operType;

    private BgpOperTypeEnum routePolicyOper;

    private BgpOperTypeEnum licenseOperType;

    private String licenseExpireDate;

    private BgpOperTypeEnum ecmpHashOperType;

    /**
     * The peer lists have no initializer, so they read as null until set.
     */
    private List<BgpPeerIp> addPeerList;

    private List<BgpPeerIp> delPeerList;

    private List<BgpPeerIp> routePolicyPeerList;

    private List<RoutePolicyBorderInfo> routePolicyBorders;

    private Boolean delClusterId;

    /**
     * For boxed Boolean fields named with is, Lombok keeps the prefix, giving getIsVtepFromBgp and
     * setIsVtepFromBgp.
     */
    private Boolean isVtepFromBgp;

    private Boolean isNveIpUpdate;

    private String errorCode;

    private String errorParams;

}
