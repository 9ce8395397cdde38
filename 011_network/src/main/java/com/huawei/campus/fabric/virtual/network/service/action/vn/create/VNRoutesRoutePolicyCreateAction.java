/*
 * Builds and sends an external route policy for a layer-3 VN when a subnet is being created and
 * the VN has no logic switch yet. process reads the subnet operation from the task context, looks
 * up the VN's external gateways, keeps those with priority devices and asks VNRoutePolicyProcess
 * to build the deploy input. callSubRule sends that input to the route policy service only when it
 * was built. Every early exit returns SUCCESS with createInput left unset, so nothing is sent.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExternalNetwork;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.RpcOperateType;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.extroutepolicy.VNRoutePolicyProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.DeployExtRoutePolicyInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.NetFabricRoutePolicyIapiService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * Description:VN创建RT Policy的Action
 * </pre>
 *
 */
public class VNRoutesRoutePolicyCreateAction extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(VNRoutesRoutePolicyCreateAction.class);
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-crt-vn-route-rp-srv";
    /**
     * Filled only when process reaches the end of its checks; callSubRule reads it to decide
     * whether to send.
     */
    private DeployExtRoutePolicyInput createInput;

    /**
     * 构造函数
     */
    public VNRoutesRoutePolicyCreateAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        VirtualNetWork vn = input.getVirtualNetWork();
        // A null VN or a layer-2 network gets no route policy.
        if (null == vn || NetworkTypeUtil.isL2Network(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        // 仅在子网创建操作且VN下尚无逻辑交换机时下发路由策略
        boolean isContainSubOperTypeDelete =
            RpcOperateType.SUB_CRT.equals(getSubOperType()) && CollectionUtil.isCollectionEmpty(
                LogicModelUtil.queryLogicSwitches(vn.getVnId(), 1L));

        if (!isContainSubOperTypeDelete) {
            return CommonRuleToken.SUCCESS;
        }

        List<ExternalNetwork> externalNetworks = vn.getExternalNetwork();
        if (CollectionUtil.isCollectionEmpty(externalNetworks)) {
            return CommonRuleToken.SUCCESS;
        }

        // Each external network contributes its gateway id; the list may contain repeats if
        // several networks share a gateway.
        List<String> vnExtGwIds =
            externalNetworks.stream().map(ext -> ext.getExternalGateway()).collect(Collectors.toList());

        ExternalGatewayDao extenalGatewayDao = new ExternalGatewayDao();
        // The second argument is passed as null, while the ids come from the VN's external
        // networks.
        List<ExternalGatewayEntity> extGateways = extenalGatewayDao.queryByIds(vnExtGwIds, null);

        // Only gateways with a non-empty priority device collection need a route policy; example:
        // gateways A with two priority devices and B with none leave just A.
        List<ExternalGatewayEntity> priorityDeviceExts = extGateways.stream()
            .filter(ext -> !CollectionUtil.isCollectionEmpty(ext.getPriorityDevice())).collect(Collectors.toList());

        if (CollectionUtil.isCollectionEmpty(priorityDeviceExts)) {
            return CommonRuleToken.SUCCESS;
        }

        log.info("priority ext size:{}", priorityDeviceExts.size());
        // gid, the VN and the kept gateways fully determine the deploy input sent later.
        createInput = VNRoutePolicyProcess.INSTANCE.createVnExtIpPrefixPara(gid, vn, priorityDeviceExts);
        return CommonRuleToken.SUCCESS;
    }

    /**
     * Reads the subnet operations stored in the task context under
     * "virtual_network_logic_subnet_operation" and returns the first in iteration order, or
     * NO_OPER when the collection is empty.
     */
    @SuppressWarnings("unchecked")
    private RpcOperateType getSubOperType() {
        Collection<RpcOperateType> collection;
        collection = (Collection<RpcOperateType>) GtMapUtil.getValue(gid, getTaskServiceId(),
            "virtual_network_logic_subnet_operation");
        if (CollectionUtil.isCollectionEmpty(collection)) {
            return RpcOperateType.NO_OPER;
        }

        // The loop returns on its first pass, so only the first element is ever used.
        for (RpcOperateType opr : collection) {
            return opr;
        }

        return RpcOperateType.NO_OPER;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // Nothing is sent unless process built a deploy input.
        if (createInput != null) {
            super.rpcRequest(NetFabricRoutePolicyIapiService.class, createInput, getCommonTransfrom(),
                600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
