/*
 * Queue work task for interface shutdown notifications. Its nested builder copies a
 * NotificationBean into a new task, and work passes it to
 * NotificationProcessTask.getInstance().lswInterfaceShutdownProcessTask.
 */
package com.huawei.lsw.lswinterface.notify;

import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接口down消费
 */
public class InterfaceShutdownTask extends ConsumerWorkTask  {
    private static final Logger log = LoggerFactory.getLogger(InterfaceShutdownTask.class);

    /**
     * Package-private and filled only by the builder; when it is null, work logs and does nothing
     * else.
     */
    NotificationBean notification;

    @Override
    public void work() {
        log.info("[WirelessPnpVlanTask]#start handle.");
        if (null != notification) {
            NotificationProcessTask.getInstance().lswInterfaceShutdownProcessTask(notification);
        }
    }

    /**
     * builder
     */
    public static class InterfaceShutdownTaskBuilder {
        NotificationBean tempnotification;

        /**
         * build
         *
         * @return task
         * @throws ValidatorException e
         */
        public InterfaceShutdownTask build() throws ValidatorException {
            // The new task takes the builder's notification as is, which can be null if
            // setTempnotification was never called.
            InterfaceShutdownTask task = new InterfaceShutdownTask();
            task.notification = tempnotification;
            return task;
        }

        public NotificationBean getTempnotification() {
            return tempnotification;
        }

        public void setTempnotification(NotificationBean tempnotification) {
            this.tempnotification = tempnotification;
        }
    }
}
