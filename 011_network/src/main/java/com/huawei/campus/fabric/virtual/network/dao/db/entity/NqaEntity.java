/*
 * JPA entity for table t_campus_uvf_nqa, keyed by id and scoped by tenant, fabric and device. It
 * stores a probe's IPv4 and IPv6 destination and next hop, its timing values and whether it runs.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Entity
@Data
@Table(name = "t_campus_uvf_nqa")
public class NqaEntity implements Serializable {
    private String admin;

    private Integer count;

    private String destIp;

    private String deviceId;

    private String dstIpV6;

    private String fabricId;

    private Integer frequency;

    @Id
    private String id;

    private Integer interval;

    /**
     * The value is stored by constant name, so renaming an IPType constant leaves existing rows
     * unreadable.
     */
    @Enumerated(EnumType.STRING)
    private IPType ipType;

    private String name;

    private String nextHop;

    private String nextHopIpV6;

    private boolean start;

    private String tenantId;

    private Integer timeOut;
}
