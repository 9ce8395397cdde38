/*
 * Pushes VLAN descriptions to the devices of a shared-VRF external gateway. process stops early
 * for L2 networks, VBDIF access and exclusive VRFs. Otherwise it reads the gateway's devices,
 * builds one description request per device and sends each request right away as a generic anyrpc
 * call. callSubRule therefore has nothing left to do.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.process.ResourcesProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529.DeployResourceEscriptionInput;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DescriptionCreateService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-add-vlan-description";

    private static final Logger LOGGER = LoggerFactory.getLogger(DescriptionCreateService.class);

    public DescriptionCreateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        ExternalGatewayDto input = (ExternalGatewayDto) getInput();
        LOGGER.info("input exter={}", input);
        // L2 networks get no VLAN description, so the step ends without sending any RPC.
        if (NetworkTypeUtil.isL2Network(input.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        // VBDIF access and exclusive VRFs are skipped as well, so only shared-VRF gateways with
        // another access type reach the device query.
        if (InterfaceAccessType.VBDIF.equals(input.getInterfaceAccessType())
                || VrfType.EXCLUSIVE.equals(input.getVrfType())) {
            return CommonRuleToken.SUCCESS;
        }

        ExternalGatewayDeviceDao deviceDao = new ExternalGatewayDeviceDao(gid);
        // The gateway's device rows are read for this gid and turned into description requests; an
        // empty result ends the step successfully.
        List<ExternalGatewayDeviceEntity> deviceList = deviceDao.queryByGatewayId(input.getId());
        List<DeployResourceEscriptionInput> createInputs = ResourcesProcess.INSTANCE.addDescription(gid, deviceList);
        if (CollectionUtil.isCollectionEmpty(createInputs)) {
            return CommonRuleToken.SUCCESS;
        }
        // Requests are sent here in process, one per device, rather than in callSubRule; a request
        // whose NE id is empty is dropped without an error.
        for (DeployResourceEscriptionInput createInput : createInputs) {
            if (StringUtil.isNotEmpty(createInput.getNeId())) {
                AnyrpcInput anyrpcInput =
                        buildAnyRpcInput(createInput, createInput.getNeId(), gid, getTaskServiceId());
                LOGGER.info("vlan description input:{}", anyrpcInput);
                // Each call uses the generic anyrpc method with a fresh CommonTransform named
                // after this step.
                super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc",
                        anyrpcInput, new CommonTransform(STEP_NAME), 1800000L);
            }
        }
        return CommonRuleToken.SUCCESS;
    }

    /**
     * Sends nothing, because every description request already went out in process.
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
     * Wraps a YANG data object as an anyrpc call. The object is serialized to an XML string, and
     * the service name, method name and QName attribute tell the receiver which RPC to run on node
     * deviceId. serviceId is the task service id that process passes in.
     */
    private AnyrpcInput buildAnyRpcInput(DataObject input, String deviceId, String gid, String serviceId) {
        AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
        inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(input));
        inputBuilder.setGid(gid);
        inputBuilder.setServiceid(serviceId);
        inputBuilder.setServiceName("resources_description");
        inputBuilder.setMethodName("deployResourceEscription");
        inputBuilder.setNodeId(deviceId);

        ExtentAttrBuilder extentAttrBuilder = new ExtentAttrBuilder();
        // The QName value names the target RPC by module namespace, revision and node name, the
        // same RPC that the serialized DeployResourceEscriptionInput belongs to.
        extentAttrBuilder.setAttrName("QName");
        extentAttrBuilder.setAttrValue("(urn:huawei:yang:huawei-campus-iapi-dal-resources-description?revision="
                + "2019-05-29)deploy-resource-escription");

        ExtentAttrBuilder extentAttrBuilder2 = new ExtentAttrBuilder();
        extentAttrBuilder2.setAttrName("RegisterDTP");
        extentAttrBuilder2.setAttrValue("true");

        // Both extent attributes are attached together, with QName first and RegisterDTP second.
        inputBuilder.setExtentAttr(Arrays.asList(extentAttrBuilder.build(), extentAttrBuilder2.build()));
        return inputBuilder.build();
    }
}
