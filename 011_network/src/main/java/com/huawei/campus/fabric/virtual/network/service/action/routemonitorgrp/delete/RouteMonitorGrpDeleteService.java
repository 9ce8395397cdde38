/*
 * Synchronous step that deletes route monitor groups through RouteMonitorGrpProcess and records
 * the outcome in the task context under two keys. "delete_route_monitor_grp" holds the full
 * per-group response, which RouteMonitorGrpDeleteFinish returns. "config_route_monitor_grp" holds
 * a config DTO built from only the successfully deleted IDs, which RouteMonitorGrpDcnDeleteService
 * reads to remove the matching out-of-band NQA configuration.
 */
package com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.delete;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.DeleteRMGResponseDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMinitorGrpDeleteRespDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDeleteDto;
import com.huawei.campus.fabric.virtual.network.service.process.RouteMonitorGrpProcess;
import com.huawei.campus.fabric.virtual.network.service.util.routemonitorgrp.RouteMonitorGrpUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.stream.Collectors;

/**
 * NQA服务删除服务
 */
public class RouteMonitorGrpDeleteService extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-nqa-delete-srv";

    public RouteMonitorGrpDeleteService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        RouteMonitorGrpDeleteDto input = (RouteMonitorGrpDeleteDto) getInput();
        // gid ties this deletion to the same workflow context that the later steps read.
        RouteMinitorGrpDeleteRespDto routeMinitorGrpDeleteRespDto = RouteMonitorGrpProcess.INSTANCE
            .deleteRouteMonitorGrp(gid, input);
        // no matter delete success or failed, need to update config
        GtMapUtil.getCtxMap(gid, this.getTaskServiceId()).put("delete_route_monitor_grp",
            routeMinitorGrpDeleteRespDto);
        // Only entries whose result is exactly "success" count. For example, responses {id1:
        // success, id2: failed} yield ["id1"], so the out-of-band step removes configuration only
        // for id1.
        List<String> deleteSuccessIds = routeMinitorGrpDeleteRespDto.getDeleteRMGResponseDto().stream()
            .filter(val -> "success".equals(val.getResult()))
            .map(DeleteRMGResponseDto::getId).collect(Collectors.toList());
        // The tenant ID from the request is carried into the config DTO together with the filtered
        // IDs.
        GtMapUtil.getCtxMap(gid, this.getTaskServiceId()).put("config_route_monitor_grp",
            RouteMonitorGrpUtil.buildConfigDeleteDto(deleteSuccessIds, input.getTenantId()));
        return CommonRuleToken.SUCCESS;
    }
}
