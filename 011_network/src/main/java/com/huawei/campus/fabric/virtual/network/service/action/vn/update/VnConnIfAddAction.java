/*
 * Builds one batch request that creates logical connection interfaces for the external gateways
 * that a virtual network update uses with an exclusive VRF. process reads the deploy VN and the
 * gateway entities stored in the shared context map for this gid and task. It splits them into a
 * VLANIF group and a VBDIF group, records the VBDIF group back in that map, and keeps the built
 * request in a field. callSubRule then sends that request over RPC, so it acts only after process
 * has filled the field on the same instance.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExternalNetwork;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.api.Passthrough;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.CreateMultiLogicInterfacesInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.HuaweiAcIapiSvoLogicInterfacesService;

/**
 * The action of vn add connectInterface.
 */
public class VnConnIfAddAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-ext-con-int-add-srv";

    /**
     * Stays null until process finds stored entities to add; callSubRule sends it only when set,
     * so an early return from process leaves nothing to send.
     */
    private CreateMultiLogicInterfacesInput createInput;

    /**
     * Vn Connect Interface add construct.
     */
    public VnConnIfAddAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();
        VirtualNetWork deployVn = uptObjVNDeploy.getDeployVn();
        // A missing deploy VN, a layer-2 network or an L3_VLAN network needs no connection
        // interfaces, so the step ends with SUCCESS and createInput stays null.
        if (null == deployVn || NetworkTypeUtil.isL2Network(deployVn.getNetworkType())
                || NetworkType.L3_VLAN.equals(deployVn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }
        List<String> vlanifExclusiveIds = new ArrayList<>();
        List<String> vbdifExclusiveIds = new ArrayList<>();
        List<String> exclusiveIds = new ArrayList<>();
        for (ExternalNetwork extInfo : deployVn.getExternalNetwork()) {
            if (!VrfType.EXCLUSIVE.equals(extInfo.getVrfType())) {
                continue;
            }
            // Every access type other than VLANIF falls into the VBDIF list, so each exclusive
            // gateway lands in exactly one typed list.
            if (InterfaceAccessType.VLANIF.equals(extInfo.getInterfaceAccessType())) {
                vlanifExclusiveIds.add(extInfo.getExternalGateway());
            } else {
                vbdifExclusiveIds.add(extInfo.getExternalGateway());
            }
            // exclusiveIds holds both groups and is used only to end early when no exclusive
            // gateway exists.
            exclusiveIds.add(extInfo.getExternalGateway());
        }

        if (CollectionUtil.isCollectionEmpty(exclusiveIds)) {
            return CommonRuleToken.SUCCESS;
        }

        // A missing or empty array under the add tag becomes an empty list, not null.
        ExternalGatewayDeviceEntity[] tmpArray = (ExternalGatewayDeviceEntity[])
                (GtMapUtil.getCtxMap(getGid(), getTaskServiceId())
                .get(UpdateIssueProcessor.getAddConnectInterfaceTag()));

        List<ExternalGatewayDeviceEntity> allAddEntity = CollectionUtil.isArrayEmpty(tmpArray)
                ? new ArrayList<>() : Arrays.asList(tmpArray);

        // 需要到管理vrf网关上创建逻辑接口的extif
        List<ExternalGatewayDeviceEntity> vlanifConnIntEntity = allAddEntity.stream().filter(
                extif -> vlanifExclusiveIds.contains(extif.getGatewayId())).collect(Collectors.toList());
        // Entities are matched on gateway id. Example: exclusive VLANIF gateway A, exclusive VBDIF
        // gateway B, and stored entities for A, B and C give vlanif [A] and vbdif [B], and C is
        // dropped.
        List<ExternalGatewayDeviceEntity> vbdifConnIntEntity = allAddEntity.stream().filter(
                extif -> vbdifExclusiveIds.contains(extif.getGatewayId())).collect(Collectors.toList());

        // 记录需要查询BD的vbdif连接接口
        GtMapUtil.getCtxMap(gid, getTaskServiceId()).put(UpdateIssueProcessor.getNeedQueryBdTag(),
                vbdifConnIntEntity.toArray(new ExternalGatewayDeviceEntity[0]));

        Passthrough passthrough = new Passthrough();
        // Collected as a set, so two VBDIF entities on VLAN 100 yield a single "100".
        Set<String> vlans = vbdifConnIntEntity.stream().map(connDev -> String.valueOf(connDev.getVlan()))
                .collect(Collectors.toSet());
        passthrough.setBdifExtVlans(vlans);
        // With no VBDIF entities the set is empty, but the JSON and context id are still built.
        String passthroughStr = GeneralConstants.GSON.toJson(passthrough);
        // 给设备下发的context-message获取
        String contextId = deployVn.getVnId() + "_pass_" + passthroughStr;

        // The test is on the whole stored array, so the builder also runs when neither filtered
        // list matched.
        if (!CollectionUtil.isCollectionEmpty(allAddEntity)) {
            createInput = LogicModelUtil.buildInput4MultiIntefaceCreate(contextId, deployVn.getSubnet().getId(),
                    deployVn.getFabric().getFabricId(), vlanifConnIntEntity, vbdifConnIntEntity);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {

        // Sends the request built in process through the logic-interfaces service with the base
        // class's common transform.
        if (!Objects.isNull(createInput)) {
            super.rpcRequest(
                    HuaweiAcIapiSvoLogicInterfacesService.class, createInput, getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
