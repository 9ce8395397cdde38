/*
 * Consumes uplink-port change messages: work() drops notifications whose device type is neither
 * "FW" nor "AR" and hands the rest to an UplinkChangeTask on a shared thread pool, so the consumer
 * thread returns without waiting for the processing.
 */
package com.huawei.fw.fwvpn;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.profile.uplinkport.model.UplinkPortChangeMsgDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.fw.fwvpn.task.UplinkChangeTask;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FwVpnUplinkChangeListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwVpnUplinkChangeListenerTask.class);

    /**
     * One pool for all instances, obtained when the class is loaded.
     */
    private static final ExecutorService EXECUTOR = ManagedExecutors.getInstance()
            .getThreadPool("ac_campus", "getportinfotask");

    private final UplinkPortChangeMsgDmq.UplinkPortChangeMsg notification;

    public FwVpnUplinkChangeListenerTask(UplinkPortChangeMsgDmq.UplinkPortChangeMsg msg) {
        this.notification = msg;
    }

    @Override
    public void work() {
        LOGGER.info("onIntUplinkPortChange start, notification:{}.", notification);
        // The device type comparison is case-sensitive and exact.
        if (!"FW".equals(notification.getDeviceType()) && !"AR".equals(notification.getDeviceType())) {
            return;
        }
        UplinkChangeTask task = new UplinkChangeTask(notification);
        EXECUTOR.execute(task);
    }
}
