/*
 * Removes the OSPF settings of an external gateway from its devices. process() takes the gateway
 * id from the step input and reloads the stored gateway through ExternalGatewayProcess. It asks
 * the IOspfService bean for the per-device update inputs that remove the config, then wraps each
 * in an anyrpc input and sends them in order through the inherited asynchronous call. callSubRule
 * returns SUCCESS with no further work.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ospf.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.api.IOspfService;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExternalGatewayProcess;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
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
 * 功能描述：删除OSPF
 *
 */
public class OspfDeleteService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    /**
     * Shared by the base constructor and each CommonTransform, so requests and step stay under one
     * name.
     */
    private static final String STEP_NAME = "step-del-ospf-gw-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(OspfDeleteService.class);

    /**
     * 构造方法
     *
     */
    public OspfDeleteService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The cast requires an ExternalGatewayDto input; only its id is used below.
        ExternalGatewayDto input = (ExternalGatewayDto) getInput();
        // The gateway is read back by id with the third argument true, and the first element of
        // the returned list goes to deleteOspfConfig. The stored record therefore decides what
        // gets removed, not the other fields of the incoming DTO.
        List<UpdateVlannetInput> updateInputs = SpringBeanFactory.getBean(IOspfService.class).
                deleteOspfConfig(gid, ExternalGatewayProcess.INSTANCE
                        .queryExternalGatewayByIds(gid, Arrays.asList(input.getId()), true).get(0));
        // Null means no device needs changing; the step still succeeds.
        if (updateInputs == null) {
            return CommonRuleToken.SUCCESS;
        }
        for (UpdateVlannetInput uptInput : updateInputs) {
            // Each input carries its own device id, and that id becomes the request's node id, so
            // removal reaches every device in the list separately.
            AnyrpcInput anyrpcInput = buildAnyRpcInput(uptInput, uptInput.getNeId(), gid, getTaskServiceId());
            LOGGER.info("Update port anyrpc input:{}", anyrpcInput);
            // Sent one by one in list order; the last argument works out to 30 * 60 * 1000 =
            // 1,800,000 for every request.
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc",
                    anyrpcInput, new CommonTransform(STEP_NAME), 30 * 60 * 1000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // Nothing follows the requests; the step reports SUCCESS directly.
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    /**
     * Serializes the removal data to XML and addresses it to deviceId. Removal reuses the
     * "vlan_net" service and its "updateVlannet" method, so deletion is sent as a vlannet update
     * whose contents come from deleteOspfConfig.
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
        extentAttrBuilder.setAttrValue("(urn:huawei:yang:huawei-ac-iapi-dal-vlannet-action?revision=2018-04-17)update-vlannet");
        ExtentAttrBuilder extentAttrBuilder2 = new ExtentAttrBuilder();
        extentAttrBuilder2.setAttrName("RegisterDTP");
        extentAttrBuilder2.setAttrValue("true");
        // Both extended attributes, QName and RegisterDTP = "true", are attached to every request.
        inputBuilder.setExtentAttr(Arrays.asList(extentAttrBuilder.build(), extentAttrBuilder2.build()));
        return inputBuilder.build();
    }
}
