/*
 * Builds the batch of logic interface delete inputs for a virtual network's external gateway
 * connections and sends each one as an RPC. process() resolves the VN's gateways, keeps the device
 * connections of EXCLUSIVE VRF gateways, and puts their delete inputs into the task context map
 * under getInputKey(). callSubRule(DataObject) sends a single input to the logic interfaces
 * service. The VLANs of VBDIF gateways travel inside the context id of the inputs as a JSON
 * passthrough.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.gt.FabricBatchAsyncAction;
import com.huawei.campus.fabric.common.util.gt.FabricTransform;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.service.api.Passthrough;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.DeleteLogicInterfaceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.HuaweiAcIapiSvoLogicInterfacesService;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unlike the single-input actions, this step shares its inputs through the task context map
 * instead of a field. It needs no constructor because the step name reaches callers through
 * getInputKey().
 */
public class LogicInterfaceDeleteAction extends FabricBatchAsyncAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-logic-interface-del-srv";
    private static final Logger LOGGER = LoggerFactory.getLogger(LogicInterfaceDeleteAction.class);

    @Override
    protected void process() throws BaseException {
        // 批量构建参数，需要使用CtxMap进行参数传输，这里没有用CfgObjectPkgCtxMap
        VNEntity deployVn = (VNEntity) getInput();
        // A null VN, any L2 network, or an L3_VLAN network stores nothing in the context map.
        if (null == deployVn || NetworkTypeUtil.isL2Network(deployVn.getNetworkType())
                || NetworkType.L3_VLAN.equals(deployVn.getNetworkType())) {
            return;
        }
        // With no external gateway ids, nothing is stored, so the step has no inputs to send.
        if (!CollectionUtil.isArrayEmpty(deployVn.getExternalgatewayIds())) {
            List<String> externalgatewayIds = new ArrayList<>();
            for (String externalgatewayId : deployVn.getExternalgatewayIds()) {
                // Only the part before the first underscore is kept. For example, "gw1_a" becomes
                // "gw1", and an id with no underscore is kept whole.
                externalgatewayIds.add(externalgatewayId.split("_")[0]);
            }
            List<ExternalGatewayEntity> extGateway = new ExternalGatewayDao().queryByIds(externalgatewayIds, null);
            // Only gateways of EXCLUSIVE VRF type contribute device connections to delete.
            List<String> exclusiveIds = extGateway.stream()
                    .filter(ext -> ext.getVrfType().equals(VrfType.EXCLUSIVE))
                    .map(ExternalGatewayEntity::getId).collect(Collectors.toList());
            List<ExternalGatewayDeviceEntity> delConnIntEntity =
                    new ExternalGatewayDeviceDao(gid).queryByGatewayIds(exclusiveIds);
            // VBDIF gateways are picked regardless of VRF type, but the next filter runs only over
            // exclusive connections.
            List<String> bdifExtIds = extGateway.stream()
                    .filter(ext -> InterfaceAccessType.VBDIF.equals(ext.getInterfaceAccessType()))
                    .map(ExternalGatewayEntity::getId).collect(Collectors.toList());
            // The VLANs come from connections whose gateway is both exclusive and VBDIF, and the
            // Set merges repeats. For example, two such connections on VLAN 100 give {"100"}.
            Set<String> vlans = delConnIntEntity.stream()
                    .filter(conn -> bdifExtIds.contains(conn.getGatewayId()))
                    .map(conn -> conn.getVlan().toString()).collect(Collectors.toSet());
            Passthrough passthrough = new Passthrough();
            passthrough.setBdifExtVlans(vlans);
            String passthroughStr = GeneralConstants.GSON.toJson(passthrough);
            // The context id is the VN id, then "_pass_", then the JSON. For example, VN "vn1"
            // gives "vn1_pass_" followed by the serialized passthrough.
            String contextId = deployVn.getId() + "_pass_" + passthroughStr;
            List<DeleteLogicInterfaceInput> deleteInput = LogicModelUtil.buildInput4IntefaceDelete(contextId,
                    delConnIntEntity);
            // The list is copied into an ArrayList<DataObject> because that is the element type
            // stored in the context map.
            ArrayList<DataObject> toDeploylist = new ArrayList<>(deleteInput);
            // The list is stored under this step's input key, so the same key is used to find it
            // later.
            GtMapUtil.getCtxMap(gid, getTaskServiceId()).put(getInputKey(), toDeploylist);
        }
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    public String getInputKey() {
        return STEP_NAME;
    }

    @Override
    protected void callSubRule(List<DataObject> inputs) throws BaseException {

    }

    @Override
    protected void callSubRule(DataObject input) throws BaseException {
        // input为空时无需下发
        if (null == input) {
            return;
        }
        // 任务开始
        LOGGER.info("del logic interface, input = {}", input);
        // The raw cast lets FabricTransform be passed where a Transform<CommonRuleToken> is
        // expected.
        Transform<CommonRuleToken> commonTransfrom = (Transform) new FabricTransform(this);
        super.rpcRequest(HuaweiAcIapiSvoLogicInterfacesService.class, input, commonTransfrom,
                600000L);
        // Rpc请求,rpc只用其中一个方法，另一个可实现为空
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }
}
