/*
 * Synchronous step that passes the incoming RouteMonitorGrpDto to
 * RouteMonitorGrpProcess.updateRouteMonitorGrp and always reports success once that call returns
 * without throwing.
 */
package com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.update;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDto;
import com.huawei.campus.fabric.virtual.network.service.process.RouteMonitorGrpProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * 更新NQA内部配置
 */
public class RouteMonitorGrpUpdateService extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-rmg-udpate-srv";

    public RouteMonitorGrpUpdateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        RouteMonitorGrpDto input = (RouteMonitorGrpDto) getInput();
        // The task service ID is passed along with gid, so the process can address this task's
        // context entries.
        RouteMonitorGrpProcess.INSTANCE.updateRouteMonitorGrp(gid, input, getTaskServiceId());
        return CommonRuleToken.SUCCESS;
    }

}
