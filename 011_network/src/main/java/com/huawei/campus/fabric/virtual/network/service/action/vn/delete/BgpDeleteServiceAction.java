/*
 * Deletes the peer BGP configuration of a virtual network as an asynchronous step. process() turns
 * the step input into a VN id and asks ExterNetProcess for the undeploy input. callSubRule() then
 * sends that input to the dynamic routing RPC service. The undeployDynamicRoutingInput field links
 * the two calls, and a null value means no RPC is sent.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.process.customvn.ExterNetProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.NetFabricDynamicRoutingIapiService;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除vn的对端bgp配置
 *
 */
public class BgpDeleteServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-del-end-bgp-srv";
    private static final Logger LOGGER = LoggerFactory.getLogger(BgpDeleteServiceAction.class);
    private DataObject undeployDynamicRoutingInput;

    public BgpDeleteServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        //删除对端bgp参数构造
        String vnId = "";
        // The input comes in two shapes: a VNEntity, which can be filtered by network type, or a
        // bare String VN id, which is used as is with no type check. Any other type fails the
        // String cast.
        if (getInput() instanceof VNEntity) {
            VNEntity vNEntity = (VNEntity) getInput();
            // VLAN networks, as judged by NetworkTypeUtil.isVlanNet, skip the step, so the field
            // stays null and no RPC is sent.
            if (NetworkTypeUtil.isVlanNet(vNEntity.getNetworkType())) {
                return CommonRuleToken.SUCCESS;
            }
            vnId = vNEntity.getId();
        } else {
            vnId = (String) getInput();
        }

        undeployDynamicRoutingInput = ExterNetProcess.INSTANCE.deleteBgp(gid, vnId);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        LOGGER.info("Delete end bgp, input = {}", undeployDynamicRoutingInput);
        // A null input, whether from the VLAN skip or from deleteBgp returning null, means no RPC
        // is sent.
        if (null != undeployDynamicRoutingInput) {
            super.rpcRequest(NetFabricDynamicRoutingIapiService.class, undeployDynamicRoutingInput,
                getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
