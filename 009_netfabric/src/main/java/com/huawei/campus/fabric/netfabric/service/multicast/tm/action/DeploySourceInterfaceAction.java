/*
 * Runs one step of a staged device transaction for multicast source ports. run updates the stored
 * L2 port records from the task input, turns the changed ports into anyrpc requests, sends them,
 * and keeps that request list in a field. precommit, commit and rollback each pass the stored list
 * and the gid to MulticastUtil and send the requests it returns, one at a time, over the same RPC
 * service. So run must finish on an instance before the other three phases are called. All four
 * phases are synchronized on the instance that holds the list, and each returns SUCCESS once its
 * sends return without an exception.
 */
package com.huawei.campus.fabric.netfabric.service.multicast.tm.action;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL2PortEntity;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.multicast.MulticastUtil;
import com.huawei.campus.fabric.netfabric.service.multicast.api.NetSourceInterfaceService;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.DeployMulticastSourceInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.ServiceInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.L2PortList;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeploySourceInterfaceAction
        extends AbstractAsyncAction<CommonRuleToken>
        implements INetFabricConstants {
    private static final long serialVersionUID = 1L;

    /**
     * Passed to every CommonTransform built here, so all four phases of this action report under
     * one step name.
     */
    private static final String STEP_NAME = "net-deploy-source-interface";

    private static final Logger LOGGER = LoggerFactory.getLogger(DeploySourceInterfaceAction.class);

    // up and down RPC need the same input
    private List<AnyrpcInput> inputs;

    /**
     * Builds the port change set from the deploy input. Ports named by the delete ids are removed
     * first and their entities collected, then ports from the same input are saved, and the
     * combined list drives the anyrpc requests. getInput() is cast to DeployMulticastSourceInput,
     * L2PortList and ServiceInfo, so the input object must implement all three or a
     * ClassCastException ends the step before anything is sent.
     */
    @Override
    public synchronized ActionRet<CommonRuleToken> run() throws BaseException {
        NetSourceInterfaceService service = new NetSourceInterfaceService(getGid());

        DeployMulticastSourceInput deployOperation = (DeployMulticastSourceInput) getInput();

        // update NetFabricL2PortEntity
        List<NetFabricL2PortEntity> l2PortEntities = new ArrayList<>();
        // Skipped when CollectionUtil reports the id list empty, in which case the list holds only
        // saved ports; otherwise deleted entities come ahead of saved ones.
        if (!CollectionUtil.isCollectionEmpty(deployOperation.getDeleteIds())) {
            l2PortEntities.addAll(service.deleteL2Ports(deployOperation.getDeleteIds()));
        }
        l2PortEntities.addAll(service.saveL2Port((L2PortList) getInput(), (ServiceInfo) getInput()));
        // When nothing was deleted or saved, no request is built or sent, inputs keeps whatever it
        // already held, and the step still returns SUCCESS.
        if (!CollectionUtil.isCollectionEmpty(l2PortEntities)) {
            LOGGER.info("UpdateIgmpSnoopingAction NetFabricL2PortEntity is {}", l2PortEntities);
            // Besides the entities, anyRpc takes the global VLAN item and the service info. The
            // result is stored, not kept local, because the later phases derive their requests
            // from it.
            inputs = service.anyRpc(l2PortEntities,
                    deployOperation.getGlobalVlanItem(),
                    (ServiceInfo) getInput());
            LOGGER.info("depoly multicast source any rpc input {}", inputs);
            CommonTransform transform = new CommonTransform(STEP_NAME);
            // Each element is sent once, in list order, and all of them share one transform; two
            // entries, for example, give two anyrpc sends. If a send throws, the remaining entries
            // are not sent and SUCCESS is not returned.
            for (AnyrpcInput anyInput : inputs) {
                super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class,
                        "anyrpc", anyInput, transform, 1800000L);
            }

        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Turns the requests stored by run into precommit inputs using MulticastUtil and the gid, then
     * sends each one in order under the same step name.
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
     * Follows the precommit pattern with MulticastUtil.commit and the commit operation, so it
     * works from the list left by run, not from fresh input.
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
     * Builds rollback requests from the same stored anyrpc list that run sent, then sends each in
     * list order; a throwing send stops the remaining ones.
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
     * Component name handed to the base class; the finish action and the other actions here return
     * the same value.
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
