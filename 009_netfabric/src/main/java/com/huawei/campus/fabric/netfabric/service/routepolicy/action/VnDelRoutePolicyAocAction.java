/*
 * Sends the route policy changes for a tenant subnet deletion to devices over the AOC ECS RPC
 * service, in the same four phases as ExtRoutePolicyAocAction. run reads the managers that
 * VnDelRoutePolicyDBAction stored in the task context under "nefabric-routepolicy" and uses only
 * the first one. It fills devices with the keys of that manager's IPv4 and IPv6 prefix operation
 * maps and sends every built anyrpc input. precommit, commit and rollback build their RPCs from
 * that same set, so they depend on run having filled it on this instance; with an empty set each
 * returns SUCCESS without sending.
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
 * 租户删除子网
 *
 */
public class VnDelRoutePolicyAocAction extends AbstractAsyncAction<CommonRuleToken> implements INetFabricConstants {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(VnDelRoutePolicyAocAction.class);

    private static final String STEP_NAME = "del-vn-route-policy-aoc";

    /**
     * Devices gathered by run and read by precommit, commit and rollback. Unlike
     * ExtRoutePolicyAocAction, this class keeps a single set and never clears it.
     */
    private final Set<String> devices = new HashSet<>();

    /**
     * 下发 Route Policy配置
     *
     * @return 执行结果
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        // Read as a collection through GtMapUtil.getValue, matching VnDelRoutePolicyDBAction's
        // putValue under the same key, rather than through the array cast that
        // ExtRoutePolicyAocAction uses.
        Collection<VnRoutePolicyManger> vnRoutePolicyMangers = GtMapUtil.getValue(gid,
            getTaskServiceId(), "nefabric-routepolicy");
        // Reached when VnDelRoutePolicyDBAction stored no manager, for example because both
        // operation maps were empty. devices then stays empty and the later phases skip as well.
        if (CollectionUtil.isCollectionEmpty(vnRoutePolicyMangers)) {
            LOGGER.info("No config needs to invoke aoc.");
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }
        // Only the first manager is deployed. VnDelRoutePolicyDBAction puts a single manager per
        // process call; any further elements would be ignored here.
        VnRoutePolicyManger vnRoutePolicyManger = vnRoutePolicyMangers.iterator().next();
        Map<String, List<String>> deviceIpv4Oper = vnRoutePolicyManger.getDevicePrefixIpv4OperType();
        Map<String, List<String>> deviceIpv6Oper = vnRoutePolicyManger.getDevicePrefixIpv6OperType();
        // Example: IPv4 keys {sw1} and IPv6 keys {sw1, sw2} give devices {sw1, sw2}, so the anyrpc
        // inputs and the later precommit, commit and rollback all target those two devices.
        if (!CollectionUtil.isMapEmpty(deviceIpv4Oper)) {
            devices.addAll(deviceIpv4Oper.keySet());
        }
        if (!CollectionUtil.isMapEmpty(deviceIpv6Oper)) {
            devices.addAll(deviceIpv6Oper.keySet());

        }

        // 预置所需要的rpcInput
        List<AnyrpcInput> rpcInputLst = RoutePolicyAocHandler.buildAnyRpcInput(gid, devices, vnRoutePolicyManger);

        // 一次下发所有的配置
        CommonTransform commonTransform = new CommonTransform(STEP_NAME);
        for (AnyrpcInput rpcInput : rpcInputLst) {
            // One anyrpc request is sent per input, in list order. The last argument is 60 × 1000
            // × 30 = 1,800,000, the same value the other phases pass.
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
        if (CollectionUtil.isCollectionEmpty(devices)) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }

        // 定义PrecommitInput
        List<PrecommitInput> rpcInputLst = RoutePolicyAocHandler.buildPreCommit(devices, gid);

        // 下发pre-commit配置
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (PrecommitInput input : rpcInputLst) {
            // Sent to the same devices that run configured.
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
        if (CollectionUtil.isCollectionEmpty(devices)) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }

        // 定义commitInput
        List<CommitInput> rpcInputLst = RoutePolicyAocHandler.buildCommit(devices, gid);

        // 下发 commit 配置
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (CommitInput input : rpcInputLst) {
            // Commit covers the same device set as the precommit phase.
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
        if (CollectionUtil.isCollectionEmpty(devices)) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }

        // 定义rollbackInput
        List<RollbackInput> rpcInputLst = RoutePolicyAocHandler.buildRollback(devices, gid);

        // 下发rollback配置
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (RollbackInput input : rpcInputLst) {
            // Rollback covers the whole device set gathered in run.
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", input, comTrans,
                60L * 1000L * 30L);
        }

        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected String getComponentName() {
        // Same component name that VnDelRoutePolicyFinish returns.
        return "netfabric-cmpt";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        // 接口 无需实现
        return null;
    }
}
