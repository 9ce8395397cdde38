/*
 * Closing step of the resend rule. It attaches itself to ResendSecurityAccessRule and adds no RPC
 * payload.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.tm.resend;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * resend security entry finish
 */
public class ResendSecurityAccessFinish extends CommonFinishAction implements INetFabricConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResendSecurityAccessFinish.class);
    private static final long serialVersionUID = 1L;

    /**
     * .ctor
     */
    public ResendSecurityAccessFinish() {
        super();
        // The inherited rule field binds this finish step to the resend rule.
        this.rule = "ResendSecurityAccessRule";
    }

    /**
     * Only logs, so no deliver result is placed on outputJudge.
     */
    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        LOGGER.info("No sfco");
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }
}
