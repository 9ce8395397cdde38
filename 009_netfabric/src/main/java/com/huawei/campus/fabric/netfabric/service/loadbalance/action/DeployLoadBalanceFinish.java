/*
 * Completes the load balance deployment flow under the rule name DeployLoadBalanceRule. It
 * returns, as a successful RPC result, the NE id array that DeployLoadBalanceAction.run left in
 * the context map.
 */
package com.huawei.campus.fabric.netfabric.service.loadbalance.action;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import java.util.Arrays;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DeployLoadBalanceFinish
 *
 */
public class DeployLoadBalanceFinish extends CommonFinishAction implements INetFabricConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeployLoadBalanceFinish.class);

    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public DeployLoadBalanceFinish() {
        this.rule = "DeployLoadBalanceRule";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // Reads the key that DeployLoadBalanceAction writes, under the same gid and task service
        // id. run must have stored it first, since Arrays.asList below needs a non-null array.
        String[] neIds = (String[]) GtMapUtil.getCtxMap(gid, getTaskServiceId()).get("deploy_load_balance_result");

        LOGGER.info("neidinfo:{}", Arrays.asList(neIds));
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success(neIds).build());
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }
}
