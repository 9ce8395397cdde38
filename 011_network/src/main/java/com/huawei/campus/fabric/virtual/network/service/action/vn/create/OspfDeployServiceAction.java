/*
 * Pushes OSPF configuration to devices when a logic subnet is created on a non-L2 virtual network.
 * process reads the subnet operation stored in the task context under
 * virtual_network_logic_subnet_operation and continues only for SUB_CRT. It then asks
 * ExterNetProcess for the UpdateVlannetInput list and sends each item at once. Every input is
 * turned into XML and wrapped in an anyrpc call to the ECS service, aimed at the input's NE and
 * naming the vlan_net service and updateVlannet method. callSubRule does nothing, so all requests
 * go out during process.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.RpcOperateType;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.customvn.ExterNetProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInput;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OSPF配置下发
 *
 */
public class OspfDeployServiceAction extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-rse-end-ospf-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(OspfDeployServiceAction.class);

    private List<UpdateVlannetInput> updateInputs;

    public OspfDeployServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        VirtualNetWork deployVn = input.getVirtualNetWork();

        // Any of three conditions ends the step with SUCCESS and no requests: a missing
        // VirtualNetWork, an L2 network, or a sub operation other than SUB_CRT, NO_OPER included.
        if (null == deployVn || NetworkTypeUtil.isL2Network(deployVn.getNetworkType())
            || !RpcOperateType.SUB_CRT.equals(this.getSubOperType())) {
            return CommonRuleToken.SUCCESS;
        }

        // 发送OSPF消息
        this.updateInputs = ExterNetProcess.INSTANCE.createOspf(this.gid, deployVn, null);

        // Sending happens here rather than in callSubRule. updateInputs is replaced on each run,
        // and a null result from createOspf sends nothing.
        this.sendAnyrpcToSouth();

        return CommonRuleToken.SUCCESS;
    }

    private void sendAnyrpcToSouth() {
        if (this.updateInputs == null) {
            return;
        }

        for (UpdateVlannetInput uptInput : this.updateInputs) {
            AnyrpcInput anyrpcInput = this.buildAnyRpcInput(uptInput, uptInput.getNeId(), this.gid,
                this.getTaskServiceId());

            LOGGER.info("Update port anyrpc input:{}", anyrpcInput);

            // sendRpcRequestOriginal is given the RPC name anyrpc and a new CommonTransform for
            // this step. 30 * 60 * 1000 works out to 1800000, the same value the sibling actions
            // pass to rpcRequest.
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", anyrpcInput,
                new CommonTransform(STEP_NAME), 30 * 60 * 1000L);
        }
    }

    /**
     * Only the first element returned by the collection's iterator is used. An empty collection
     * yields NO_OPER, which process treats like any operation other than a create.
     */
    private RpcOperateType getSubOperType() {
        Collection<RpcOperateType> collection = GtMapUtil.getValue(this.gid, this.getTaskServiceId(),
            "virtual_network_logic_subnet_operation");
        if (CollectionUtil.isCollectionEmpty(collection)) {
            return RpcOperateType.NO_OPER;
        }

        Iterator<RpcOperateType> iter = collection.iterator();
        if (iter.hasNext()) {
            return iter.next();
        }

        return RpcOperateType.NO_OPER;
    }

    /**
     * 构造anyrpc输入参数
     *
     * @param input 下发参数
     * @param deviceId 设备Id
     * @param gid gid
     * @param serviceId serviceId
     * @return anyrpc输入参数
     */
    private AnyrpcInput buildAnyRpcInput(DataObject input, String deviceId, String gid, String serviceId) {
        AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();

        // ModelTransformer turns the binding object into an XML string, and that string is what
        // the anyrpc input carries as its data object.
        inputBuilder.setDataObject((new ModelTransformer()).ba2XmlString(input));
        inputBuilder.setGid(gid);
        inputBuilder.setServiceid(serviceId);
        inputBuilder.setServiceName("vlan_net");
        inputBuilder.setMethodName("updateVlannet");
        inputBuilder.setNodeId(deviceId);

        ExtentAttrBuilder extentAttrBuilder = new ExtentAttrBuilder();
        extentAttrBuilder.setAttrName("QName");
        // The QName value names the update-vlannet RPC of the vlannet action module, matching the
        // UpdateVlannetInput being sent.
        extentAttrBuilder
            .setAttrValue("(urn:huawei:yang:huawei-ac-iapi-dal-vlannet-action?revision=2018-04-17)update-vlannet");

        ExtentAttrBuilder extentAttrBuilder2 = new ExtentAttrBuilder();
        extentAttrBuilder2.setAttrName("RegisterDTP");
        extentAttrBuilder2.setAttrValue("true");

        // Both extent attributes go into a fixed two-element list, and RegisterDTP is always sent
        // as the string true.
        inputBuilder.setExtentAttr(Arrays.asList(extentAttrBuilder.build(), extentAttrBuilder2.build()));

        return inputBuilder.build();
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
