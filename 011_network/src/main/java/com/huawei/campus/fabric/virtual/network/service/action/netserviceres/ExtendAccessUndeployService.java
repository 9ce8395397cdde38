/*
 * Builds the extend-access request for a device being undeployed and sends it to
 * NetSecurityAccessMgrService. process takes a NetServiceResDeviceEntity as input and calls the
 * same ResDeviceRouteProcess.INSTANCE.buildExtendAccessInput that the deploy action uses.
 * callSubRule sends the result only when it is not null.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.service.process.netres.ResDeviceRouteProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.NetSecurityAccessMgrService;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * create extend access authority undeploy action
 *
 */
public class ExtendAccessUndeployService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-ext-acc-undeploy-srv";

    /**
     * The request built by process; callSubRule skips the RPC when it is null.
     */
    private DataObject extendAccessInput;

    /**
     * constructor
     *
     */
    public ExtendAccessUndeployService() {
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
        // Here the input is the device entity itself rather than a ResDeviceDeployModel, so this
        // step must be given a NetServiceResDeviceEntity or the cast throws ClassCastException.
        NetServiceResDeviceEntity input = (NetServiceResDeviceEntity) getInput();
        // Only the device entity comes from the input; the resource argument is a newly
        // constructed NetServiceResEntity whose fields this code does not set.
        extendAccessInput = ResDeviceRouteProcess.INSTANCE.buildExtendAccessInput(new NetServiceResEntity(), input);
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
        // When the builder returns null, no RPC is sent and the step still returns SUCCESS.
        if (null != extendAccessInput) {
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
