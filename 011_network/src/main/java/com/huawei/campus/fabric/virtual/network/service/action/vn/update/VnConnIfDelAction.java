/*
 * Builds one delete request per connection interface that a virtual network update removes, and
 * leaves them in the shared context map for the batch base. process reads the entities stored
 * under the delete-connect-interface tag for this gid and task. It collects the VLANs of those
 * that belong to VBDIF gateways of the already-deployed VN, encodes them into a context id, and
 * stores the built inputs under the step-name key. callSubRule(DataObject) sends one such input
 * over RPC with a FabricTransform bound to this action.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.gt.FabricBatchAsyncAction;
import com.huawei.campus.fabric.common.util.gt.FabricTransform;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.api.Passthrough;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.DeleteLogicInterfaceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.HuaweiAcIapiSvoLogicInterfacesService;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The action of del vn extranet interface.
 */
public class VnConnIfDelAction extends FabricBatchAsyncAction {
    private static final long serialVersionUID = 1L;

    /**
     * Used only as the context-map key that getInputKey returns; no constructor passes it to the
     * base class.
     */
    private static final String STEP_NAME = "step-ext-con-int-del-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(VnConnIfDelAction.class);

    @Override
    protected void process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();
        VirtualNetWork deployVn = uptObjVNDeploy.getDeployVn();
        // Same skip rule as the add step: with no deploy VN, or with a layer-2 or L3_VLAN network,
        // nothing is stored for deletion.
        if (null == deployVn || NetworkTypeUtil.isL2Network(deployVn.getNetworkType())
                || NetworkType.L3_VLAN.equals(deployVn.getNetworkType())) {
            return;
        }

        ExternalGatewayDeviceEntity[] tmpArray = (ExternalGatewayDeviceEntity[])
                (GtMapUtil.getCtxMap(getGid(), getTaskServiceId())
                        .get(UpdateIssueProcessor.getDelConnectInterfaceTag()));

        // A missing or empty stored array becomes null and ends the step, so nothing is put under
        // the input key.
        List<ExternalGatewayDeviceEntity> delConnIntEntity = CollectionUtil.isArrayEmpty(tmpArray)
                ? null : Arrays.asList(tmpArray);
        if (CollectionUtil.isCollectionEmpty(delConnIntEntity)) {
            return;
        }
        // 已发放VN中vbdif类型外部网关的id
        List<String> bdifExtIds = uptObjVNDeploy.getDeployedVn().getExternalNetwork().stream()
                .filter(ext -> InterfaceAccessType.VBDIF.equals(ext.getInterfaceAccessType()))
                .map(ext -> ext.getExternalGateway()).collect(Collectors.toList());

        // VBDIF gateway ids come from the deployed VN, not the deploy VN, and no VRF type filter
        // applies. Example: deleted entities for VBDIF gateway B on VLAN 200 and VLANIF gateway A
        // on VLAN 100 give vlans {"200"}.
        Set<String> vlans = delConnIntEntity.stream().filter(conn -> bdifExtIds.contains(conn.getGatewayId()))
                .map(conn -> conn.getVlan().toString()).collect(Collectors.toSet());

        Passthrough passthrough = new Passthrough();
        passthrough.setBdifExtVlans(vlans);
        String passthroughStr = GeneralConstants.GSON.toJson(passthrough);
        // 给设备下发的context-message获取
        String contextId = deployVn.getVnId() + "_pass_" + passthroughStr;
        // Every stored entity gets a delete input, VBDIF or not; the VLAN set only shapes the
        // shared context id.
        List<DeleteLogicInterfaceInput> deleteInput = LogicModelUtil.buildInput4IntefaceDelete(contextId,
                delConnIntEntity);
        ArrayList<DataObject> toDeploylist = new ArrayList<DataObject>(deleteInput);
        // The list goes under STEP_NAME, the same key getInputKey returns.
        GtMapUtil.getCtxMap(gid, getTaskServiceId()).put(getInputKey(), toDeploylist);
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
        // A null input is skipped without any RPC.
        if (null == input) {
            return;
        }
        LOGGER.info("del logic interface, input = {}", input);
        // A new FabricTransform wrapping this action is created for each input and passed, with a
        // fixed timeout argument, to the logic-interfaces service.
        Transform<CommonRuleToken> commonTransfrom = (Transform<CommonRuleToken>) new FabricTransform(this);
        super.rpcRequest(
                HuaweiAcIapiSvoLogicInterfacesService.class, input, commonTransfrom, 600000L);
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }
}
