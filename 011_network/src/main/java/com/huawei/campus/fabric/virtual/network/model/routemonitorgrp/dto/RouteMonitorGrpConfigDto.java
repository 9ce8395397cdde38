/*
 * Serializable wrapper around a list of RouteMonitorGrpDto, with Lombok getters, setters and
 * toString.
 */
package com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * route monitor group config dto
 *
 */
@Getter
@Setter
@ToString
public class RouteMonitorGrpConfigDto implements Serializable {
    private static final long serialVersionUID = 4422558518450725618L;
    /**
     * The field is package-private, but Lombok still generates public accessors for it.
     */
    List<RouteMonitorGrpDto> routeMonitorGrpDtos;
}
