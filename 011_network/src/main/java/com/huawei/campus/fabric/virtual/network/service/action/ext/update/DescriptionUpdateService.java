/*
 * Pushes updated VLAN resource descriptions to devices for an external gateway, unless the network
 * is layer 2, access is VBDIF, or an exclusive-mode gateway has no related VN. The old device
 * records are read from the task's shared context map, and ResourcesProcess turns them, with the
 * gateway input, into one description input per device. Each input that has an NE id is wrapped by
 * buildAnyRpcInput into a generic anyrpc call and sent during process, so callSubRule has nothing
 * left to do.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.process.ResourcesProcess;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExternalGatewayProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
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
 * description for vlan update
 *
 */
public class DescriptionUpdateService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    /**
     * Passed to the superclass and to the CommonTransform built for each reply, so the step and
     * its RPC replies carry the same name.
     */
    private static final String STEP_NAME = "step-update-vlan-description";

    private static final Logger LOGGER = LoggerFactory.getLogger(DescriptionUpdateService.class);

    public DescriptionUpdateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        ExternalGatewayDto input = (ExternalGatewayDto) getInput();

        if (NetworkTypeUtil.isL2Network(input.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }
        if (InterfaceAccessType.VBDIF.equals(input.getInterfaceAccessType())) {
            return CommonRuleToken.SUCCESS;
        }

        // The VN lookup only matters for the exclusive-mode check below; in shared mode the step
        // goes on even when no VN is found.
        VirtualNetWork vn = ExternalGatewayProcess.INSTANCE.getRelatedVN(gid,
            input.getVrfType(),input.getId());

        // 独占模式下未关联VN时无需更新描述
        if (VrfType.EXCLUSIVE.equals(input.getVrfType()) && null == vn) {
            return CommonRuleToken.SUCCESS;
        }

        LOGGER.info("update exter={}", input);

        // The old records must already be stored in the context map for this gid and task service
        // id under this key, as an ExternalGatewayDeviceEntity array, or the cast fails.
        ExternalGatewayDeviceEntity[] oldArray = (ExternalGatewayDeviceEntity[]) GtMapUtil
            .getCtxMap(getGid(), getTaskServiceId()).get("update_external_gateway_vlandesc");

        // Arrays.asList returns a fixed-size view backed by the array, so adding to or removing
        // from oldList would throw.
        List<ExternalGatewayDeviceEntity> oldList = CollectionUtil.isArrayEmpty(oldArray)
            ? new ArrayList<>() : Arrays.asList(oldArray);

        List<DeployResourceEscriptionInput> updateInputs = ResourcesProcess.INSTANCE.
            updateDescription(gid, input, oldList);

        if (CollectionUtil.isCollectionEmpty(updateInputs)) {
            return CommonRuleToken.SUCCESS;
        }
        for (DeployResourceEscriptionInput createInput : updateInputs) {

            // Inputs with an empty NE id are skipped without error, because the anyrpc call needs
            // a node id to reach a device.
            if (StringUtil.isNotEmpty(createInput.getNeId())) {
                AnyrpcInput anyrpcInput = buildAnyRpcInput(createInput, createInput.getNeId(), gid,
                    getTaskServiceId());
                LOGGER.info("vlan description input:{}", anyrpcInput);
                // Each device gets its own request, and every request is sent from inside the
                // loop; process still returns SUCCESS after the last one.
                super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc",
                    anyrpcInput, (Transform) new CommonTransform(STEP_NAME),
                    1800000L);
            }
        }

        return CommonRuleToken.SUCCESS;
    }

    /**
     * Nothing is deferred to this phase, because process already sent every request.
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
     * Serializes the YANG input to an XML string and wraps it in an anyrpc envelope that names the
     * target service, method and device node. The QName attribute must name the same YANG module,
     * revision and RPC as the generated DeployResourceEscriptionInput class, so changing one
     * requires changing the other. RegisterDTP is sent as the string "true".
     */
    private AnyrpcInput buildAnyRpcInput(DataObject input, String deviceId, String gid,
        String serviceId) {
        final AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
        inputBuilder.setDataObject(
            new ModelTransformer().ba2XmlString(input));
        inputBuilder.setGid(gid);
        inputBuilder.setServiceid(serviceId);
        inputBuilder.setServiceName("resources_description");
        inputBuilder.setMethodName("deployResourceEscription");
        inputBuilder.setNodeId(deviceId);
        final ExtentAttrBuilder extentAttrBuilder = new ExtentAttrBuilder();
        extentAttrBuilder.setAttrName("QName");
        extentAttrBuilder.setAttrValue(
            "(urn:huawei:yang:huawei-campus-iapi-dal-resources-description?revision=2019-05-29)deploy-resource-escription");
        final ExtentAttrBuilder extentAttrBuilder2 = new ExtentAttrBuilder();
        extentAttrBuilder2.setAttrName("RegisterDTP");
        extentAttrBuilder2.setAttrValue("true");
        inputBuilder
            .setExtentAttr(Arrays.asList(new ExtentAttr[] {extentAttrBuilder.build(), extentAttrBuilder2.build()}));
        return inputBuilder.build();
    }
}
