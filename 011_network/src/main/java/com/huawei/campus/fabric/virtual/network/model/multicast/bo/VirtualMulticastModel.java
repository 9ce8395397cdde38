/*
 * Serializable multicast configuration for a VN subnet, linking it to an IGMP snooping entry, a
 * set of multicast sources and querier devices. Lombok generates getters, setters and toString
 * only, so equals and hashCode stay identity-based, and the primitive bridgeDomain reads as 0 when
 * never set.
 */
package com.huawei.campus.fabric.virtual.network.model.multicast.bo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 虚拟组播配置
 *
 */
@Getter
@Setter
@ToString
public class VirtualMulticastModel  implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 8208844886905004358L;

    /**
     * id
     */
    private String id;

    /**
     * VN ID
     */
    private String vnId;

    /**
     * tenantId
     */
    private String tenantId;

    /**
     * subnetId
     */
    private String subnetId;

    /**
     * subnet名称
     */
    private String subnetName;

    /**
     * bridgeDomain值
     */
    private int bridgeDomain;

    /**
     * 关联的IGMP SNOOPING ID
     */
    private String igmpSnoopingId;

    /**
     * 关联的IGMP SNOOPING名称
     */
    private String igmpSnoopingName;

    /**
     * 组播源列表
     */
    private MulticastSources sourceInfos;

    /**
     * 查询器设备配置
     */
    private QuerierDevices querierDevices;
}
