/*
 * JPA entity for table t_campus_uvf_route_monitor_grp, keyed by id. It holds a named group on one
 * device with its nqaList entries, an operator and the trigger up and down delays.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import java.io.Serializable;

import lombok.Data;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.Operator;

@Entity
@Data
@Table(name = "t_campus_uvf_route_monitor_grp")
public class RouteMonitorGrpEntity implements Serializable {
    private String description;

    private String deviceId;

    private String fabricId;

    @Id
    private String id;

    private String name;

    private String[] nqaList;

    private Operator operator;

    private String tenantId;

    private Integer triggerDownDelay;

    private Integer triggerUpDelay;
}
