/*
 * Pairs a DeployReissueCollector with a DeployReissueProcessor for one gid, so a redeploy first
 * records its segments and VN and the processor then reads them from that collector; each call
 * builds a new object.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.process;

import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractDeployProcessor;
import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractIssueCollector;
import com.huawei.campus.fabric.virtual.network.service.api.process.IDeployFactory;

/**
 * VN下发FACTORY
 *
 */
public class DeployReissueFactory implements IDeployFactory {
    @Override
    public AbstractIssueCollector createCollector(String gid) {
        return new DeployReissueCollector(gid);
    }

    @Override
    public AbstractDeployProcessor createProcessor(String gid, AbstractIssueCollector collector) {
        return new DeployReissueProcessor(gid, collector);
    }
}
