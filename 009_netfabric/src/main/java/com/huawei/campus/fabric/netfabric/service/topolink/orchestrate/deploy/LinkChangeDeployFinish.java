/*
 * Ends the link-change workflow through CommonFinishAction. setDeliverRpcResult is overridden with
 * an empty body, so the OutputJudge passed in is ignored and nothing is recorded from the RPC
 * results.
 */
package com.huawei.campus.fabric.netfabric.service.topolink.orchestrate.deploy;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 链路变更结束流程，不需要更新设备状态
 *
 */
public class LinkChangeDeployFinish extends CommonFinishAction {

    private static final Logger log = LoggerFactory.getLogger(LinkChangeDeployFinish.class);

    private static final long serialVersionUID = 1396206834005659455L;

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {

    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }
}
