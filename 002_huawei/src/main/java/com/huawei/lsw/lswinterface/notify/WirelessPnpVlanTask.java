/*
 * Message-consumer work task for interface-pnp wireless VLAN notifications: the builder copies its
 * NotificationBean into a new task. work() then queues that bean on NotificationProcessTask's
 * shared pool as an interface-pnp task.
 */
package com.huawei.lsw.lswinterface.notify;

import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * lsw设备物理口的无线vlan信息变更消息同步任务
 *
 */
public class WirelessPnpVlanTask extends ConsumerWorkTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(WirelessPnpVlanTask.class);

    /**
     * Set only through the builder; a null value makes work() log and return without queuing
     * anything.
     */
    NotificationBean notification;

    /**
     * lsw物理口无线vlanid信息变更通知消息任务处理
     */
    @Override
    public void work() {
        LOGGER.info("[WirelessPnpVlanTask]#start handle.");
        if (null != notification) {
            NotificationProcessTask.getInstance().lswPnpVlanChangeProcessTask(notification);
        }
    }

    /**
     * lsw物理口无线vlanid信息通知任务init类
     *
     */
    public static class WirelessPnpVlanTaskBuilder {

        NotificationBean tempnotification;

        /**
         * 构建任务
         *
         * @return 无线vlan信息通知任务
         * @throws ValidatorException validatorException
         */
        public WirelessPnpVlanTask build() throws ValidatorException {
            // Each build call makes a new task holding the builder's current bean, so the builder
            // can be reused after setTempnotification.
            WirelessPnpVlanTask task = new WirelessPnpVlanTask();
            task.notification = tempnotification;
            return task;
        }

        public NotificationBean getTempnotification() {
            return tempnotification;
        }

        public void setTempnotification(NotificationBean notification) {
            this.tempnotification = notification;
        }

    }

}
