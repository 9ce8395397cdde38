/*
 * Base Runnable for fetching port information for one device. Subclasses put the work in runTask.
 * run() logs the start at debug level, then calls runTask, logging a BaseException instead of
 * rethrowing it. The constant gives a thread pool name for these tasks.
 */
package com.huawei.common.commonvpn.task.getport;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractGetPortInfoTask implements Runnable {
    public static final String GET_PORT_INFO_TASK_THREAD_POOL_NAME = "getportinfotask";
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractGetPortInfoTask.class);
    private String deviceId;

    @Override
    public void run() {
        LOGGER.debug("start run get port info task {}. deviceId : {}", getClass().getSimpleName(), deviceId);
        try {
            runTask();
        } catch (BaseException e) {
            LOGGER.error("Failed to AbstractGetPortInfoTask ", e);
        }
    }

    public abstract void runTask() throws BaseException;

    public AbstractGetPortInfoTask(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
