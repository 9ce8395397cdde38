/*
 * Updates the static routes of a virtual network's connections when the network is updated.
 * process asks VNConnectionProcess for the connection type. Only L3_VLAN_VLAN and L3_VXLAN_VLAN
 * connections get updated route inputs, which are kept in staticRoutesInputs. callSubRule then
 * sends each of those inputs, and for any other type it sends nothing.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.vnconn.VNConnectionProcess;
import com.huawei.campus.fabric.virtual.network.service.validator.VNConnectionType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;

public class VNUpdateVNConnectionServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-vn-update-vn-connection-srv";

    /**
     * Stays null unless process finds one of the two VLAN connection types; callSubRule relies on
     * that null to skip sending.
     */
    private List<DeployStaticRoutesInput> staticRoutesInputs;

    public VNUpdateVNConnectionServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();
        VirtualNetWork vn = uptObjVNDeploy.getDeployVn();
        VNConnectionType vnType = VNConnectionProcess.INSTANCE.getVNConnectionType(gid, vn);
        // 如果 是L3_VLAN_VLAN 或者 L3_VXLAN_VLAN
        if (VNConnectionType.L3_VLAN_VLAN == vnType || VNConnectionType.L3_VXLAN_VLAN == vnType) {
            staticRoutesInputs = VNConnectionProcess.INSTANCE.updateVN2StaticRoutes(gid, vn);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != staticRoutesInputs) {
            for (DeployStaticRoutesInput staticRoutesInput : staticRoutesInputs) {
                // Each route input is sent as its own request with a 1800000 ms (30 minute)
                // timeout, in list order.
                super.rpcRequest(NetFabricVnetIapiService.class, staticRoutesInput, getCommonTransfrom(), 1800000);
            }
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
