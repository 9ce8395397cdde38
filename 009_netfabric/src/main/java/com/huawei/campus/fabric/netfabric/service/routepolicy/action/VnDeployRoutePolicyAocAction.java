/*
 * Pushes a multi-VN route-policy prefix change to devices through the AOC RPC service in stages.
 * run reads the VnRoutePolicyManger left in this task's GT map, records the affected device IDs in
 * the devices field and sends one anyrpc request per built input. precommit, commit and rollback
 * then build and send their own requests from that same device set. Because only run fills
 * devices, those later stages must run on the same instance after run; otherwise they find the set
 * empty and return success without sending anything.
 */
package com.huawei.campus.fabric.netfabric.service.routepolicy.action;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.routepolicy.common.IRoutePolicyConstants;
import com.huawei.campus.fabric.netfabric.service.routepolicy.process.RoutePolicyAocHandler;
import com.huawei.campus.fabric.netfabric.service.routepolicy.process.VnRoutePolicyManger;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 多VN动态更新IP前缀步骤
 *
 */
public class VnDeployRoutePolicyAocAction extends AbstractAsyncAction<CommonRuleToken> implements INetFabricConstants {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(VnDeployRoutePolicyAocAction.class);

    /**
     * Name given to each CommonTransform built in this class, so all four stages report under one
     * step name.
     */
    private static final String STEP_NAME = "deploy-vn-route-policy-aoc";

    /**
     * Device IDs collected by run and reused by precommit, commit and rollback; it is a set, so a
     * device with both IPv4 and IPv6 changes appears once.
     */
    private final Set<String> devices = new HashSet<>();

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        Collection<VnRoutePolicyManger> vnRoutePolicyMangers = GtMapUtil.getValue(gid, getTaskServiceId(),
            IRoutePolicyConstants.GT_MAP_KEY_ROUTE_POLICY);
        // VnDeployRoutePolicyDBAction stores a manager under this key only when at least one
        // prefix map is non-empty, so an absent or empty value means there is nothing to deploy
        // and the step succeeds without any RPC.
        if (CollectionUtil.isCollectionEmpty(vnRoutePolicyMangers)) {
            LOGGER.info("No config needs to invoke aoc.");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        // Only the first manager in the collection is used; any further entries are ignored.
        VnRoutePolicyManger vnRoutePolicyManger = vnRoutePolicyMangers.iterator().next();
        Map<String, List<String>> deviceIpv4Oper = vnRoutePolicyManger.getDevicePrefixIpv4OperType();
        Map<String, List<String>> deviceIpv6Oper = vnRoutePolicyManger.getDevicePrefixIpv6OperType();
        // Takes the union of the device keys of both maps, e.g. IPv4 keys {A, B} and IPv6 keys {B,
        // C} give devices {A, B, C}.
        if (!CollectionUtil.isMapEmpty(deviceIpv4Oper)) {
            devices.addAll(deviceIpv4Oper.keySet());
        }
        if (!CollectionUtil.isMapEmpty(deviceIpv6Oper)) {
            devices.addAll(deviceIpv6Oper.keySet());
        }
        List<AnyrpcInput> rpcInputLst = RoutePolicyAocHandler.buildAnyRpcInput(gid, devices, vnRoutePolicyManger);
        CommonTransform commonTransform = new CommonTransform(STEP_NAME);
        // Requests are sent one after another in list order, all sharing one transform and the
        // same timeout argument.
        for (AnyrpcInput rpcInput : rpcInputLst) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", rpcInput, commonTransform,
                1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }

    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {
        // Empty when run found no changes or has not run on this instance, in which case there is
        // nothing to precommit.
        if (CollectionUtil.isCollectionEmpty(devices)) {
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        List<PrecommitInput> rpcInputLst = RoutePolicyAocHandler.buildPreCommit(devices, gid);
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (PrecommitInput input : rpcInputLst) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", input, comTrans,
                1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Same pattern as precommit: commit inputs are built for the devices gathered by run and sent
     * one by one.
     */
    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {
        if (CollectionUtil.isCollectionEmpty(devices)) {
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        List<CommitInput> rpcInputLst = RoutePolicyAocHandler.buildCommit(devices, gid);
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (CommitInput input : rpcInputLst) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit", input, comTrans,
                1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Builds rollback inputs for the same device set and sends each one; with no devices recorded
     * it succeeds without contacting the service.
     */
    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException {
        if (CollectionUtil.isCollectionEmpty(devices)) {
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        List<RollbackInput> rpcInputLst = RoutePolicyAocHandler.buildRollback(devices, gid);
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (RollbackInput input : rpcInputLst) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", input, comTrans,
                1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }
}
