package com.huawei.campus.fabric.virtual.network.service.api.process;

/**
 * 扩展点接口
 *
 */
public interface IDeployFactory {
    /**
     * 创建collector
     *
     * @param gid gid
     * @return collector
     */
    AbstractIssueCollector createCollector(String gid);

    /**
     * 创建processor
     *
     * @param gid gid
     * @param collector collector
     * @return processor
     */
    AbstractDeployProcessor createProcessor(String gid, AbstractIssueCollector collector);
}
