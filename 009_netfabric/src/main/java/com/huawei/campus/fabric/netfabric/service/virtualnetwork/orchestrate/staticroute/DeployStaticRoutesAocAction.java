/*
 * Sends static route changes to AOC across run, precommit, commit and rollback. Each phase first
 * reads the VirtualNetworkEntityManger collection stored under gid, the task service id and
 * "nefabric-virtualnetwork". DeployStaticRoutesDBAction puts an entity there only when deployment
 * returned routes; when the collection is empty, the phase returns SUCCESS without an RPC. run
 * builds the anyrpc payload from the first stored entity and the service id of the NetStaticRoute
 * input. The later phases build their requests from that input's device id and gid, and every
 * request uses a CommonTransform named by STEP_NAME and the value 1800000L.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.staticroute;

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

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.NetStaticRoute;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Virtual network update static routes aoc action
 *
 */
public class DeployStaticRoutesAocAction extends AbstractAsyncAction<CommonRuleToken> implements INetFabricConstants {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(DeployStaticRoutesAocAction.class);
    private static final String STEP_NAME = "update-static-route-aoc";

    /**
     * run action deploy aoc
     *
     * @return ActionRet<CommonRuleToken>
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {

        Collection<VirtualNetworkEntityManger> netvn = GtMapUtil.getValue(gid,
                getTaskServiceId(), "nefabric-virtualnetwork");
        if (CollectionUtil.isCollectionEmpty(netvn)) {
            // Only run logs when there is nothing to send; the other three phases return without
            // logging.
            LOGGER.info("No config needs to invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        // The workflow input must be a NetStaticRoute; any other type makes the cast throw
        // ClassCastException.
        NetStaticRoute routes2Deploy = (NetStaticRoute) getInput();
        // Only the first stored entity goes into the payload.
        VirtualNetworkEntityManger vn2Deploy = netvn.iterator().next();

        // The service id comes from the route input, not from the entity, and the last argument is
        // passed as null.
        AnyrpcInput input = VNAocHandler.buildAnyRpcInput(gid, routes2Deploy.getServiceId(),
                vn2Deploy, null);

        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", input,
                new CommonTransform(STEP_NAME), 1800000L);

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * precommit action Invoke aoc,
     *
     * @return ActionRet<CommonRuleToken>
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {

        Collection<VirtualNetworkEntityManger> netvn = GtMapUtil.getValue(gid,
                getTaskServiceId(), "nefabric-virtualnetwork");
        if (CollectionUtil.isCollectionEmpty(netvn)) {
            // The emptiness check repeats in each phase, so precommit, commit and rollback send
            // nothing when run sent nothing, even though they never read the stored entity.
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        NetStaticRoute routes2Deploy = (NetStaticRoute) getInput();

        // The precommit request targets the device id of the route input, not anything taken from
        // the stored entity.
        PrecommitInput input = VNAocHandler.buildPreCommit(routes2Deploy.getDeviceId(), gid);

        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", input,
                new CommonTransform(STEP_NAME), 1800000L);

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * commit action, invoke aoc
     *
     * @return ActionRet<CommonRuleToken>
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {

        Collection<VirtualNetworkEntityManger> netvn = GtMapUtil.getValue(gid,
                getTaskServiceId(), "nefabric-virtualnetwork");
        if (CollectionUtil.isCollectionEmpty(netvn)) {
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        NetStaticRoute routes2Deploy = (NetStaticRoute) getInput();
        // The commit request uses the same device id and gid as precommit.
        CommitInput input = VNAocHandler.buildCommit(routes2Deploy.getDeviceId(), gid);

        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit", input,
                new CommonTransform(STEP_NAME), 1800000L);

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * aoc rollback
     *
     * @return ActionRet<CommonRuleToken>
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException {

        Collection<VirtualNetworkEntityManger> netvn = GtMapUtil
                .getValue(gid, getTaskServiceId(), "nefabric-virtualnetwork");
        if (CollectionUtil.isCollectionEmpty(netvn)) {
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        NetStaticRoute routes2Deploy = (NetStaticRoute) getInput();
        // The rollback request uses the same device id and gid as precommit and commit.
        RollbackInput input = VNAocHandler.buildRollback(routes2Deploy.getDeviceId(), gid);

        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", input,
                new CommonTransform(STEP_NAME), 1800000L);

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * component name
     *
     * @return String
     */
    @Override
    protected String getComponentName() {
        // Component name reported to the action framework; DeployStaticRoutesFinish returns the
        // same value.
        return "netfabric-cmpt";
    }

    /**
     * async rpc class, none
     *
     * @return class
     */
    @Override
    protected Class<?> getAsyncRpcClass() {
        // No async RPC class is supplied; the method returns null.
        return null;
    }
}
