/*
 * Pushes stored dynamic-routing configuration out through four RPC phases, reading its inputs from
 * the task map that earlier workflow actions fill. run takes the entity manager stored under
 * "nefabric-dynamicrouting" (put there by DeployDynamicRoutingDBAction) plus this action's
 * DynamicRoutingCfg input, turns them into anyrpc requests and sends each one. precommit, commit
 * and rollback share one pattern: read the first Object[] stored under "device-to-config", let
 * DynamicRoutingAocHandler build inputs for that phase from it and the gid, and send them one
 * after another. All four phases return SUCCESS without sending anything when their map entry is
 * empty.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.deploy;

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
public class DeployDynamicRoutingAocAction extends AbstractAsyncAction<CommonRuleToken> implements
        INetFabricConstants {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(DeployDynamicRoutingAocAction.class);

    /**
     * Step name given to every CommonTransform built here, so all four phases report under the
     * same name.
     */
    private static final String STEP_NAME = "deploy-dynamicrouting-aoc";

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        // The lookup uses gid and task service id, the same keys the DB action writes with, so
        // this step only finds config if the DB action ran earlier in the same task.
        Collection<DynamicRoutingEntityManger> entityMangers = GtMapUtil.getValue(gid, getTaskServiceId(),
                "nefabric-dynamicrouting");
        // An empty result means the DB step stored nothing, for example because the saved BGP
        // config was empty; the phase then succeeds without any RPC.
        if (CollectionUtil.isCollectionEmpty(entityMangers)) {
            LOGGER.info("No config needs to invoke aoc.");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        // Only the first stored entity manager is used; if two were stored, the second is ignored.
        DynamicRoutingEntityManger dynamicRoutingEntityManger = entityMangers.iterator().next();
        // The cast assumes the workflow input is a DynamicRoutingCfg; any other input type throws
        // ClassCastException here.
        DynamicRoutingCfg input = (DynamicRoutingCfg) getInput();
        List<AnyrpcInput> rpcInputLst =
                DynamicRoutingAocHandler.buildAnyRpcInput(getTaskServiceId(), input, dynamicRoutingEntityManger);
        // A new transform is built for each phase and shared by every request in that phase.
        CommonTransform commonTransform = new CommonTransform(STEP_NAME);
        // Requests are sent in list order, one call per element: three built inputs give three
        // anyrpc calls.
        for (AnyrpcInput rpcInput : rpcInputLst) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", rpcInput, commonTransform,
                    1800000L);
        }
        // SUCCESS is returned once the loop ends without throwing; this method never looks at the
        // values returned by sendRpcRequestOriginal.
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {
        // The commit-side phases read a different key, "device-to-config", so they can have work
        // to do even when run found nothing, and the reverse.
        Collection<Object[]> netdr = GtMapUtil.getValue(gid, getTaskServiceId(), "device-to-config");
        if (CollectionUtil.isCollectionEmpty(netdr)) {
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        // Only the first stored Object[] is passed on; any later entries are ignored.
        Object[] deviceList = netdr.iterator().next();
        // Unlike run, these builders take the gid instead of the task service id and do not use
        // the DynamicRoutingCfg input.
        List<PrecommitInput> rpcInputLst = DynamicRoutingAocHandler.buildPreCommit(deviceList, gid);
        CommonTransform comTrans = new CommonTransform(STEP_NAME);
        for (PrecommitInput input : rpcInputLst) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", input, comTrans,
                    1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {
        // commit repeats precommit's steps but builds CommitInput objects and calls the "commit"
        // RPC.
        Collection<Object[]> netdr = GtMapUtil.getValue(gid, getTaskServiceId(), "device-to-config");
        if (CollectionUtil.isCollectionEmpty(netdr)) {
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
        // rollback takes the same path with RollbackInput and the "rollback" RPC, so it also
        // succeeds without sending anything when "device-to-config" is empty.
        Collection<Object[]> netdr = GtMapUtil.getValue(gid, getTaskServiceId(), "device-to-config");
        if (CollectionUtil.isCollectionEmpty(netdr)) {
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
        // Component name given to the base class; every action class here returns this same
        // string.
        return "netfabric-cmpt";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }
}
