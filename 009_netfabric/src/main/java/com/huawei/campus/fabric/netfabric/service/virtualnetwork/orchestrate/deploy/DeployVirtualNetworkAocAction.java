/*
 * Sends the saved virtual network to devices through the AOC service as one asynchronous step of
 * the deployment flow. Each phase reads the entity that DeployVirtualNetworkDBAction put in the
 * task map under the same gid and task service id, and succeeds without any RPC when none is
 * there. run sends an anyrpc built from the entity and the original request, and precommit, commit
 * and rollback each send their own input keyed by the VPN's NE id and gid. Every RPC uses the same
 * step name and a 1800000 ms (30 minute) timeout.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.deploy;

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

public class DeployVirtualNetworkAocAction extends AbstractAsyncAction<CommonRuleToken> implements INetFabricConstants {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(DeployVirtualNetworkAocAction.class);

    private static final String STEP_NAME = "deploy-virtualnetwork-aoc";

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        // The key must match the one used by DeployVirtualNetworkDBAction.putValue; the collection
        // is empty when the save step returned null or an entity without a VPN.
        Collection<VirtualNetworkEntityManger> netvn =
                GtMapUtil.getValue(gid, getTaskServiceId(), "nefabric-virtualnetwork");

        if (CollectionUtil.isCollectionEmpty(netvn)) {
            LOGGER.info("DeployVirtualNetworkAocAction No config needs to invoke aoc...");
            // Returning SUCCESS here lets the flow go on when this request had nothing to deploy.
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        NetVirtualNetwork vn = (NetVirtualNetwork) getInput();
        
        // Only the first entity is used, and the DB action stores a single one for each task.
        VirtualNetworkEntityManger vn2Deploy = netvn.iterator().next();
        // The VPN's service id, the entity to deploy and the original request together make up the
        // anyrpc payload.
        AnyrpcInput input = VNAocHandler.buildAnyRpcInput(gid, vn2Deploy.getVpn().getServiceId(), vn2Deploy, vn);
        // The last argument is the timeout in milliseconds: 1800000 ms is 30 minutes.
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class,
                "anyrpc", input, new CommonTransform(STEP_NAME), 1800000L);
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {
        Collection<VirtualNetworkEntityManger> netvn =
                GtMapUtil.getValue(gid, getTaskServiceId(), "nefabric-virtualnetwork");
        if (CollectionUtil.isCollectionEmpty(netvn)) {
            LOGGER.info("No config needs to invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        VirtualNetworkEntityManger vn2Deploy = netvn.iterator().next();
        // Precommit needs only the VPN's NE id and the gid, not the full entity.
        PrecommitInput input = VNAocHandler.buildPreCommit(vn2Deploy.getVpn().getNeId(), gid);

        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class,
                "precommit", input, new CommonTransform(STEP_NAME), 1800000L);
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {
        Collection<VirtualNetworkEntityManger> netvn =
                GtMapUtil.getValue(gid, getTaskServiceId(), "nefabric-virtualnetwork");
        if (CollectionUtil.isCollectionEmpty(netvn)) {
            LOGGER.info("No config needs to invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        VirtualNetworkEntityManger vn2Deploy = netvn.iterator().next();
        // Commit follows the same pattern as precommit: the same lookup, the same NE id and the
        // same empty-map shortcut.
        CommitInput input = VNAocHandler.buildCommit(vn2Deploy.getVpn().getNeId(), gid);

        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class,
                "commit", input, new CommonTransform(STEP_NAME), 1800000L);
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException { // NOSONAR
        Collection<VirtualNetworkEntityManger> netvn =
                GtMapUtil.getValue(gid, getTaskServiceId(), "nefabric-virtualnetwork");
        if (CollectionUtil.isCollectionEmpty(netvn)) {
            LOGGER.info("No config needs to invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        VirtualNetworkEntityManger vn2Deploy = netvn.iterator().next();
        // Rollback is also sent only when an entity was saved, so a flow with nothing deployed has
        // nothing to undo on devices.
        RollbackInput input = VNAocHandler.buildRollback(vn2Deploy.getVpn().getNeId(), gid);

        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class,
                "rollback", input, new CommonTransform(STEP_NAME), 1800000L);
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected String getComponentName() {
        // This is the same component name that DeployVirtualNetworkFinish reports.
        return "netfabric-cmpt";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }
}
