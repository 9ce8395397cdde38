/*
 * Builds and sends the device configuration for one network service resource. process takes a
 * ResDeviceDeployModel, passes its resource entity and device entity to
 * ResDeviceProcess.deployResDevice, and stores the returned DataObject in resDeviceInput.
 * callSubRule sends that object to the vnet RPC. Nothing is sent when the builder returns null.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.service.api.ResDeviceDeployModel;
import com.huawei.campus.fabric.virtual.network.service.process.netres.ResDeviceProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Function description：配置网络服务设备
 */
public class ResDeviceDeployService extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-res-device-deploy-srv";

    /**
     * Device deploy payload built by process; null means callSubRule makes no RPC call.
     */
    private DataObject resDeviceInput;

    public ResDeviceDeployService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The model carries both the resource entity and the device entity, and this step needs
        // both to build the payload.
        ResDeviceDeployModel resDeviceModel = (ResDeviceDeployModel) getInput();
        resDeviceInput = ResDeviceProcess.INSTANCE.deployResDevice(gid, resDeviceModel.getResEntity(),
                resDeviceModel.getResDeviceEntity());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != resDeviceInput) {
            // Routes the payload to NetFabricVnetIapiService, the same service used by the route
            // and undeploy steps.
            super.rpcRequest(NetFabricVnetIapiService.class, resDeviceInput, getCommonTransfrom(), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
