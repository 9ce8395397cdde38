/*
 * JPA entity for table t_campus_uvf_subnet_allocation that records a subnet's IPv4 and IPv6
 * segment and gateway, VLAN, tenant and allocation time. Lombok @Data generates its accessors,
 * equals, hashCode and toString, and @Id on the field gives field access.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 网段分配表
 *
 */
@Data
@Entity
@Table(name = "t_campus_uvf_subnet_allocation")
public class SubnetAllocationEntity implements Serializable {
    private static final long serialVersionUID = 7520935668777351786L;

    /**
     * The key is caller-assigned. Field subId maps to column subnet_id, so the generated accessors
     * are getSubId and setSubId. The vlan field is a primitive that defaults to 0, while
     * allocationTime is a nullable Long.
     */
    @Id
    @Column(name = "id")
    private String id;

    /**
     * 子网ID
     */
    @Column(name = "subnet_id")
    private String subId;

    /**
     * 网段，对应CIDR的ipv4
     */
    @Column(name = "segment")
    private String segment;

    /**
     * 网关，对应CIDR的ipv4
     */
    @Column(name = "gateway")
    private String gateway;

    /**
     * 网段，对应CIDR的ipv6
     */
    @Column(name = "segment_v6")
    private String segmentV6;

    /**
     * 网关，对应CIDR的ipv6
     */
    @Column(name = "gateway_v6")
    private String gatewayV6;

    /**
     * VLAN ID
     */
    @Column(name = "vlan")
    private int vlan;

    /**
     * 租户id
     */
    @Column(name = "tenant_id")
    private String tenantId;

    /**
     * 分配的时间
     */
    @Column(name = "allocation_time")
    private Long allocationTime;
}
