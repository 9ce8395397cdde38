package com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.api;

import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMinitorGrpDeleteRespDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDeleteDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpQueryDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpResponseDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * Interface route monitor group service
 *
 */
public interface IRouteMonitorGrpService {
    /**
     * Create rmg
     *
     * @param routeMonitorGrpDto config
     * @return Rmg dto
     * @throws BaseException exception
     */
    RouteMonitorGrpDto createRouteMonitorGrp(RouteMonitorGrpDto routeMonitorGrpDto) throws BaseException;

    /**
     * Update rmg
     *
     * @param routeMonitorGrpDto config
     * @return Rmg dto
     * @throws BaseException exception
     */
    RouteMonitorGrpDto udpateRouteMonitorGrp(RouteMonitorGrpDto routeMonitorGrpDto) throws BaseException;

    /**
     * Delete rmg
     *
     * @param delObj delete rmg object
     * @return RouteMinitorGrpDeleteRespDto
     * @throws BaseException exception
     */
    RouteMinitorGrpDeleteRespDto deleteRouteMonitorGrp(RouteMonitorGrpDeleteDto delObj) throws BaseException;

    /**
     * Query rmg
     *
     * @param tenantId tenant ID
     * @param fabricId fabric ID
     * @return Rmg dto
     * @throws BaseException exception
     */
    RouteMonitorGrpDto queryRouteMonitorGrpById(String tenantId, String fabricId) throws BaseException;

    /**
     * Query rmg
     *
     * @param routeMonitorGrpQueryDto params for query
     * @return RouteMonitorGrpResponseDto dto
     * @throws BaseException exception
     */
    RouteMonitorGrpResponseDto queryRouteMonitorGrp(RouteMonitorGrpQueryDto routeMonitorGrpQueryDto)
            throws BaseException;
}
