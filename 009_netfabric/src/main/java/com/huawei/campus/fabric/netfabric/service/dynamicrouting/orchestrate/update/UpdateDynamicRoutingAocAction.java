/*
 * Pushes the dynamic-routing configuration prepared earlier in the same task to devices through
 * AOC RPCs, with precommit, commit and rollback phases besides the main run. run reads the
 * DynamicRoutingEntityManger that UpdateDynamicRoutingDBAction stores in GtMapUtil under
 * "nefabric-dynamicrouting", keyed by gid and task service id, so that action must run first in
 * the task or run finds nothing to send. The other three phases read a device array stored under
 * "device-to-config" and hand it to DynamicRoutingAocHandler to build their inputs. Every phase
 * reports SUCCESS without sending any RPC when its shared entry is empty.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.update;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.DynamicRoutingEntityManger;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.util.DynamicRoutingAocHandler;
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
 * @Description 下发AOC
 */
public class UpdateDynamicRoutingAocAction extends AbstractAsyncAction<CommonRuleToken>
        implements INetFabricConstants {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateDynamicRoutingAocAction.class);

    /**
     * Names the CommonTransform created for every RPC in all four phases of this action.
     */
    private static final String STEP_NAME = "update-vn-static-route-aoc";

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        // 判断是否需要下发AOC
        Collection<DynamicRoutingEntityManger> netdr = GtMapUtil.getValue(gid, getTaskServiceId(),
                "nefabric-dynamicrouting");
        // The DB step stores an entry only when it holds BGP config, so an empty entry means this
        // update has nothing to deploy and the step succeeds without any RPC.
        if (CollectionUtil.isCollectionEmpty(netdr)) { //如果需要更新的bgp的配置为空，说明本次没有配置下发
            LOGGER.info("No config needs to invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        // Only the first stored manager is used; any further entries under the same key are
        // ignored.
        DynamicRoutingEntityManger bgp2Deploy = netdr.iterator().next();
        DynamicRoutingCfg input = (DynamicRoutingCfg) getInput();
        // The handler turns the task id, the request body and the manager into a list of anyrpc
        // inputs; an empty list sends nothing and still reports SUCCESS.
        List<AnyrpcInput> rpcInputLst = DynamicRoutingAocHandler.buildAnyRpcInput(getTaskServiceId(), input, bgp2Deploy);
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (AnyrpcInput rpcInput : rpcInputLst) {
            // Each input goes out as its own anyrpc call, in list order, with a 1800000 ms (30
            // minute) timeout.
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", rpcInput, comTrans, 1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {
        // The transaction phases take their devices from "device-to-config", not from the routing
        // entry run uses; if it is empty, precommit does nothing.
        Collection<Object[]> netdr = GtMapUtil.getValue(gid, getTaskServiceId(), "device-to-config");
        if (CollectionUtil.isCollectionEmpty(netdr)) {
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        // Only the first stored array is passed on, and the handler builds the precommit inputs
        // from it together with gid.
        Object[] devLst = netdr.iterator().next();
        List<PrecommitInput> rpcInputLst = DynamicRoutingAocHandler.buildPreCommit(devLst, gid);
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (PrecommitInput input : rpcInputLst) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", input, comTrans, 1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {
        Collection<Object[]> netdr = GtMapUtil.getValue(gid, getTaskServiceId(), "device-to-config");
        if (CollectionUtil.isCollectionEmpty(netdr)) {
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        // Commit reads the same first array as precommit, so both phases target the same devices
        // while the entry is unchanged.
        Object[] devLst = netdr.iterator().next();
        List<CommitInput> rpcInputLst = DynamicRoutingAocHandler.buildCommit(devLst, gid);
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (CommitInput input : rpcInputLst) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit", input, comTrans, 1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException {
        Collection<Object[]> netdr = GtMapUtil.getValue(gid, getTaskServiceId(), "device-to-config");
        if (CollectionUtil.isCollectionEmpty(netdr)) {
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        // Rollback builds its inputs from that same first device array and sends one rollback call
        // per input.
        Object[] devLst = netdr.iterator().next();
        List<RollbackInput> rpcInputLst = DynamicRoutingAocHandler.buildRollback(devLst, gid);
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (RollbackInput input : rpcInputLst) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", input, comTrans, 1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }
}
