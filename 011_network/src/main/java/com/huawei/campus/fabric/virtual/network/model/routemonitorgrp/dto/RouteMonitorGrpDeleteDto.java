/*
 * Delete request for deleteRouteMonitorGrp: a tenant id plus the list of route monitor group ids
 * to remove. Lombok supplies getters, setters and toString.
 */
package com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * route monitor group delete dto class
 *
 */
@Getter
@Setter
@ToString
public class RouteMonitorGrpDeleteDto implements Serializable {
    private static final long serialVersionUID = 2680203402073698549L;
    private String tenantId;
    private List<String> deleteIds;
}
