/*
 * Reconciles the external-network route policy of a layer-3 VN after an update. process filters
 * out the cases that need no delivery, compares the old and new external networks, and prepares
 * either a delete input or an update input; callSubRule then sends whichever one was prepared to
 * the fabric route-policy service. The two input fields carry that decision from process to
 * callSubRule, so the two must run in that order on the same instance.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExternalNetwork;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.extroutepolicy.VNExtRoutePolicyProcess;
import com.huawei.campus.fabric.virtual.network.service.process.extroutepolicy.VNRoutePolicyProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.DeleteExtRoutePolicyInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.DeployExtRoutePolicyInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.NetFabricRoutePolicyIapiService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 更新外部接口路由引入这里配置路由
 */
public class VNRoutesRoutePolicyUpdateAction extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(VNRoutesRoutePolicyUpdateAction.class);
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-upt-vn-route-rp-srv";
    private DeployExtRoutePolicyInput updateInput;
    private DeleteExtRoutePolicyInput deleteInput;

    public VNRoutesRoutePolicyUpdateAction() {
        super(STEP_NAME);
    }


    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy)getInput();
        VirtualNetWork deployVn = uptObjVNDeploy.getDeployVn();
        // Layer-2 VNs are skipped: the step succeeds without preparing any input, so callSubRule
        // sends nothing.
        if (NetworkTypeUtil.isL2Network(deployVn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        // 如果vn之前没有绑定物理网络，也无需下发
        if (CollectionUtil.isCollectionEmpty(LogicModelUtil.queryLogicSwitches(deployVn.getVnId(), 1L))) {
            return CommonRuleToken.SUCCESS;
        }
        List<ExternalNetwork> oldRpExts = new ArrayList<>();
        List<ExternalNetwork> newRpExts = new ArrayList<>();
        // classifyVnExtGw fills these two lists in place and returns whether they differ; an
        // unchanged set ends the step here with nothing to send.
        boolean isDiff = VNExtRoutePolicyProcess.INSTANCE.classifyVnExtGw(uptObjVNDeploy, oldRpExts, newRpExts);
        if (!isDiff) {
            return CommonRuleToken.SUCCESS;
        }

        // 如果老的外部接口有配置，更新的时候外部接口是空的，删除所有配置
        if (!CollectionUtil.isCollectionEmpty(oldRpExts) && CollectionUtil.isCollectionEmpty(newRpExts)) {
            // A HashSet merges priority devices shared by several old networks, so each device is
            // named once: old networks with devices [d1, d2] and [d2, d3] give the delete list
            // {d1, d2, d3}, in no fixed order.
            Set<String> deviceList = new HashSet<>();
            oldRpExts.forEach(network -> deviceList.addAll(network.getPriorityDevice()));
            deleteInput = VNRoutePolicyProcess.INSTANCE.deleteVnExtIpPrefixPara(deployVn.getVnId(),
                deployVn.getVrfName(), new ArrayList<>(deviceList));
        } else {
            // 其余情况按新的外部接口更新配置
            updateInput = VNRoutePolicyProcess.INSTANCE.updateVnExtIpPrefixPara(gid, deployVn, newRpExts);
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // process sets at most one of the two inputs per run, so only one RPC is issued; both use
        // 600000 as the timeout argument, a third of the figure the other update actions pass.
        if (deleteInput != null) {
            super.rpcRequest(NetFabricRoutePolicyIapiService.class, deleteInput, getCommonTransfrom(),
                600000L);
        }
        if (updateInput != null) {
            super.rpcRequest(NetFabricRoutePolicyIapiService.class, updateInput, getCommonTransfrom(),
                600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    protected String getComponentName() {
        return "virtual-network";
    }
}
