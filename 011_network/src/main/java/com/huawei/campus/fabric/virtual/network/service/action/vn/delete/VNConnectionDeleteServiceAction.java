/*
 * Deletes a connection between virtual networks as one asynchronous workflow step and picks the
 * request by connection type. process() asks VNConnectionProcess to classify the VNConnection
 * input. An L3 VXLAN–VXLAN connection gets a router-connection delete input, and an L3 VLAN–VLAN
 * or VXLAN–VLAN connection gets a static-route input. callSubRule() sends whichever input was
 * built to its matching service.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnection;
import com.huawei.campus.fabric.virtual.network.service.process.vnconn.VNConnectionProcess;
import com.huawei.campus.fabric.virtual.network.service.validator.VNConnectionType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825.DeleteRouterConnectionInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825.HuaweiAcIapiSvoRouterConnectionService;

/**
 * VNC Service层 删除VNC的Action实现
 *
 */
public class VNConnectionDeleteServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    /**
     * 删除VNC的ActionID
     */
    private static final String STEP_NAME = "step-delete-vn-connection-srv";

    /**
     * Set only for L3_VXLAN_VXLAN connections. It goes to the router-connection service.
     */
    private DeleteRouterConnectionInput deleteInput;

    /**
     * Set only for L3_VLAN_VLAN and L3_VXLAN_VLAN connections. It goes to the vnet service.
     */
    private DeployStaticRoutesInput staticRoutesInput;

    /**
     * constructor function
     */
    public VNConnectionDeleteServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        VNConnection input = (VNConnection) getInput();
        VNConnectionType vncType = VNConnectionProcess.INSTANCE
                .getVNConnectionType(gid, input, 2);
        // Any other type sets neither field, so callSubRule() sends nothing and the step still
        // succeeds.
        if (VNConnectionType.L3_VXLAN_VXLAN == vncType) {
            deleteInput = VNConnectionProcess.INSTANCE.deleteVNConnection(gid, input);
        } else if ((VNConnectionType.L3_VLAN_VLAN == vncType) || (VNConnectionType.L3_VXLAN_VLAN == vncType)) {
            staticRoutesInput = VNConnectionProcess.INSTANCE.deleteStaticRoutes(gid, input);
        }
        return CommonRuleToken.SUCCESS;
    }


    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // A single process() call sets at most one field. The router-connection input is checked
        // first, and static routes are sent only when no router-connection delete was built.
        if (null != deleteInput) {
            super.rpcRequest(HuaweiAcIapiSvoRouterConnectionService.class, deleteInput,
                getCommonTransfrom(), 1800000L);
        } else if (null != staticRoutesInput) {
            super.rpcRequest(NetFabricVnetIapiService.class, staticRoutesInput,
                getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
