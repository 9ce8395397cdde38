/*
 * Closes the VXLAN license workflow by supplying LogFinishAction with a successful RPC result and
 * the component name.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.license;

import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * vxlan license发放，结束类
 *
 */
public class SwitchLicenseFinish extends LogFinishAction {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(SwitchLicenseFinish.class);

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // The delivered result is always a success built by RpcResultBuilder, with no check of
        // earlier steps in this class.
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success().build());
    }

    @Override
    protected String getComponentName() {
        // The start message is logged each time the component name is requested.
        LOGGER.info("switch license finish start!");
        return "fabric-manager";
    }
}
