/*
 * Pairs the two halves of the upgrade repair flow. createCollector returns an
 * UpradeIssueCollector, and createProcessor wraps the collector it is given in an
 * UpgradeIssueProcessor with the same job id, so collection has to finish before the processor
 * deploys.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.process;

import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractDeployProcessor;
import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractIssueCollector;
import com.huawei.campus.fabric.virtual.network.service.api.process.IDeployFactory;

/**
 * 升级修复工厂类
 *
 * @see AbstractDeployProcessor
 * @see AbstractIssueCollector
 */
public class UpradeIssueFactory implements IDeployFactory {
    @Override
    public AbstractIssueCollector createCollector(String gid) {
        return new UpradeIssueCollector(gid);
    }

    @Override
    public AbstractDeployProcessor createProcessor(String gid, AbstractIssueCollector collector) {
        return new UpgradeIssueProcessor(gid, collector);
    }
}
