/*
 * Tears down a virtual network on the controller through the phases of an asynchronous action: run
 * sends an anyrpc request, and precommit, commit and rollback each send the request of the same
 * name to HuaweiAcIapiAocEcsService. Every phase reads the VirtualNetworkEntityManger collection
 * that UndeployVirtualNetworkDBAction stores under gid, the task service id and the key
 * "nefabric-virtualnetwork", and uses only its first element. When nothing was stored, a phase
 * sends no request and still returns SUCCESS. The first entity's VPN supplies the service id for
 * run and the NE id for the other three phases.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.undeloy;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.VirtualNetworkEntityManger;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.util.VNAocHandler;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.NetVirtualNetwork;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UndeployVirtualNetworkAocAction extends AbstractAsyncAction<CommonRuleToken> implements INetFabricConstants
{
    /**
     * SERIAL VERSION UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(UndeployVirtualNetworkAocAction.class);

    /**
     * Step
     */
    private static final String STEP_NAME = "undeploy-virtualnetwork-aoc";

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException
    {
        Collection<VirtualNetworkEntityManger> value = GtMapUtil.getValue(gid,
                getTaskServiceId(), "nefabric-virtualnetwork");
        // An empty lookup means the DB step stored nothing, because it only stores an entity whose
        // VPN is set; the action then skips the RPC.
        if (CollectionUtil.isCollectionEmpty(value))
        {
            LOGGER.info("UndeployVirtualNetworkAocAction No config needs to invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        // Unlike the static-route update flow, the raw NetVirtualNetwork input is handed to the
        // request builder along with the stored entity.
        NetVirtualNetwork vn = (NetVirtualNetwork) this.getInput();
        // Only the first stored entity is sent; the empty check above keeps next() from throwing
        // NoSuchElementException.
        VirtualNetworkEntityManger vn2Deploy = value.iterator().next();
        // This dereference relies on the DB step storing only entities whose VPN is not null.
        AnyrpcInput input = VNAocHandler.buildAnyRpcInput(gid, vn2Deploy.getVpn().getServiceId(), vn2Deploy, vn);
        // The reply is handled through a CommonTransform tagged with STEP_NAME; run returns
        // SUCCESS whenever this call returns without throwing.
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc",
                input, new CommonTransform(STEP_NAME), 1800000L);
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Repeats the lookup from run and builds the precommit input from the first entity's VPN NE id
     * and gid, so it targets the same entity run used as long as the stored value has not changed.
     */
    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException
    {
        Collection<VirtualNetworkEntityManger> entityMangers = GtMapUtil.getValue(gid,
                getTaskServiceId(), "nefabric-virtualnetwork");
        if (CollectionUtil.isCollectionEmpty(entityMangers))
        {
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        VirtualNetworkEntityManger vn2Deploy = entityMangers.iterator().next();
        PrecommitInput input = VNAocHandler.buildPreCommit(vn2Deploy.getVpn()
                .getNeId(), gid);
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit",
                input, new CommonTransform(STEP_NAME), 1800000L);
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Same lookup and NE id as precommit, sent as the commit request; an empty lookup means there
     * is nothing to commit.
     */
    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException
    {
        Collection<VirtualNetworkEntityManger> entityMangers = GtMapUtil.getValue(gid,
                getTaskServiceId(), "nefabric-virtualnetwork");
        if (CollectionUtil.isCollectionEmpty(entityMangers))
        {
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        VirtualNetworkEntityManger vn2Deploy = entityMangers.iterator().next();
        CommitInput input = VNAocHandler.buildCommit(vn2Deploy.getVpn().getNeId(),
                gid);
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit",
                input, new CommonTransform(STEP_NAME), 1800000L);
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Same lookup and NE id as precommit, sent as the rollback request; when nothing was stored
     * there is nothing to roll back, so it returns SUCCESS.
     */
    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException
    {
        Collection<VirtualNetworkEntityManger> entityMangers = GtMapUtil.getValue(gid,
                getTaskServiceId(), "nefabric-virtualnetwork");
        if (CollectionUtil.isCollectionEmpty(entityMangers))
        {
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        VirtualNetworkEntityManger vn2Deploy = entityMangers.iterator().next();
        RollbackInput input = VNAocHandler.buildRollback(vn2Deploy.getVpn()
                .getNeId(), gid);
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback",
                input, new CommonTransform(STEP_NAME), 1800000L);
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected String getComponentName()
    {
        // The same component name is returned by every action class in this flow.
        return "netfabric-cmpt";
    }

    @Override
    protected Class<?> getAsyncRpcClass()
    {
        return null;
    }

}
