/*
 * Builds and sends the route configuration for one network service resource device. process reads
 * a ResDeviceDeployModel and gives its resource and device entities to
 * ResDeviceRouteProcess.deployResDeviceRoutes. The returned DataObject is kept in
 * resDeviceRouteInput for callSubRule. callSubRule sends it to the vnet RPC only when it is
 * non-null, so a null result from the builder ends the step without a device call.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.service.api.ResDeviceDeployModel;
import com.huawei.campus.fabric.virtual.network.service.process.netres.ResDeviceRouteProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Function description：配置网络服务设备路由
 */
public class ResDeviceRouteDeployService extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-res-device-route-srv";

    /**
     * Route payload built in process and read in callSubRule; it stays null when there are no
     * routes to send.
     */
    private DataObject resDeviceRouteInput;

    public ResDeviceRouteDeployService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        ResDeviceDeployModel resDeviceModel = (ResDeviceDeployModel) getInput();
        // Takes the same model type as ResDeviceDeployService but calls the route builder instead
        // of the device builder.
        resDeviceRouteInput = ResDeviceRouteProcess.INSTANCE.deployResDeviceRoutes(gid, resDeviceModel.getResEntity(),
                resDeviceModel.getResDeviceEntity());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (resDeviceRouteInput != null) {
            // Uses the same vnet RPC service and 600000L last argument as the device deploy step.
            super.rpcRequest(NetFabricVnetIapiService.class, resDeviceRouteInput, getCommonTransfrom(), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
