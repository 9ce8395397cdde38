/*
 * Updates OSPF-related VLAN-net settings on devices for a virtual network that is not layer-2.
 * process asks ExterNetProcess for UpdateVlannetInput objects, using both the deploy and the
 * deployed network. It then sends each input right away, inside process, as a generic anyrpc call.
 * To do so it serializes the input to XML and targets it at the input's NE id. callSubRule does no
 * work.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.customvn.ExterNetProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttr;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInput;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户虚拟网络更新action
 *
 */
public class OspfUpdateServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-upt-end-ospf-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(OspfUpdateServiceAction.class);

    /**
     * Set only when process calls updateOspf. It is read right away by sendAnyrpcToSouth, and a
     * null value makes that method send nothing.
     */
    private List<UpdateVlannetInput> updateInputs;

    /**
     * 构造函数
     */
    public OspfUpdateServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy)getInput();
        // The RPCs are sent only when a deploy network exists and its type is not layer-2.
        // Otherwise the step ends with SUCCESS and sends no requests.
        if (null != uptObjVNDeploy.getDeployVn()
            && !NetworkTypeUtil.isL2Network(uptObjVNDeploy.getDeployVn().getNetworkType())) {
            updateInputs = ExterNetProcess.INSTANCE.updateOspf(gid, uptObjVNDeploy.getDeployVn(),
                uptObjVNDeploy.getDeployedVn());
            sendAnyrpcToSouth();
            return CommonRuleToken.SUCCESS;
        }
        return CommonRuleToken.SUCCESS;
    }

    private void sendAnyrpcToSouth() {
        if (updateInputs == null) {
            return;
        }

        // Each UpdateVlannetInput becomes its own anyrpc request, addressed to the device named by
        // that input's getNeId. Each request gets a fresh CommonTransform named after this step.
        for (UpdateVlannetInput uptInput : updateInputs) {
            final AnyrpcInput anyrpcInput = buildAnyRpcInput(uptInput, uptInput.getNeId(), gid, getTaskServiceId());
            LOGGER.info("Update port anyrpc input:{}", anyrpcInput);
            final Transform commonTransform = new CommonTransform(STEP_NAME);
            // This call sends the request by the method name "anyrpc" rather than through a typed
            // rpcRequest. That is why callSubRule has nothing left to send.
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", anyrpcInput, commonTransform,
                1800000L);
        }
    }

    /**
     * Wraps a typed data object in the generic AnyrpcInput. The object is serialized to an XML
     * string by ModelTransformer, and the request is tagged with the gid, the service id, the
     * service name "vlan_net", the method name "updateVlannet" and the target node id.
     */
    private AnyrpcInput buildAnyRpcInput(final DataObject input, final String deviceId, final String gid,
        final String serviceId) {
        final AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();

        final ModelTransformer modelTransformer = new ModelTransformer();
        String dataObject = modelTransformer.ba2XmlString(input);

        inputBuilder.setDataObject(dataObject);
        inputBuilder.setGid(gid);
        inputBuilder.setServiceid(serviceId);
        inputBuilder.setServiceName("vlan_net");
        inputBuilder.setMethodName("updateVlannet");
        inputBuilder.setNodeId(deviceId);

        // The QName attribute is in YANG QName string form, "(namespace?revision=...)local-name".
        // It names the update-vlannet RPC of the same vlannet action module that
        // UpdateVlannetInput comes from. The second attribute sets RegisterDTP to "true".
        final ExtentAttrBuilder extentAttrBuilder = new ExtentAttrBuilder();
        extentAttrBuilder.setAttrName("QName");
        extentAttrBuilder
            .setAttrValue("(urn:huawei:yang:huawei-ac-iapi-dal-vlannet-action?revision=2018-04-17)update-vlannet");
        final ExtentAttrBuilder extentAttrBuilder2 = new ExtentAttrBuilder();
        extentAttrBuilder2.setAttrName("RegisterDTP");
        extentAttrBuilder2.setAttrValue("true");
        inputBuilder.setExtentAttr(Arrays.<ExtentAttr>asList(extentAttrBuilder.build(), extentAttrBuilder2.build()));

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
