/*
 * Pairs a DeleteIssueCollector with a DeleteIssueProcessor for one gid. The collector picks the
 * segments and VN to delete, and the processor reads them back from it; each call builds a new
 * object.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.process;

import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractDeployProcessor;
import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractIssueCollector;
import com.huawei.campus.fabric.virtual.network.service.api.process.IDeployFactory;

/**
 * 删除VN下发FACTORY
 *
 */
public class DeleteIssueFactory implements IDeployFactory {
    @Override
    public AbstractIssueCollector createCollector(String gid) {
        return new DeleteIssueCollector(gid);
    }

    @Override
    public AbstractDeployProcessor createProcessor(String gid, AbstractIssueCollector collector) {
        return new DeleteIssueProcessor(gid, collector);
    }
}
