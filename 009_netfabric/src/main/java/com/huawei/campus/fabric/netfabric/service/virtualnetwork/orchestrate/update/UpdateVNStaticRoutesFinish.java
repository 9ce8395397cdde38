/*
 * Final step of the static-route update flow: the constructor binds this finish action to the rule
 * "UpdateVNStaticRoutesRule", and setDeliverRpcResult only writes a log line, so the OutputJudge
 * it receives is not used.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.update;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateVNStaticRoutesFinish extends CommonFinishAction implements INetFabricConstants
{
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateVNStaticRoutesFinish.class);

    /**
     * SERIAL VERSION UID
     */
    private static final long serialVersionUID = 1L;

    public UpdateVNStaticRoutesFinish()
    {
        super.rule = "UpdateVNStaticRoutesRule";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge judge)
    {
        LOGGER.info("No sfco");
    }

    @Override
    protected String getComponentName()
    {
        return "netfabric-cmpt";
    }
}
