/*
 * One page of route monitor group query results, with pageIndex, pageSize and totalNum as Integer.
 * Unlike the query, it has no JAXB annotations.
 */
package com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Route monitor group response dto
 *
 */
@Getter
@Setter
@ToString
public class RouteMonitorGrpResponseDto implements Serializable {
    private static final long serialVersionUID = -1759477459051291009L;
    private List<RouteMonitorGrpDto> routeMonitorGrpDtoList;
    private Integer pageIndex;
    private Integer pageSize;
    private Integer totalNum;

}
