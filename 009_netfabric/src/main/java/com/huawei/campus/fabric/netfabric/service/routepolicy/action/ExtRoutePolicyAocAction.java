/*
 * Sends route policy configuration for a changed external subnet to devices over the AOC ECS RPC
 * service, in four phases. run reads the VnRoutePolicyManger array that ExtRoutePolicyDBAction
 * stores in the task context under "nefabric-routepolicy". For each manager it collects the
 * devices that have IPv4 or IPv6 prefix operations, then sends every built anyrpc input. The union
 * of those devices is kept in devicesTotal, which precommit, commit and rollback use to build and
 * send their own RPCs, so run must have run on the same instance first. When no managers or no
 * devices are found, each phase returns SUCCESS without sending anything.
 */
package com.huawei.campus.fabric.netfabric.service.routepolicy.action;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.routepolicy.process.RoutePolicyAocHandler;
import com.huawei.campus.fabric.netfabric.service.routepolicy.process.VnRoutePolicyManger;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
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
 * 用户修改 外部子网
 *
 */
public class ExtRoutePolicyAocAction extends AbstractAsyncAction<CommonRuleToken> implements INetFabricConstants {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(ExtRoutePolicyAocAction.class);

    /**
     * Step name given to every CommonTransform this action creates, across all four phases.
     */
    private static final String STEP_NAME = "deploy-ext-route-policy-aoc";

    /**
     * Scratch set of device keys for the manager currently being processed in run. It is cleared
     * at the start of each loop pass so that one manager's devices are not handed to the next
     * manager's RPC inputs.
     */
    private final Set<String> devices = new HashSet<>();

    /**
     * Union of devices across all managers seen by run. It is never cleared here, and it is the
     * only device set that precommit, commit and rollback read.
     */
    private final Set<String> devicesTotal = new HashSet<>();

    /**
     * 下发 Route Policy配置
     *
     * @return 执行结果
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        // Precondition: the context value must be a VnRoutePolicyManger array, as
        // ExtRoutePolicyDBAction writes it; any other type fails this cast with a
        // ClassCastException.
        VnRoutePolicyManger[] vnRoutePolicyMangers = (VnRoutePolicyManger[]) GtMapUtil.getCtxMap(gid,
            getTaskServiceId()).get("nefabric-routepolicy");
        // Reached when ExtRoutePolicyDBAction stored no managers. devicesTotal then stays empty,
        // so the later phases also send nothing.
        if (CollectionUtil.isArrayEmpty(vnRoutePolicyMangers)) {
            LOGGER.info("No config needs to invoke aoc.");
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }
        List<AnyrpcInput> rpcInputLst = new ArrayList<>();
        // Example: manager A has IPv4 keys {d1, d2} and IPv6 keys {d2, d3}, then manager B has
        // IPv4 keys {d3}. A's RPC inputs are built for {d1, d2, d3}, B's for {d3}, and
        // devicesTotal ends as {d1, d2, d3}.
        for (VnRoutePolicyManger item : vnRoutePolicyMangers) {
            devices.clear();
            Map<String, List<String>> deviceIpv4Oper = item.getDevicePrefixIpv4OperType();
            Map<String, List<String>> deviceIpv6Oper = item.getDevicePrefixIpv6OperType();
            if (!CollectionUtil.isMapEmpty(deviceIpv4Oper)) {
                // A device named in both the IPv4 and IPv6 maps is added only once, since devices
                // is a set.
                devices.addAll(deviceIpv4Oper.keySet());
            }
            if (!CollectionUtil.isMapEmpty(deviceIpv6Oper)) {
                devices.addAll(deviceIpv6Oper.keySet());
            }
            // RoutePolicyAocHandler builds the inputs from this manager and its own device set.
            // Inputs from all managers are gathered before any of them is sent.
            rpcInputLst.addAll(RoutePolicyAocHandler.buildAnyRpcInput(gid, devices, item));
            devicesTotal.addAll(devices);
        }

        // 一次下发所有的配置
        CommonTransform commonTransform = new CommonTransform(STEP_NAME);
        for (AnyrpcInput rpcInput : rpcInputLst) {
            // One anyrpc request is sent per built input, in list order, with a shared transform.
            // The last argument is 60 × 1000 × 30 = 1,800,000, the same value the other three
            // phases pass.
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", rpcInput, commonTransform,
                60L * 1000L * 30L);
        }

        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * 执行precommit
     *
     * @return 执行结果
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {
        // Empty when run found no devices, or when run has not been called on this instance.
        if (CollectionUtil.isCollectionEmpty(devicesTotal)) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }

        // 定义PrecommitInput
        List<PrecommitInput> rpcInputLst = RoutePolicyAocHandler.buildPreCommit(devicesTotal, gid);

        // 下发pre-commit配置
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (PrecommitInput input : rpcInputLst) {
            // Built from devicesTotal, so the precommit reaches the same devices that received
            // anyrpc configuration in run.
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", input, comTrans,
                60L * 1000L * 30L);
        }

        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * commit配置
     *
     * @return 执行结果
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {
        if (CollectionUtil.isCollectionEmpty(devicesTotal)) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }

        // 定义commitInput
        List<CommitInput> rpcInputLst = RoutePolicyAocHandler.buildCommit(devicesTotal, gid);

        // 下发 commit 配置
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (CommitInput input : rpcInputLst) {
            // Commit targets the same devicesTotal as precommit, so both phases act on one device
            // set.
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit", input, comTrans,
                60L * 1000L * 30L);
        }

        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * 执行rollback
     *
     * @return 执行结果
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException {
        if (CollectionUtil.isCollectionEmpty(devicesTotal)) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }

        // 定义rollbackInput
        List<RollbackInput> rpcInputLst = RoutePolicyAocHandler.buildRollback(devicesTotal, gid);

        // 下发rollback配置
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (RollbackInput input : rpcInputLst) {
            // Rollback covers devicesTotal as a whole, not each manager's devices separately.
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", input, comTrans,
                60L * 1000L * 30L);
        }

        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected String getComponentName() {
        // Same component name that ExtRoutePolicyFinish returns.
        return "netfabric-cmpt";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        // 接口 无需实现
        return null;
    }
}
