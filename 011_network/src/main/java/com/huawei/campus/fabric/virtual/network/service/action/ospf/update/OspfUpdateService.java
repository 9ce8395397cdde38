/*
 * Updates the OSPF settings of an external gateway, using results an earlier step of the same task
 * left behind. process() reads the stored gateway update result through GtMapUtil and copies its
 * fabric and VRF name into the input. For an exclusive VRF it also looks up the related virtual
 * network, and it checks whether a logical-interface update was recorded. It passes all of this to
 * IOspfService.updateOspfConfig, then sends each resulting device input as an anyrpc request in
 * order.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ospf.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.api.IOspfService;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExternalGatewayProcess;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.Collection;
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
 * 功能描述：修改OSPF
 *
 */
public class OspfUpdateService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    /**
     * Used by the base constructor and by every CommonTransform in process().
     */
    private static final String STEP_NAME = "step-upt-ospf-gw-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(OspfUpdateService.class);

    /**
     * Kept as a field and set only when a stored update result exists; otherwise process() reads
     * whatever it already holds, which is null on a new instance.
     */
    private List<UpdateVlannetInput> updateInputs;

    /**
     * 构造方法
     *
     */
    public OspfUpdateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        ExternalGatewayDto input = (ExternalGatewayDto) getInput();
        // Values are keyed by gid, task service id and a result name. This step therefore relies
        // on an earlier step of the same task having stored its results under
        // "update_external_gateway_result".
        Collection<ExternalGatewayDto> externalGatewayGt = GtMapUtil
                .getValue(getGid(), getTaskServiceId(), "update_external_gateway_result");
        // With no stored result, no new config is computed at all.
        if (externalGatewayGt.iterator().hasNext()) {
            // 从外部网关更新结果中取fabric和vrf名称
            input.setFabric(externalGatewayGt.iterator().next().getFabric());
            // Fabric and VRF name come from the first stored result and override whatever the
            // input carried.
            input.setVrfName(externalGatewayGt.iterator().next().getVrfName());

            // 查询vrf type为exclusive的外部网关关联的vn
            VirtualNetWork vn = null;
            // Only an exclusive VRF gets a related virtual network; for any other type vn stays
            // null when handed to updateOspfConfig.
            if (VrfType.EXCLUSIVE.equals(input.getVrfType())) {
                vn = ExternalGatewayProcess.INSTANCE.getRelatedVN(gid, input.getVrfType(), input.getId());
            }
            // 逻辑接口是否有更新
            Collection<Boolean> needUpdate = GtMapUtil.getValue(gid, getTaskServiceId(), "update_logic_interface");
            updateInputs = SpringBeanFactory.getBean(IOspfService.class)
                    .updateOspfConfig(gid, input, vn, !CollectionUtil.isCollectionEmpty(needUpdate));
        }
        // Null means no device change, and the step reports SUCCESS.
        if (updateInputs == null) {
            return CommonRuleToken.SUCCESS;
        }
        for (UpdateVlannetInput uptInput : updateInputs) {
            // Each input's getNeId() becomes the request's node id, giving one request per device.
            AnyrpcInput anyrpcInput = buildAnyRpcInput(uptInput, uptInput.getNeId(), gid, getTaskServiceId());
            LOGGER.info("Update port anyrpc input:{}", anyrpcInput);
            // Sent in list order; 30 * 60 * 1000L evaluates to 1,800,000 for each request.
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc",
                    anyrpcInput, new CommonTransform(STEP_NAME), 30 * 60 * 1000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // No sub-rule runs after the requests.
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    /**
     * Serializes the update data to XML and targets deviceId through the "vlan_net" service's
     * "updateVlannet" method.
     */
    private AnyrpcInput buildAnyRpcInput(DataObject input, String deviceId, String gid, String serviceId) {
        AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
        inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(input));
        inputBuilder.setGid(gid);
        inputBuilder.setServiceid(serviceId);
        inputBuilder.setServiceName("vlan_net");
        inputBuilder.setMethodName("updateVlannet");
        inputBuilder.setNodeId(deviceId);
        ExtentAttrBuilder extentAttrBuilder = new ExtentAttrBuilder();
        extentAttrBuilder.setAttrName("QName");
        // The two literals join into a single QName value naming the update-vlannet operation.
        extentAttrBuilder.setAttrValue("(urn:huawei:yang:huawei-ac-iapi-dal-vlannet-action?revision=2018-04-17)"
                + "update-vlannet");
        ExtentAttrBuilder extentAttrBuilder2 = new ExtentAttrBuilder();
        extentAttrBuilder2.setAttrName("RegisterDTP");
        extentAttrBuilder2.setAttrValue("true");
        // QName and RegisterDTP = "true" go out together on every request.
        inputBuilder.setExtentAttr(Arrays.asList(extentAttrBuilder.build(), extentAttrBuilder2.build()));
        return inputBuilder.build();
    }
}
