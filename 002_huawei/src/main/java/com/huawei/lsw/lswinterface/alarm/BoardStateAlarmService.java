/*
 * Queues a board-state alarm task for a device onto a managed thread pool, so the caller does not
 * wait for the device lookup and the send. Each task builds a BoardStateDeviceOnlineAlarm, which
 * raises or clears the alarm depending on the match flag.
 */
package com.huawei.lsw.lswinterface.alarm;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BoardStateAlarmService
 *
 */
public final class BoardStateAlarmService {
    private static final Logger LOGGER = LoggerFactory.getLogger(BoardStateAlarmService.class);
    /**
     * Created lazily by sendAlarm and shared by all calls; guarded by the class lock.
     */
    private static ExecutorService sendAlarmPool;

    private BoardStateAlarmService() {
    }

    /**
     * Synchronized so that only one thread creates the pool. If getThreadPool returns null, the
     * alarm is dropped with an error log, and the next call tries to create the pool again.
     */
    public static synchronized void sendAlarm(String deviceId, boolean isMatched) {
        if (null == sendAlarmPool) {
            sendAlarmPool = ManagedExecutors.getInstance().getThreadPool("ac_campus", "board-state-alarm-task");
        }
        if (sendAlarmPool == null) {
            LOGGER.error("sendAlarm failed. getThreadPool return null.");
            return;
        }
        sendAlarmPool.execute(new LswS6x30HIAlarmThread(deviceId, isMatched));
    }

    /**
     * Captures the device id and flag so the work can run later on a pool thread.
     */
    private static class LswS6x30HIAlarmThread implements Runnable {
        private final String deviceId;
        private final boolean isMatch;

        public LswS6x30HIAlarmThread(String deviceId, boolean isMatch) {
            this.deviceId = deviceId;
            this.isMatch = isMatch;
        }

        @Override
        public void run() {
            LOGGER.info("Run in LswS6x30HIAlarmThread, deviceId = {}, isMatch = {}", this.deviceId, this.isMatch);
            BoardStateDeviceOnlineAlarm fwMirrorOnlineStatusAlarm = new BoardStateDeviceOnlineAlarm(this.deviceId,
                    this.isMatch);
            fwMirrorOnlineStatusAlarm.handleNotification();
            LOGGER.info("LswS6x30HIAlarmThread end.");
        }
    }
}
