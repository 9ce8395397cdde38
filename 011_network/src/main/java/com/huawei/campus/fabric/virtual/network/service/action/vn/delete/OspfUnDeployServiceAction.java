/*
 * Removes the OSPF configuration of an external virtual network by sending vlan-net update
 * requests to devices. process first normalises the step input through initInput into an
 * UptObjVNDeploy. It then asks ExterNetProcess for the per-device UpdateVlannetInput list and
 * wraps each item into a generic anyrpc call built by buildAnyRpcInput. Unlike the other deletion
 * steps, all RPCs are sent from process itself, and callSubRule only returns success.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.customvn.ExterNetProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VirtualNetworkUtil;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttr;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.logic.networks.LogicNetwork;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除外部网络ospf
 *
 */
public class OspfUnDeployServiceAction extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-del-end-ospf-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(OspfUnDeployServiceAction.class);

    public OspfUnDeployServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy input = initInput();

        // A null from initInput means the network is L2 or has no logic network, so nothing is
        // sent.
        if (input == null) {
            return CommonRuleToken.SUCCESS;
        }

        // Passes both getDeployVn and getDeployedVn; for VNEntity or String inputs, initInput sets
        // only the deployed VN.
        List<UpdateVlannetInput> updateInputs = ExterNetProcess.INSTANCE
                .deleteOspf(gid, input.getDeployVn(), input.getDeployedVn());

        // A null list ends the step with success, while an empty list simply sends nothing.
        if (updateInputs == null) {
            return CommonRuleToken.SUCCESS;
        }

        for (UpdateVlannetInput uptInput : updateInputs) {
            // Each update is addressed to the device given by its NeId and tagged with this task's
            // gid and service id.
            AnyrpcInput anyrpcInput = buildAnyRpcInput(uptInput,
                    uptInput.getNeId(), gid, getTaskServiceId());
            LOGGER.info("Update port anyrpc input:{}", anyrpcInput);
            // One request is sent per loop iteration, using the method name anyrpc and a new
            // CommonTransform created with STEP_NAME for each call.
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class,
                    "anyrpc",
                    anyrpcInput,
                    (Transform) new CommonTransform(STEP_NAME), 1800000L);
        }

        return CommonRuleToken.SUCCESS;
    }


    /**
     * Accepts three input shapes: a VNEntity, a String taken as the VN id, or a ready
     * UptObjVNDeploy. The first two are turned into a deployed VN built from the entity plus its
     * subnet segments and VN devices.
     */
    private UptObjVNDeploy initInput() throws DataAccessException, BaseException {
        VNEntity vNEntity = null;
        UptObjVNDeploy uptObjVNDeploy = new UptObjVNDeploy();
        if (getInput() instanceof VNEntity) {
            vNEntity = (VNEntity) getInput();
            uptObjVNDeploy.setDeployedVn(VirtualNetworkUtil.changeEntity2VN(vNEntity,
                    new SubnetSegmentDao().queryByVnId(vNEntity.getId()),
                    new VNDeviceDao().queryByVnId(vNEntity.getId())));
        } else if (getInput() instanceof String) {
            // The id lookup passes a null tenant; the loaded entity is then converted exactly as
            // in the VNEntity branch.
            vNEntity = new VNDao().queryById((String) getInput(),
                    null);
            uptObjVNDeploy.setDeployedVn(VirtualNetworkUtil.changeEntity2VN(vNEntity,
                    new SubnetSegmentDao().queryByVnId(vNEntity.getId()),
                    new VNDeviceDao().queryByVnId(vNEntity.getId())));
        } else {
            // Any other input type is cast directly, so it must already be an UptObjVNDeploy.
            uptObjVNDeploy = (UptObjVNDeploy) getInput();
        }

        // L2 networks yield null, so process sends nothing for them.
        if (NetworkTypeUtil.isL2Network(uptObjVNDeploy.getDeployedVn().getNetworkType())) {
            return null;
        }

        // The logic network is looked up by the deployed VN's id; if none exists, the method logs
        // a warning and also yields null.
        LogicNetwork logicNework = LogicModelUtil
                .queryLogicNetwork(uptObjVNDeploy.getDeployedVn().getVnId());
        if (null == logicNework) {
            LOGGER.warn("Logic network to delete is null.");
            return null;
        }
        return uptObjVNDeploy;
    }

    /**
     * The typed update is serialised to an XML string with ModelTransformer. It is then sent
     * inside a generic anyrpc envelope that names the service vlan_net, the method updateVlannet
     * and the device node.
     */
    private AnyrpcInput buildAnyRpcInput(DataObject input,
            String deviceId, String gid, String serviceId) {
        AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
        inputBuilder.setDataObject(new ModelTransformer()
                .ba2XmlString(input));
        inputBuilder.setGid(gid);
        inputBuilder.setServiceid(serviceId);
        inputBuilder.setServiceName("vlan_net");
        inputBuilder.setMethodName("updateVlannet");
        inputBuilder.setNodeId(deviceId);

        ExtentAttrBuilder extentAttrBuilder = new ExtentAttrBuilder();
        // The QName attribute names the update-vlannet RPC of the vlannet action YANG module, the
        // same module the UpdateVlannetInput payload type comes from.
        extentAttrBuilder.setAttrName("QName");
        extentAttrBuilder.setAttrValue(
                "(urn:huawei:yang:huawei-ac-iapi-dal-vlannet-action?"
                + "revision=2018-04-17)update-vlannet");

        ExtentAttrBuilder extentAttrBuilder2 = new ExtentAttrBuilder();
        extentAttrBuilder2.setAttrName("RegisterDTP");
        extentAttrBuilder2.setAttrValue("true");

        // Both extent attributes are attached as a fixed two-element list, with QName first.
        inputBuilder.setExtentAttr(Arrays.asList(new ExtentAttr[] {extentAttrBuilder.build(),
                extentAttrBuilder2.build()}));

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
