package com.huawei.campus.fabric.virtual.network.service.api.process;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * 下发处理器基类
 *
 */
public abstract class AbstractDeployProcessor {
    protected String gid;

    protected AbstractIssueCollector collector;

    /**
     * construction of class
     *
     * @param gid gid
     * @param collector collector
     */
    public AbstractDeployProcessor(String gid, AbstractIssueCollector collector) {
        this.gid = gid;
        // Keeps the collector instance itself, so state the collector stores later is visible to
        // this processor.
        this.collector = collector;
    }

    /**
     * method of deploy
     *
     * @throws BaseException virtual network exception
     */
    public abstract void deploy() throws BaseException;
}
