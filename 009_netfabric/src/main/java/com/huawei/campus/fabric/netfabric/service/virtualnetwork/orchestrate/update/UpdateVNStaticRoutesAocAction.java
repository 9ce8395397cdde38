/*
 * Pushes a virtual network's updated static routes to the controller through the phases of an
 * asynchronous action: run sends an anyrpc request, and precommit, commit and rollback send the
 * request of the same name to HuaweiAcIapiAocEcsService. Each phase reads the
 * VirtualNetworkEntityManger collection that UpdateVNStaticRoutesDBAction stores under gid, the
 * task service id and "nefabric-virtualnetwork", and uses only its first element. An empty
 * collection means no routes were stored, so the phase logs this, skips the RPC and returns
 * SUCCESS.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.update;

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

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateVNStaticRoutesAocAction extends AbstractAsyncAction<CommonRuleToken> implements INetFabricConstants
{
    /**
     * SERIAL VERSION UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateVNStaticRoutesAocAction.class);

    /**
     * Action Step
     */
    private static final String STEP_NAME = "update-vn-static-route-aoc";

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException
    {
        Collection<VirtualNetworkEntityManger> netvn = GtMapUtil.getValue(gid,
                getTaskServiceId(), "nefabric-virtualnetwork");
        // The DB step stores an entity only when it has static routes, so an empty lookup here
        // means there is nothing to send.
        if (CollectionUtil.isCollectionEmpty(netvn))
        {
            LOGGER.info("run No config needs to invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        // next() is reached only after the empty check, so it cannot throw NoSuchElementException.
        VirtualNetworkEntityManger vn2Deploy = netvn.iterator().next();
        // No raw input object is passed here, only gid, the VPN service id and the stored entity;
        // the undeploy flow passes its virtual network input in this last position.
        AnyrpcInput input = VNAocHandler.buildAnyRpcInput(gid, vn2Deploy.getVpn().getServiceId(), vn2Deploy, null);
        // The reply goes through the CommonTransform tagged with STEP_NAME; run returns SUCCESS
        // whenever this call returns without throwing.
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc",
                input, new CommonTransform(STEP_NAME), 1800000L);
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Precommit, commit and rollback each rebuild their input from the first entity's VPN NE id
     * and gid, so they rely on the value run used still being in the map.
     */
    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException
    {
        Collection<VirtualNetworkEntityManger> netvn = GtMapUtil.getValue(gid,
                getTaskServiceId(), "nefabric-virtualnetwork");
        if (CollectionUtil.isCollectionEmpty(netvn))
        {
            LOGGER.info("precommit No config needs to invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        VirtualNetworkEntityManger vn2Deploy = netvn.iterator().next();
        PrecommitInput input = VNAocHandler.buildPreCommit(vn2Deploy.getVpn()
                .getNeId(), gid);
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit",
                input, new CommonTransform(STEP_NAME), 1800000L);
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Same lookup and NE id as precommit, sent as the commit request.
     */
    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException
    {
        Collection<VirtualNetworkEntityManger> netvn = GtMapUtil.getValue(gid,
                getTaskServiceId(), "nefabric-virtualnetwork");
        if (CollectionUtil.isCollectionEmpty(netvn))
        {
            LOGGER.info("commit No config needs to invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        VirtualNetworkEntityManger vn2Deploy = netvn.iterator().next();
        CommitInput input = VNAocHandler.buildCommit(vn2Deploy.getVpn().getNeId(),
                gid);
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit",
                input, new CommonTransform(STEP_NAME), 1800000L);
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Same lookup as the other phases; when nothing was stored there is nothing to roll back, so
     * it returns SUCCESS without a request.
     */
    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException
    {
        Collection<VirtualNetworkEntityManger> netvn = GtMapUtil.getValue(gid,
                getTaskServiceId(), "nefabric-virtualnetwork");
        if (CollectionUtil.isCollectionEmpty(netvn))
        {
            LOGGER.info("rollback No config needs to invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        VirtualNetworkEntityManger vn2Deploy = netvn.iterator().next();
        RollbackInput input = VNAocHandler.buildRollback(vn2Deploy.getVpn().getNeId(),
                gid);
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback",
                input, new CommonTransform(STEP_NAME), 1800000L);
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected String getComponentName()
    {
        return "netfabric-cmpt";
    }

    @Override
    protected Class<?> getAsyncRpcClass()
    {
        return null;
    }

}
