/*
 * Builds an extend-access request for one resource on one device and sends it to
 * NetSecurityAccessMgrService. process reads a ResDeviceDeployModel and passes its resource entity
 * and resource device entity to ResDeviceRouteProcess.INSTANCE.buildExtendAccessInput, keeping the
 * result. callSubRule sends that result only when it is not null.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.service.api.ResDeviceDeployModel;
import com.huawei.campus.fabric.virtual.network.service.process.netres.ResDeviceRouteProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.NetSecurityAccessMgrService;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * create extend access authority action
 *
 */
public class ExtendAccessDeployService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-ext-acc-deploy-srv";

    /**
     * The request built by process and read by callSubRule; if it is null, no RPC is made.
     */
    private DataObject extendAccessInput;

    /**
     * constructor
     *
     */
    public ExtendAccessDeployService() {
        super(STEP_NAME);
    }

    /**
     * process
     *
     * @return CommonRuleToKen
     * @throws BaseException BaseException
     */
    @Override
    protected CommonRuleToken process() throws BaseException {
        ResDeviceDeployModel input = (ResDeviceDeployModel) getInput();
        // Both the resource entity and the device entity come from the same deploy model, whereas
        // the undeploy action passes a newly built NetServiceResEntity for the resource.
        extendAccessInput = ResDeviceRouteProcess.INSTANCE.buildExtendAccessInput(input.getResEntity(),
                input.getResDeviceEntity());
        return CommonRuleToken.SUCCESS;
    }

    /**
     * callSubRule
     *
     * @return CommonRuleToken
     * @throws BaseException BaseException
     */
    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // A null build result means there is nothing to send, and the step reports SUCCESS anyway.
        if (null != extendAccessInput) {
            // The timeout argument 600000 is the same one the undeploy, tenant and DHCP actions
            // use.
            super.rpcRequest(NetSecurityAccessMgrService.class, extendAccessInput, getCommonTransfrom(),
                    600000L);
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
