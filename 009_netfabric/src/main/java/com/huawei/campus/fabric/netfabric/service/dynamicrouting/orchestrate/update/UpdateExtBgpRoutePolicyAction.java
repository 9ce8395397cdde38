/*
 * Sends the external BGP route-policy part of a dynamic-routing update to devices through AOC
 * RPCs, following the same run, precommit, commit and rollback pattern as
 * UpdateDynamicRoutingAocAction. run takes the same "nefabric-dynamicrouting" entry from
 * GtMapUtil, pulls the RoutePolicyEntityManger out of it and lets ExtBgpRoutePolicyAocHandler
 * build anyrpc inputs. The transaction phases read a separate "route-policy-device-to-config"
 * device array, so their device set can differ from the one the routing AOC action reads under
 * "device-to-config". Each phase succeeds without any RPC when its entry is empty.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.update;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.DynamicRoutingEntityManger;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.RoutePolicyEntityManger;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.util.ExtBgpRoutePolicyAocHandler;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.DynamicRoutingCfg;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 *     External Bgp route policy config action class
 * </p>
 */
public class UpdateExtBgpRoutePolicyAction extends AbstractAsyncAction<CommonRuleToken> implements
        INetFabricConstants {
    private static final Logger log = LoggerFactory.getLogger(UpdateExtBgpRoutePolicyAction.class);
    private static final long serialVersionUID = -4804409019591915320L;
    /**
     * Step name for the CommonTransform of every RPC in this class, distinct from the routing AOC
     * action's step name.
     */
    private static final String STEP_NAME = "update-ext-bgp-route-policy";

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        //判断是否需要下发AOC
        Collection<DynamicRoutingEntityManger> entityMangers = GtMapUtil.getValue(gid, getTaskServiceId(),
                "nefabric-dynamicrouting");
        // Same guard as the routing AOC action: the DB step stores the entry only when it carries
        // BGP config, so an empty entry means there is nothing to deploy.
        if (CollectionUtil.isCollectionEmpty(entityMangers)) {
            //如果需要更新的bgp的配置为空，说明本次没有配置下发
            log.info("No config needs to invoke aoc.");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        DynamicRoutingEntityManger dynamicRoutingManger = entityMangers.iterator().next();
        // Only the route-policy part of the first stored manager is used here, whereas the routing
        // AOC action passes the whole manager to its handler.
        RoutePolicyEntityManger routePolicyManger = dynamicRoutingManger.getRoutePolicyEntityManger();
        DynamicRoutingCfg input = (DynamicRoutingCfg) getInput();
        // The handler builds the inputs from the task id, the request body and the route-policy
        // manager; an empty list sends no call and still reports SUCCESS.
        List<AnyrpcInput> rpcInputLst = ExtBgpRoutePolicyAocHandler.buildAnyRpcInput(getTaskServiceId(), input,
                routePolicyManger);
        CommonTransform commonTransform = new CommonTransform(STEP_NAME);
        for (AnyrpcInput rpcInput : rpcInputLst) {
            // One anyrpc call per input, in list order, each with a 1800000 ms (30 minute)
            // timeout.
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", rpcInput,
                    commonTransform, 1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {
        // Reads the route-policy device arrays; an empty entry ends precommit with SUCCESS.
        Collection<Object[]> netdr = GtMapUtil.getValue(gid, getTaskServiceId(), "route-policy-device-to-config");
        if (CollectionUtil.isCollectionEmpty(netdr)) {
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        // Only the first array is used, and together with gid it drives the precommit inputs.
        Object[] deviceList = netdr.iterator().next();
        List<PrecommitInput> rpcInputLst = ExtBgpRoutePolicyAocHandler.buildPreCommit(deviceList, gid);
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (PrecommitInput input : rpcInputLst) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", input, comTrans, 1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {
        Collection<Object[]> netdr = GtMapUtil.getValue(gid, getTaskServiceId(), "route-policy-device-to-config");
        if (CollectionUtil.isCollectionEmpty(netdr)) {
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        // Commit reads the same first array as precommit, so both phases target the same devices
        // while the entry is unchanged.
        Object[] devLst = netdr.iterator().next();
        List<CommitInput> rpcInputLst = ExtBgpRoutePolicyAocHandler.buildCommit(devLst, gid);
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (CommitInput input : rpcInputLst) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit", input, comTrans, 1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException {
        Collection<Object[]> netdr = GtMapUtil.getValue(gid, getTaskServiceId(), "route-policy-device-to-config");
        if (CollectionUtil.isCollectionEmpty(netdr)) {
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        // Rollback builds its inputs from that same first array and sends one rollback call per
        // input.
        Object[] devLst = netdr.iterator().next();
        List<RollbackInput> rpcInputLst = ExtBgpRoutePolicyAocHandler.buildRollback(devLst, gid);
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (RollbackInput input : rpcInputLst) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", input, comTrans, 1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected String getComponentName() {
        // Same component name as the other actions in this package.
        return "netfabric-cmpt";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }

}
