/*
 * Runs the given service's expired-log handling when scheduled, and logs any BaseException instead
 * of letting it leave run.
 */
package com.huawei.campus.fabric.common.util.log.impl;

import com.huawei.campus.fabric.common.util.log.api.ILogService;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LogServiceTask.java 日志定时任务定义类
 * 
 */
public class LogServiceTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(LogServiceTask.class);

    private final ILogService service;

    /**
     * 获取服务
     * 
     * @param service ILogService
     */
    public LogServiceTask(ILogService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("begin task...");
        }
        try {
            // Expired records are undone, redone and deleted here. A failure is only logged, so
            // records left stored are picked up by a later call.
            this.service.doExpiredLogEntry();
        } catch (BaseException e) {
            LOGGER.error("", e);
        }
    }
}
