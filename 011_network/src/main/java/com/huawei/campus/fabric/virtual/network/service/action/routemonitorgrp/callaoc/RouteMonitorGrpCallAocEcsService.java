/*
 * Pushes route monitor group configuration to devices as a staged transaction. `run` reads the
 * config DTO that `RouteMonitorGrpCreateService` stored in the task context under
 * "config_route_monitor_grp" and turns it into per-device anyrpc requests. It records each target
 * node id in `deviceIds` and sends every request. `precommit`, `commit` and `rollback` then each
 * send one stage request per recorded device. These stages depend on `run` having filled
 * `deviceIds` on the same instance; if it has not, they send nothing and still report success.
 */
package com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.callaoc;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpConfigDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDto;
import com.huawei.campus.fabric.virtual.network.service.util.routemonitorgrp.RouteMonitorGroupRpcUtil;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RouteMonitorGrpCallAocEcsService extends CommonAsynAction {
    private static final Logger LOGGER = LoggerFactory.getLogger(RouteMonitorGrpCallAocEcsService.class);

    private static final String STEP_NAME = "step-route-monitor-grp-aoc-service";

    private static final String SRV_NAME = "route-monitor-grp-service";

    private static final String ANYRPC = "anyrpc";

    private static final String PRECOMMITSTAGE = "precommit";

    private static final String COMMITSTAGE = "commit";

    private static final String ROLLBACKSTAGE = "rollback";

    private static final long serialVersionUID = 827881588805079397L;

    /**
     * Node ids collected by `run` and reused by every later stage. A set, so a device that appears
     * in several anyrpc inputs gets only one precommit, commit or rollback request. It is never
     * cleared here.
     */
    private final Set<String> deviceIds = new HashSet<>();

    public RouteMonitorGrpCallAocEcsService() {
        super(STEP_NAME);
    }

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        // The cast assumes the context entry is a `RouteMonitorGrpConfigDto`; a value of any other
        // type throws `ClassCastException` before anything is sent.
        RouteMonitorGrpConfigDto routeMonitorGrpConfigDto =
                (RouteMonitorGrpConfigDto) GtMapUtil.getCtxMap(gid, this.getTaskServiceId())
                        .get("config_route_monitor_grp");
        List<RouteMonitorGrpDto> input = routeMonitorGrpConfigDto.getRouteMonitorGrpDtos();
        // With nothing to deploy, `run` returns before `deviceIds` is filled, so the later stages
        // send no requests.
        if (CollectionUtil.isCollectionEmpty(input)) {
            LOGGER.info("No config need to deploy");
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }
        CommonTransform transform = new CommonTransform(STEP_NAME);
        // One anyrpc input is built per device request from the group DTOs; how inputs map to
        // groups is decided by `RouteMonitorGroupRpcUtil`.
        List<AnyrpcInput> anyrpcInputs = RouteMonitorGroupRpcUtil.buildAnyrpcInput(getGid(), serviceId, input);
        for (AnyrpcInput anyrpcInput : anyrpcInputs) {
            // Inputs without a node id are still sent below but get no precommit, commit or
            // rollback request.
            if (null != anyrpcInput.getNodeId()) {
                deviceIds.add(anyrpcInput.getNodeId());
            }
        }
        LOGGER.info("all need to config deviceIds are {}", deviceIds);
        // The requests are sent one at a time in list order, all sharing a single
        // `CommonTransform` tagged with the step name.
        for (AnyrpcInput anyrpcInput : anyrpcInputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, ANYRPC, anyrpcInput,
                    (Transform) transform, 600000L);
        }

        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {
        // `buildInputAnything` returns `List<?>`. The cast is sound only because the stage string
        // picks the matching builder: PRECOMMITSTAGE yields only `PrecommitInput` objects.
        List<PrecommitInput> inputs = buildInputAnything(deviceIds, PRECOMMITSTAGE).stream()
                .map(val -> (PrecommitInput) val).collect(Collectors.toList());
        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (PrecommitInput input: inputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, PRECOMMITSTAGE, input,
                    (Transform) transform, 600000L);
        }
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {
        // As in `precommit`, the `COMMITSTAGE` key makes every element a `CommitInput`, so the
        // cast cannot fail.
        List<CommitInput> inputs = buildInputAnything(deviceIds, COMMITSTAGE).stream()
                .map(val -> (CommitInput) val).collect(Collectors.toList());
        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (CommitInput input: inputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, COMMITSTAGE, input,
                    (Transform) transform, 600000L);
        }
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException {
        // Rollback targets the same device set as commit, so each device touched by `run` is asked
        // to undo its change.
        List<RollbackInput> inputs = buildInputAnything(deviceIds, ROLLBACKSTAGE).stream()
                .map(val -> (RollbackInput) val).collect(Collectors.toList());
        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (RollbackInput input: inputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, ROLLBACKSTAGE, input,
                    (Transform) transform, 600000L);
        }
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    /**
     * Builds one stage request per device, each carrying the transaction gid, the node id, the
     * fixed service name and the "virtual-network" module name. The three branches differ only in
     * the builder type. For example, two devices with the commit stage give two `CommitInput`
     * objects that differ only in node id.
     */
    private List<?> buildInputAnything(Set<String> devices, String type) {
        switch (type) {
            case PRECOMMITSTAGE:
                List<PrecommitInput> anyCommits = new ArrayList<>();
                for (String deviceId: devices) {
                    PrecommitInputBuilder builder = new PrecommitInputBuilder();
                    builder.setGid(gid);
                    builder.setNodeId(deviceId);
                    builder.setServiceName(SRV_NAME);
                    builder.setModuleClassName("virtual-network");
                    anyCommits.add(builder.build());
                }
                return anyCommits;
            case COMMITSTAGE:
                List<CommitInput> anyCommitss = new ArrayList<>();
                for (String deviceId: devices) {
                    CommitInputBuilder builder = new CommitInputBuilder();
                    builder.setGid(gid);
                    builder.setNodeId(deviceId);
                    builder.setServiceName(SRV_NAME);
                    builder.setModuleClassName("virtual-network");
                    anyCommitss.add(builder.build());
                }
                return anyCommitss;
            case ROLLBACKSTAGE:
                List<RollbackInput> anyCommitsss = new ArrayList<>();
                for (String deviceId: devices) {
                    RollbackInputBuilder builder = new RollbackInputBuilder();
                    builder.setGid(gid);
                    builder.setNodeId(deviceId);
                    builder.setServiceName(SRV_NAME);
                    builder.setModuleClassName("virtual-network");
                    anyCommitsss.add(builder.build());
                }
                return anyCommitsss;
            // An unknown stage string gives an empty list, so the caller sends no RPCs and still
            // returns success.
            default:
                return new ArrayList<>();
        }
    }
}
