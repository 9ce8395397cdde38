/*
 * Prepares and sends the dynamic-routing request for a virtual network as one asynchronous step.
 * process reads the deploy input and skips the step when the network is absent, when it is a
 * layer-2 network, or when the recorded subnet operation is not SUB_CRT. Otherwise it asks
 * ExterNetProcess to build the request and keeps it. callSubRule then logs the stored request and
 * sends it to the dynamic-routing service through rpcRequest, but only when process stored one.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.RpcOperateType;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.customvn.ExterNetProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.NetFabricDynamicRoutingIapiService;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 下发虚拟网络的BGP
 */
public class BgpDeployServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-rse-end-bgp-srv";
    private static final Logger LOGGER = LoggerFactory.getLogger(BgpDeployServiceAction.class);
    /**
     * Request built by process and read by callSubRule; while it is null no RPC is sent.
     */
    private DataObject deployDynamicRoutingInput;

    /**
     * 构造函数
     */
    public BgpDeployServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        VirtualNetWork vn = input.getVirtualNetWork();
        // 如果是二层网络或者不是子网创建操作，则不需要执行
        if (null == vn || NetworkTypeUtil.isL2Network(vn.getNetworkType())
                || !RpcOperateType.SUB_CRT.equals(getSubOperType())) {
            return CommonRuleToken.SUCCESS;
        }

        // The request is only stored here, not sent, so it goes out later from callSubRule.
        deployDynamicRoutingInput = ExterNetProcess.INSTANCE.createBgp(gid, getTaskServiceId(), vn);

        return CommonRuleToken.SUCCESS;
    }

    /**
     * Reads the subnet operations stored under gid and the task service id and returns the first
     * one the collection yields. A null or empty collection gives NO_OPER, which makes process
     * skip the step. Example: a stored collection holding just SUB_CRT returns SUB_CRT, so the
     * routing request is built.
     */
    private RpcOperateType getSubOperType() {
        Collection<RpcOperateType> collection
                = GtMapUtil.getValue(gid,
                getTaskServiceId(), "virtual_network_logic_subnet_operation");
        if (CollectionUtil.isCollectionEmpty(collection)) {
            return RpcOperateType.NO_OPER;
        }
        for (RpcOperateType rpcOperateType : collection) {
            return rpcOperateType;
        }
        // Reached only when the emptiness check passed but iteration still yields no element.
        return RpcOperateType.NO_OPER;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        LOGGER.info("Deploy end bgp, input = {}", deployDynamicRoutingInput);
        if (null != deployDynamicRoutingInput) {
            super.rpcRequest(NetFabricDynamicRoutingIapiService.class, deployDynamicRoutingInput,
                    getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
