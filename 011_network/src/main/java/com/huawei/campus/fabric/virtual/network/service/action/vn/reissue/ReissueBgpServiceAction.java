/*
 * Asynchronous reissue step registered under the "virtual-network" component. process() reads the
 * step input as a CfgObj4VNDeploy and checks its stored network entity, and callSubRule() logs the
 * held dynamic routing input. Each of the two methods returns SUCCESS on the paths shown.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.reissue;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.DeployDynamicRoutingInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReissueBgpServiceAction extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-rse-end-bgp-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(ReissueBgpServiceAction.class);

    private DeployDynamicRoutingInput deployDynamicRoutingInput;

    /**
     * Action for Deploy BGP for end port.<br/>
     */
    public ReissueBgpServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The cast throws ClassCastException if the step input is not a CfgObj4VNDeploy.
        CfgObj4VNDeploy vn = (CfgObj4VNDeploy) getInput();

        VNEntity dbVN = vn.getVn();
        // The null check comes first, so getNetworkType() is never called when the deploy object
        // carries no network entity.
        if (null != dbVN && NetworkType.L3_NETWORK.equals(dbVN.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        LOGGER.info("Deploy end port, input = {}", deployDynamicRoutingInput);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        // The asynchronous action framework receives this fixed component name for the step.
        return "virtual-network";
    }

}
