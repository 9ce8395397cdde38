/*
 * Repairs L3 VLAN virtual networks as part of an update. process returns success at once for any
 * other network type. For L3_VLAN it asks VlanNetProcess.repairVN, with the gid and task service
 * ID, for a request body and keeps it in vlanNetInput. callSubRule then sends that body once with
 * a 30 minute timeout, or sends nothing when it is null.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.customvn.VlanNetProcess;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class VlanNetRepairServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-vlan-net-repair-srv";

    /**
     * Null for networks that are not L3 VLAN, and also whenever repairVN returns null.
     */
    private DataObject vlanNetInput;

    public VlanNetRepairServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();
        VirtualNetWork vn = uptObjVNDeploy.getDeployVn();
        if (!NetworkType.L3_VLAN.equals(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }
        vlanNetInput =
                VlanNetProcess.INSTANCE.repairVN(gid, getTaskServiceId(), vn);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // The transform is fetched even when there is no request to send.
        Transform<CommonRuleToken> commonTransfrom = getCommonTransfrom();
        if (null != vlanNetInput) {
            // The timeout of 1800000 ms is 30 minutes.
            super.rpcRequest(NetFabricVnetIapiService.class, vlanNetInput, commonTransfrom, 1800000);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
