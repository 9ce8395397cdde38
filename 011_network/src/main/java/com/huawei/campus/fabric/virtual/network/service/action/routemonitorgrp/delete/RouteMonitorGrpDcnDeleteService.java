/*
 * Out-of-band deletion step for route monitor groups. process reads the config DTO that
 * RouteMonitorGrpDeleteService stored in the task context under "config_route_monitor_grp". It
 * collects the group IDs and has RouteMonitorGrpProcess turn them into track-NQA delete inputs,
 * which are kept in a field. callSubRule then sends each input as an RPC. process has to run
 * before callSubRule on the same instance, because that field is the only link between the two.
 */
package com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpConfigDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDto;
import com.huawei.campus.fabric.virtual.network.service.process.RouteMonitorGrpProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110.DeleteTrackNqaInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110.HuaweiAcIapiSvoTrackNqaService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NQA删除服务(带外)
 */
public class RouteMonitorGrpDcnDeleteService extends CommonAsynAction {
    private static final Logger LOGGER = LoggerFactory.getLogger(RouteMonitorGrpDcnDeleteService.class);

    private static final long serialVersionUID = 6482543390532697741L;

    private static final String STEP_NAME = "step-route-monitor-grp-dcn-delete-srv";

    /**
     * Delete RPC inputs built by process and consumed by callSubRule; stays null when process
     * finds no groups, and callSubRule then sends nothing.
     */
    private List<DeleteTrackNqaInput> deleteInput;

    public RouteMonitorGrpDcnDeleteService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // Expects the "config_route_monitor_grp" entry to be present for this gid and task service
        // ID; RouteMonitorGrpDeleteService puts it there, holding only the groups whose deletion
        // reported "success".
        RouteMonitorGrpConfigDto routeMonitorGrpConfigDto = (RouteMonitorGrpConfigDto) GtMapUtil
            .getCtxMap(gid, this.getTaskServiceId()).get("config_route_monitor_grp");
        // Returning early leaves deleteInput unset, so callSubRule skips all RPCs when no group
        // was deleted successfully.
        if (CollectionUtil.isCollectionEmpty(routeMonitorGrpConfigDto.getRouteMonitorGrpDtos())) {
            LOGGER.info("Nothing to delete");
            return CommonRuleToken.SUCCESS;
        }

        // IDs keep the list's order, so with groups A and B the process call receives ["A", "B"].
        List<String> routeMonitorGrpIds = routeMonitorGrpConfigDto.getRouteMonitorGrpDtos().stream()
            .map(RouteMonitorGrpDto::getId).collect(Collectors.toList());
        this.deleteInput = RouteMonitorGrpProcess.INSTANCE.deleteRouteMonitorGrp4Dcn(routeMonitorGrpIds);

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(this.deleteInput)) {
            // Inputs are sent one after another in list order, each with its own timeout.
            for (DeleteTrackNqaInput deleteTrackNqaInput : this.deleteInput) {
                // 超时时间10分钟
                super.rpcRequest(HuaweiAcIapiSvoTrackNqaService.class, deleteTrackNqaInput, getCommonTransfrom(),
                    600000L);
            }
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
