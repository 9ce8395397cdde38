/*
 * Pairs an UpdateIssueCollector, which only checks that the VN model is present, with an
 * UpdateIssueProcessor for the same gid and collector; each call builds a new object.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.process;

import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractDeployProcessor;
import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractIssueCollector;
import com.huawei.campus.fabric.virtual.network.service.api.process.IDeployFactory;

public class UpdateIssueFactory implements IDeployFactory {
    @Override
    public AbstractIssueCollector createCollector(String gid) {
        return new UpdateIssueCollector(gid);
    }

    @Override
    public AbstractDeployProcessor createProcessor(String gid, AbstractIssueCollector collector) {
        return new UpdateIssueProcessor(gid, collector);
    }
}
