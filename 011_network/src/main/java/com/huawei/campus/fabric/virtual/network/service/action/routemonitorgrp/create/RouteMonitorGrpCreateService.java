/*
 * Synchronous step that creates the route monitor group from the user's input. It then stores a
 * deployment config built from that input in the task context under "config_route_monitor_grp".
 * `RouteMonitorGrpCallAocEcsService` later reads this entry to send device requests, so this step
 * must run first.
 */
package com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.create;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDto;
import com.huawei.campus.fabric.virtual.network.service.process.RouteMonitorGrpProcess;
import com.huawei.campus.fabric.virtual.network.service.util.routemonitorgrp.RouteMonitorGrpUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public class RouteMonitorGrpCreateService extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-nqa-create-srv";

    /**
     * Constructor
     */
    public RouteMonitorGrpCreateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        //读取用户的输入
        RouteMonitorGrpDto input = (RouteMonitorGrpDto) this.getInput();
        // If this call throws, the context entry below is never written.
        RouteMonitorGrpProcess.INSTANCE.createRouteMonitorGrp(gid, input);
        //把配置的查询条件放到发送列表中
        GtMapUtil.getCtxMap(gid, this.getTaskServiceId()).put("config_route_monitor_grp", RouteMonitorGrpUtil.buildConfigDto(input));
        // Success is returned only after both the create and the context write have completed.
        return CommonRuleToken.SUCCESS;
    }

}
