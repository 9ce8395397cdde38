/*
 * Applies the IGMP snooping change carried as L2VlanMulticasts as one step of a staged device
 * transaction. run updates the configuration, stores the strings the update returns in the task
 * context, builds anyrpc requests from the service info, sends them, and keeps the list in a
 * field. precommit, commit and rollback each turn that stored list and the gid into their own
 * requests through MulticastUtil and send them in order. run must complete on an instance before
 * those phases can use its list, and all four phases are synchronized on that instance.
 */
package com.huawei.campus.fabric.netfabric.service.multicast.tm.action;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.multicast.MulticastUtil;
import com.huawei.campus.fabric.netfabric.service.multicast.api.NetFabricIgmpSnoopingService;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.L2VlanMulticasts;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.ServiceInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateIgmpSnoopingVlanAction
        extends AbstractAsyncAction<CommonRuleToken>
        implements INetFabricConstants {
    private static final long serialVersionUID = 1L;

    /**
     * Step name given to each CommonTransform this action builds, so every phase reports under it.
     */
    private static final String STEP_NAME = "net-update-imgp-snooping-vlan";

    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateIgmpSnoopingVlanAction.class);

    // up and down RPC need the same input
    private List<AnyrpcInput> inputs;

    /**
     * The input is cast to L2VlanMulticasts and to ServiceInfo, so it must implement both or a
     * ClassCastException ends the step. The update result is not logged here, and requests depend
     * only on ServiceInfo, so they go out even when the update returns nothing.
     */
    @Override
    public synchronized ActionRet<CommonRuleToken> run() throws BaseException {
        NetFabricIgmpSnoopingService service = new NetFabricIgmpSnoopingService(getGid());

        // update igmp snooping vlan configuration
        Collection<String> neInfo = service
                .updateVlanIgmpSnooping((L2VlanMulticasts) getInput(), (ServiceInfo) getInput());
        // Writes a copied list under net_update_multicast_result, the same key the non-VLAN
        // snooping action uses, in the context map for this gid and task service id.
        GtMapUtil.getCtxMap(gid, getTaskServiceId()).put("net_update_multicast_result", new ArrayList<>(neInfo));

        // Stored before any send so that the later phases derive their requests from this exact
        // list.
        inputs = service.anyRpc((ServiceInfo) getInput());
        LOGGER.info("any rpc input {}", inputs);
        CommonTransform transform = new CommonTransform(STEP_NAME);
        // One anyrpc send per element, in list order, all sharing one transform; if a send throws,
        // later elements are not sent and SUCCESS is not returned.
        for (AnyrpcInput input : inputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class,
                    "anyrpc", input, transform, 1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Builds precommit requests from the list run stored plus the gid, then sends them one by one
     * under this step name.
     */
    @Override
    public synchronized ActionRet<CommonRuleToken> precommit() throws BaseException {
        List<PrecommitInput> precommitInputs = MulticastUtil.precommit(inputs, this.gid);
        LOGGER.info("{}", precommitInputs);

        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (PrecommitInput input : precommitInputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class,
                    "precommit", input, transform, 1800000L);
        }

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Same pattern as precommit with MulticastUtil.commit and the commit operation, so it works
     * from run's list rather than from new input.
     */
    @Override
    public synchronized ActionRet<CommonRuleToken> commit() throws BaseException {

        List<CommitInput> commitInputs = MulticastUtil.commit(inputs, this.gid);
        LOGGER.info("{}", commitInputs);

        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (CommitInput input : commitInputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class,
                    "commit", input, transform, 1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Rollback requests come from the stored anyrpc list, so they are derived from what run sent;
     * they go out in list order.
     */
    @Override
    public synchronized ActionRet<CommonRuleToken> rollback() throws BaseException {

        List<RollbackInput> rollbackInputs = MulticastUtil.rollback(inputs, this.gid);
        LOGGER.info("{}", rollbackInputs);

        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (RollbackInput input : rollbackInputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class,
                    "rollback", input, transform, 1800000L);
        }

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Returns the same component name as the other actions above, for use by the base class.
     */
    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }
}
