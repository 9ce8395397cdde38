/*
 * Queues a resource-mode alarm task for a device onto a managed thread pool, so the caller does
 * not wait for the device lookup and the send. Each task passes true as addAlarm, so this service
 * only ever raises the alarm and never clears it.
 */
package com.huawei.lsw.lswinterface.alarm;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends the resource mode alarm asynchronously
 *
 */
public final class ResourceModeAlarmService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResourceModeAlarmService.class);
    /**
     * Created lazily by sendAlarm, shared by all calls, and guarded by the class lock.
     */
    private static ExecutorService sendAlarmPool;

    private ResourceModeAlarmService() {
    }

    /**
     * If the pool cannot be obtained, the alarm is dropped with an error log, and creation is
     * retried on the next call.
     */
    public static synchronized void sendAlarm(String deviceId) {
        if (null == sendAlarmPool) {
            sendAlarmPool = ManagedExecutors.getInstance().getThreadPool("ac_campus", "resource-mode-alarm-task");
        }
        if (sendAlarmPool == null) {
            LOGGER.error("sendAlarm failed. getThreadPool return null.");
            return;
        }
        sendAlarmPool.execute(new LswResourceModeAlarmThread(deviceId));
    }

    private static class LswResourceModeAlarmThread implements Runnable {
        private final String deviceId;

        public LswResourceModeAlarmThread(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public void run() {
            LOGGER.info("Run in LswResourceModeAlarmThread, deviceId = {}", this.deviceId);
            ResourceModeDeviceOnlineAlarm fwMirrorOnlineStatusAlarm = new ResourceModeDeviceOnlineAlarm(this.deviceId,
                    true);
            fwMirrorOnlineStatusAlarm.handleNotification();
            LOGGER.info("LswS6x30HIAlarmThread end.");
        }
    }
}
