/*
 * Creates a VN connection in two phases sharing state through fields. process classifies the
 * connection and fills at most one request input: a router connection for VXLAN-to-VXLAN, or
 * static routes for VLAN-to-VLAN and VXLAN-to-VLAN. callSubRule then sends whichever input was
 * filled to its own service, and sends nothing for any other type. process must run first, since
 * callSubRule reads only what process stored.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnection;
import com.huawei.campus.fabric.virtual.network.service.process.vnconn.VNConnectionProcess;
import com.huawei.campus.fabric.virtual.network.service.validator.VNConnectionType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825.CreateRouterConnectionInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825.HuaweiAcIapiSvoRouterConnectionService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * Description: 创建VN Connection action
 * </pre>
 *
 */
public class VNConnectionCreateServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(VNConnectionCreateServiceAction.class);

    private static final String STEP_NAME = "step-crt-vn-connection-srv";

    /**
     * Filled by process only for VXLAN-to-VXLAN connections and read by callSubRule.
     */
    private CreateRouterConnectionInput createInput;

    /**
     * Filled by process only for VLAN-to-VLAN or VXLAN-to-VLAN connections and read by
     * callSubRule.
     */
    private DeployStaticRoutesInput staticRoutesInput;

    /**
     * 构造函数
     */
    public VNConnectionCreateServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        VNConnection input = (VNConnection) getInput();
        // The classification decides which of the two fields gets a value.
        VNConnectionType vncType = VNConnectionProcess.INSTANCE.getVNConnectionType(gid, input, 0);
        LOGGER.info("VNConnectionType is :{}", vncType);
        if (VNConnectionType.L3_VXLAN_VXLAN == vncType) {
            createInput = VNConnectionProcess.INSTANCE.createVNConnection(gid, input);
        } else if (VNConnectionType.L3_VLAN_VLAN == vncType || VNConnectionType.L3_VXLAN_VLAN == vncType) {
            staticRoutesInput = VNConnectionProcess.INSTANCE.createStaticRoutes(gid, input);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // The router connection input is checked first; at most one field is filled per process
        // call, so at most one request is sent.
        if (null != createInput) {
            super.rpcRequest(HuaweiAcIapiSvoRouterConnectionService.class, createInput, getCommonTransfrom(),
                    1800000L);
        } else if (null != staticRoutesInput) {
            super.rpcRequest(NetFabricVnetIapiService.class, staticRoutesInput, getCommonTransfrom(),
                    1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
