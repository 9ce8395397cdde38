/*
 * Builds and sends the virtual network deploy RPC for L3 VLAN networks as an asynchronous step.
 * process() first takes the segment advisory lock for the VN. Only for L3_VLAN networks does it
 * then record SUB_CRT as the logic subnet operation in the task's GT map and ask VlanNetProcess
 * for the RPC input. callSubRule() later sends that input to NetFabricVnetIapiService. The
 * vlanNetInput field carries the input between the two calls, so process() must run first, and a
 * null field means no RPC is sent.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.RpcOperateType;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.campus.fabric.virtual.network.service.process.customvn.VlanNetProcess;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * L3VLAN环境，vn部署rpc
 *
 */
public class VlanNetDeployServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-vlan-net-deploy-srv";
    /**
     * Stays null for any VN that is not L3_VLAN, and callSubRule() reads that as nothing to
     * deploy.
     */
    private DataObject vlanNetInput;

    public VlanNetDeployServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // 仅L3_VLAN类型的vn需要构造部署参数
        CfgObj4VNDeploy cfgObj4VNDeploy = (CfgObj4VNDeploy) getInput();
        VNEntity vn = cfgObj4VNDeploy.getVn();
        // The lock is taken before the type check, so every VN passing through this step gets it,
        // not only L3_VLAN ones.
        VirtualNetworkProcess.INSTANCE.genSegmentAdvisoryLock(gid, vn);
        if (!NetworkType.L3_VLAN.equals(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }
        // The value is keyed by gid and the task service id, so it is scoped to this task.
        GtMapUtil.putValue(gid, getTaskServiceId(),
            "virtual_network_logic_subnet_operation", RpcOperateType.SUB_CRT);
        vlanNetInput = VlanNetProcess.INSTANCE.deployVlanNet(gid, vn, cfgObj4VNDeploy.getAllSegments(),
            cfgObj4VNDeploy.getDeviceId());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        Transform<CommonRuleToken> commonTransfrom = getCommonTransfrom();
        // process() returns early for non L3_VLAN networks and leaves the field null, so no RPC is
        // sent for them.
        if (null != vlanNetInput) {
            super.rpcRequest(NetFabricVnetIapiService.class, vlanNetInput, commonTransfrom,
                1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
