/*
 * Builds and sends the DHCP relay update for one network service resource device. process reads a
 * ResDeviceDeployModel and passes gid, the resource entity, the device entity and the model's
 * virtual networks to ResDeviceDhcpProcess.updateDeviceDhcpRelay. The returned DataObject is kept
 * in resDeviceInput. callSubRule sends it to the DHCP relay RPC only when it is non-null.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.service.api.ResDeviceDeployModel;
import com.huawei.campus.fabric.virtual.network.service.process.netres.ResDeviceDhcpProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120.NetFabricDhcpRelayIapiService;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Function description：网络服务设备更新dhcp-relay业务
 */
public class ResDhcpRelayUpdateService extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    /**
     * This step name has the same value as ResDeviceDeployService's STEP_NAME.
     */
    private static final String STEP_NAME = "step-res-device-deploy-srv";

    /**
     * DHCP relay payload built in process; null means callSubRule makes no RPC call.
     */
    private DataObject resDeviceInput;

    public ResDhcpRelayUpdateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        ResDeviceDeployModel resDeviceModel = (ResDeviceDeployModel) getInput();
        // Unlike the device and route deploy steps, this builder also takes the virtual network
        // list that the model carries.
        resDeviceInput = ResDeviceDhcpProcess.INSTANCE.updateDeviceDhcpRelay(gid, resDeviceModel.getResEntity(),
                resDeviceModel.getResDeviceEntity(), resDeviceModel.getVirtualNetWorks());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != resDeviceInput) {
            // Sends to NetFabricDhcpRelayIapiService rather than the vnet service used by the
            // other device steps.
            super.rpcRequest(NetFabricDhcpRelayIapiService.class, resDeviceInput, getCommonTransfrom(), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
