/*
 * Pushes VLAN descriptions for a virtual network to its devices as one workflow step. process
 * takes the network from the step input and asks ResourcesProcess for one deployment input per
 * device. It turns each input into a generic anyrpc request addressed to that device's NE ID and
 * sends it through the inherited RPC helper. callSubRule adds no further work.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.common;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.process.ResourcesProcess;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttr;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529.DeployResourceEscriptionInput;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deploys VLAN descriptions to the devices of a virtual network
 */
public class ResourceDescriptionAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-add-vlan-description";

    private static final Logger LOGGER = LoggerFactory.getLogger(ResourceDescriptionAction.class);

    public ResourceDescriptionAction() {
        super(STEP_NAME);
    }


    @Override
    protected CommonRuleToken process() throws BaseException {
        // Deploy flows pass a CfgObj4VNDeploy. Any other input is cast to UptObjVNDeploy, whose
        // deployVn holds the configuration still to be deployed.
        VirtualNetWork deployVn = null;
        CfgObj4VNDeploy cfgObj4VNDeploy = null;

        // Deployment
        if (getInput() instanceof CfgObj4VNDeploy) {
            cfgObj4VNDeploy = (CfgObj4VNDeploy) getInput();
            deployVn = cfgObj4VNDeploy.getVirtualNetWork();
        } else {
            UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();
            deployVn = uptObjVNDeploy.getDeployVn();
        }

        LOGGER.info("Vn bind ResourceDescriptionAction resource action, input is :{}", deployVn);

        // gid is the inherited business ID. When the returned list is empty there is nothing to
        // describe, so the step succeeds without sending any request.
        List<DeployResourceEscriptionInput> createInputs = ResourcesProcess.INSTANCE.addDescription(gid, deployVn);
        if (CollectionUtil.isCollectionEmpty(createInputs)) {
            return CommonRuleToken.SUCCESS;
        }

        for (DeployResourceEscriptionInput createInput : createInputs) {
            // An input without a NE ID has no device to address and is skipped silently; the
            // remaining inputs are still sent.
            if (StringUtil.isNotEmpty(createInput.getNeId())) {
                // anyrpc
                AnyrpcInput anyrpcInput = buildAnyRpcInput(createInput, createInput.getNeId(), gid, getTaskServiceId());

                LOGGER.info("vlan description input:{}", anyrpcInput);

                // The last argument is 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes. The
                // CommonTransform is labelled with this step's name.
                super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", anyrpcInput,
                        (Transform) new CommonTransform(STEP_NAME), 30 * 60 * 1000L);
            }
        }

        // Success is returned as soon as the loop has handed off every request; nothing here
        // inspects the replies.
        return CommonRuleToken.SUCCESS;
    }


    /**
     * No sub-rule follows this step, so it completes directly.
     */
    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    /**
     * Construct AnyrpcInput for synchronous device
     *
     * @param input       Distribute data
     * @param deviceId    Device ID
     * @param gid         Business ID
     * @param serviceId   Service ID
     * @return anyrpcinput
     */
    private AnyrpcInput buildAnyRpcInput(DataObject input, String deviceId, String gid, String serviceId) {
        AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
        // The payload travels as XML text that ModelTransformer produces from the binding object.
        // serviceName and methodName select the deployResourceEscription operation on the device
        // identified by nodeId.
        inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(input));
        inputBuilder.setGid(gid);
        inputBuilder.setServiceid(serviceId);
        inputBuilder.setServiceName("resources_description");
        inputBuilder.setMethodName("deployResourceEscription");
        inputBuilder.setNodeId(deviceId);
        ExtentAttrBuilder extentAttrBuilder = new ExtentAttrBuilder();
        // The QName attribute names the YANG RPC (namespace, revision and local name) that the XML
        // payload belongs to. Its revision must match the rev package of the imported
        // DeployResourceEscriptionInput, or the payload and its declared type disagree.
        extentAttrBuilder.setAttrName("QName");
        extentAttrBuilder.setAttrValue("(urn:huawei:yang:huawei-campus-iapi-dal-resources-"
                + "description?revision=2019-05-29)deploy-resource-escription");
        ExtentAttrBuilder extentAttrBuilder2 = new ExtentAttrBuilder();
        extentAttrBuilder2.setAttrName("RegisterDTP");
        extentAttrBuilder2.setAttrValue("true");
        inputBuilder.setExtentAttr(Arrays.asList(new ExtentAttr[]{extentAttrBuilder.build(), extentAttrBuilder2.build()}));
        return inputBuilder.build();
    }
}
