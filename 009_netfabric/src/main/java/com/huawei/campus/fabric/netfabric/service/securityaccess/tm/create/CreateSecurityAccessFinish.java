/*
 * Closing step of the create rule. It binds itself to the rule named CreateSecurityAccessRule and
 * delivers no RPC payload of its own.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.tm.create;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * create security access function finish
 */
public class CreateSecurityAccessFinish extends CommonFinishAction implements INetFabricConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(CreateSecurityAccessFinish.class);
    private static final long serialVersionUID = 1L;

    /**
     * .ctor
     */
    public CreateSecurityAccessFinish() {
        super();
        // The inherited rule field ties this finish step to its rule.
        this.rule = "CreateSecurityAccessRule";
    }

    /**
     * Only logs; this override sets no deliver result on outputJudge.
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
