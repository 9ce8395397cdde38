/*
 * Updates the static routes of a layer-3 VXLAN-type VN's logic router. process skips a null VN and
 * L2 or L3_VLAN networks, collects the VRF names of the VN's shared external gateways and asks
 * LogicNetworkSubProcess to build an update from the VN, its routes and those names. callSubRule
 * sends that update to the logic routers service only when one was built, so process must run
 * first.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.LogicNetworkSubProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.HuaweiAcIapiSvoLogicRoutersService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInput;

/**
 * <pre>
 * Description:虚拟网络静态路由管理
 * </pre>
 *
 */
public class VNRoutesCreateServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-crt-vn-rt-srv";

    /**
     * Built in process and read by callSubRule; staying null means no request.
     */
    private UpdateLogicRouterInput updateInput;

    /**
     * 构造函数
     */
    public VNRoutesCreateServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        VNEntity vn = input.getVn();
        // A null VN, a layer-2 network or an L3_VLAN network has no logic router routes to update
        // here.
        if (null == vn || NetworkTypeUtil.isL2Network(vn.getNetworkType()) || NetworkType.L3_VLAN.equals(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }
        List<String> extGws = new ArrayList<>();
        // Without external gateways the VRF list stays empty but the route update is still built.
        if (!CollectionUtil.isCollectionEmpty(input.getExtGws())) {
            // Only gateways of VrfType SHARED contribute; example: gateway A shared with VRF vrf1
            // and gateway B of another type with vrf2 give the list [vrf1].
            extGws = input.getExtGws().stream()
                    .filter(ext -> ext.getVrfType().equals(VrfType.SHARED))
                    .map(ExternalGatewayEntity::getVrfName).collect(Collectors.toList());
        }
        // The result may be null, in which case callSubRule sends nothing.
        updateInput = LogicNetworkSubProcess.INSTANCE
                .updateStaticRoutes(vn, input.getRoutes(), extGws);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        Transform<CommonRuleToken>  commonTransfrom = getCommonTransfrom();
        if (null != updateInput) {
            super.rpcRequest(HuaweiAcIapiSvoLogicRoutersService.class, updateInput, commonTransfrom, 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
