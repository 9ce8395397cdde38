/*
 * Updates a VN connection in two phases: process works out the connection type and builds one
 * delivery input, then callSubRule sends that input over RPC. Vxlan-to-vxlan connections go
 * through the router-connection service, while vlan-to-vlan and vxlan-to-vlan connections are
 * pushed as static routes through the fabric vnet service. The two input fields are the state
 * shared between the phases, so process must run before callSubRule on the same instance.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnection;
import com.huawei.campus.fabric.virtual.network.service.process.vnconn.VNConnectionProcess;
import com.huawei.campus.fabric.virtual.network.service.validator.VNConnectionType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825.HuaweiAcIapiSvoRouterConnectionService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825.UpdateRouterConnectionInput;

/**
 * vn 更新连接 service action
 */
public class VNConnectionUpdateServiceAction extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-update-vn-connection-srv";

    /**
     * Set only for L3_VXLAN_VXLAN connections; for every other type it stays null.
     */
    private UpdateRouterConnectionInput updateInput;

    private DeployStaticRoutesInput staticRoutesInput;

    /**
     * 构造函数
     */
    public VNConnectionUpdateServiceAction() {
        super(STEP_NAME);
    }

    protected CommonRuleToken process() throws BaseException {
        VNConnection input = (VNConnection)getInput();
        // 获取VN连接类型，按类型生成对应的下发输入
        VNConnectionType vncType = VNConnectionProcess.INSTANCE.getVNConnectionType(gid, input, 1);
        if (VNConnectionType.L3_VXLAN_VXLAN == vncType) {
            updateInput = VNConnectionProcess.INSTANCE.updateVNConnection(gid, input);
        } else if (VNConnectionType.L3_VLAN_VLAN == vncType || VNConnectionType.L3_VXLAN_VLAN == vncType) {
            staticRoutesInput = VNConnectionProcess.INSTANCE.updateStaticRoutes(gid, input);
        }
        return CommonRuleToken.SUCCESS;
    }

    protected CommonRuleToken callSubRule() throws BaseException {
        // At most one input is non-null after process, and updateInput is checked first; both
        // calls pass 1800000 as the timeout argument.
        if (null != updateInput) {
            super.rpcRequest(HuaweiAcIapiSvoRouterConnectionService.class, updateInput, getCommonTransfrom(),
                1800000L);
        } else if (null != staticRoutesInput) {
            super.rpcRequest(NetFabricVnetIapiService.class, staticRoutesInput, getCommonTransfrom(),
                1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    protected String getComponentName() {
        return "virtual-network";
    }
}
