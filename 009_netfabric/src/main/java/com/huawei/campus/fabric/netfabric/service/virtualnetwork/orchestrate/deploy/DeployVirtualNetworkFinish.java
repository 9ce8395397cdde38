/*
 * Ends the virtual-network deployment flow under the rule name "DeployVirtualNetworkRule". It
 * replaces result delivery with a single log line.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.deploy;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeployVirtualNetworkFinish extends CommonFinishAction implements INetFabricConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeployVirtualNetworkFinish.class);

    private static final long serialVersionUID = 1L;

    public DeployVirtualNetworkFinish() {
        // This string matches the simple name of DeployVirtualNetworkRule.
        super.rule = "DeployVirtualNetworkRule";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // Nothing is delivered here; the override only writes a log line.
        LOGGER.info("No sfco"); 
        return;
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }

}
