/*
 * Builds and sends the route removal for one network service resource device. process casts the
 * input directly to NetServiceResDeviceEntity, not to a deploy model. It passes that entity and
 * gid to ResDeviceRouteProcess.undeployResDeviceRoutes and keeps the result in
 * resDeviceRouteInput. callSubRule sends the result to the vnet RPC only when it is non-null.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.service.process.netres.ResDeviceRouteProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Function description：销毁网络服务设备路由
 */
public class ResDeviceRouteUndeployService extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-res-device-unroute-srv";

    /**
     * Route-removal payload; null from the builder means callSubRule sends nothing.
     */
    private DataObject resDeviceRouteInput;

    public ResDeviceRouteUndeployService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // Undeploy needs only the device entity, so the workflow gives this step the entity itself
        // rather than a ResDeviceDeployModel.
        NetServiceResDeviceEntity resDeviceEntity = (NetServiceResDeviceEntity) getInput();
        resDeviceRouteInput = ResDeviceRouteProcess.INSTANCE.undeployResDeviceRoutes(gid, resDeviceEntity);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (resDeviceRouteInput != null) {
            // Sent through NetFabricVnetIapiService with the same 600000L last argument as the
            // deploy counterpart.
            super.rpcRequest(NetFabricVnetIapiService.class, resDeviceRouteInput, getCommonTransfrom(), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
