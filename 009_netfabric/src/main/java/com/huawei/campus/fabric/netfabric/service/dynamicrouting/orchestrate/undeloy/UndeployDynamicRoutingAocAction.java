/*
 * Sends the RPCs for removing dynamic-routing configuration, using the same four-phase path as the
 * deploy action. run reads the entity manager that UndeployDynamicRoutingDBAction stored under
 * "nefabric-dynamicrouting", combines it with the DynamicRoutingCfg input through
 * DynamicRoutingAocHandler.buildAnyRpcInput and sends each anyrpc request. precommit, commit and
 * rollback each read the first Object[] under "device-to-config", build their inputs with the gid
 * and send them in order. Each phase logs its own name and returns SUCCESS without any RPC when
 * its entry is empty.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.undeloy;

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
 * 下发接口内容转绑定对象然后下发
 */
public class UndeployDynamicRoutingAocAction extends AbstractAsyncAction<CommonRuleToken> implements
        INetFabricConstants {

    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(UndeployDynamicRoutingAocAction.class);

    private static final String STEP_NAME = "undeploy-virtualnetwork-aoc";

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        // The lookup uses gid and task service id, the keys the undeploy DB action writes with, so
        // that action must run first in the same task.
        Collection<DynamicRoutingEntityManger> netdr = GtMapUtil.getValue(gid, getTaskServiceId(),
                "nefabric-dynamicrouting");
        // An empty result means the delete step had no BGP config to remove; the phase logs this
        // and succeeds.
        if (CollectionUtil.isCollectionEmpty(netdr)) {
            LOGGER.info("run, No config needs to invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        // Only the first stored entity manager is used; any others are ignored.
        DynamicRoutingEntityManger bgp2Deploy = netdr.iterator().next();
        // The builder is the same one the deploy action uses, and it receives the same kinds of
        // arguments here.
        DynamicRoutingCfg input = (DynamicRoutingCfg) getInput();
        List<AnyrpcInput> rpcInputLst =
                DynamicRoutingAocHandler.buildAnyRpcInput(getTaskServiceId(), input, bgp2Deploy);
        // One transform, built with this class's step name, serves every anyrpc request of this
        // phase.
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        // One call per built input, in list order: two inputs give two anyrpc calls.
        for (AnyrpcInput rpcInput : rpcInputLst) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", rpcInput,
                    comTrans, 1800000L);
        }

        // SUCCESS is returned once the loop ends without throwing; the values returned by the RPC
        // calls are not checked.
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {
        // The commit-side phases read "device-to-config" rather than the dynamic-routing entry, so
        // whether they send anything does not depend on what run found.
        Collection<Object[]> netdr = GtMapUtil.getValue(gid, getTaskServiceId(), "device-to-config");
        if (CollectionUtil.isCollectionEmpty(netdr)) {
            LOGGER.info("precommit, No config needs to invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        // Only the first stored Object[] is passed to the builder.
        Object[] devLst = netdr.iterator().next();
        // The gid, not the task service id, goes to the builder here, as in the deploy action.
        List<PrecommitInput> rpcInputLst = DynamicRoutingAocHandler.buildPreCommit(devLst, gid);
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (PrecommitInput input : rpcInputLst) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", input, comTrans,
                    1800000L);
        }

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {
        // commit follows precommit's steps with CommitInput objects and the "commit" RPC.
        Collection<Object[]> netdr = GtMapUtil.getValue(gid, getTaskServiceId(), "device-to-config");
        if (CollectionUtil.isCollectionEmpty(netdr)) {
            LOGGER.info("commit, No config needs to invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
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
        // rollback follows the same path with RollbackInput and the "rollback" RPC, and logs its
        // own phase name when there is nothing to send.
        Collection<Object[]> netdr = GtMapUtil.getValue(gid, getTaskServiceId(), "device-to-config");
        if (CollectionUtil.isCollectionEmpty(netdr)) {
            LOGGER.info("rollback, No config needs to invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        Object[] devLst = netdr.iterator().next();
        List<RollbackInput> rpcInputLst = DynamicRoutingAocHandler.buildRollback(devLst, gid);
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (RollbackInput input : rpcInputLst) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", input, comTrans,
                    1800000L);
        }

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected String getComponentName() {
        // Same component name as every other action here.
        return "netfabric-cmpt";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }
}
