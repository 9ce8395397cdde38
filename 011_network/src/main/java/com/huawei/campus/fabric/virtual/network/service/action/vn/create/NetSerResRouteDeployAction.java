/*
 * Prepares and sends static-route deployment requests for the network service resources of a
 * virtual network being deployed. process reads the deploy object and returns SUCCESS without
 * doing any work in several cases: L2 networks, L3 VLAN networks, VNs with no network service
 * resources, and fabrics whose type is not DISTRIBUTION. Otherwise it has NetSerResRouteProcess
 * build the DeployStaticRoutesInput list for this gid and appends it to the inputs field.
 * callSubRule sends each entry in inputs to NetFabricVnetIapiService, so it sends nothing unless
 * process has filled the list first.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.netres.NetSerResRouteProcess;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NetSerResRouteDeployAction
 */
public class NetSerResRouteDeployAction extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(NetSerResRouteDeployAction.class);

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-netSerRes-route-deploy-srv";

    // 待发送的input
    private final List<DeployStaticRoutesInput> inputs = new ArrayList<>();

    public NetSerResRouteDeployAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy input = (UptObjVNDeploy)getInput();

        boolean isL2Network = NetworkTypeUtil.isL2Network(input.getDeployVn().getNetworkType());
        boolean isL3Vlan = NetworkType.L3_VLAN.equals(input.getDeployVn().getNetworkType());
        // Both flags come from the same network type, and either one ends the step with SUCCESS,
        // so no routes are built for L2 or L3 VLAN networks.
        if (isL2Network || isL3Vlan) {
            log.info("nothing happened in vn bind netserres action, return success");
            return CommonRuleToken.SUCCESS;
        }

        // An empty resource list is logged at error level but still returns SUCCESS, so the deploy
        // flow carries on.
        if (CollectionUtil.isCollectionEmpty(input.getDeployVn().getNetSerResources())) {
            log.error("Net service resource is null, return success");
            return CommonRuleToken.SUCCESS;
        }

        // 1、获取fabric
        FabricDto fabricDto = VNCommonUtil.queryFabricById(input.getDeployVn().getFabric().getFabricId());
        // 2、判断fabric是否为分布式
        if (!fabricDto.getType().equals(FabricType.DISTRIBUTION)) {
            // Any fabric type other than DISTRIBUTION ends here and leaves inputs empty.
            log.info("only distribution network need deploy");
            return CommonRuleToken.SUCCESS;
        }
        // 3、下发网元处理
        NetSerResRouteProcess netProcess = new NetSerResRouteProcess(input.getDeployVn());
        // The routes are built for this action's gid. The result is appended to the final inputs
        // list, which is created with the field, so callSubRule can always iterate it even when
        // process returned early.
        List<DeployStaticRoutesInput> netInputs = netProcess.deployNetSerResStaticRoute(super.getGid());
        inputs.addAll(netInputs);
        log.info("input is :{}", inputs);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(inputs)) {
            for (DeployStaticRoutesInput input : inputs) {
                // One request is sent per input, in list order, each with the common transform and
                // 600000L as the last argument.
                super.rpcRequest(NetFabricVnetIapiService.class, input, super.getCommonTransfrom(), 600000L);
            }
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
