/*
 * Message-consumer work task for pnp info change notifications: the builder copies its stored
 * NotificationBean into a new task. work() then passes that bean to NotificationProcessTask, which
 * handles it on its own thread pool.
 */
package com.huawei.lsw.lswinterface.notify;

import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * pnp信息通知处理
 *
 */
public class PnpChangeTask extends ConsumerWorkTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(PnpChangeTask.class);

    /**
     * Package-private and set only by the builder; when it is null, work() just logs and returns.
     */
    NotificationBean notification;

    /**
     * pnp信息变更通知任务处理
     */
    @Override
    public void work() {
        LOGGER.info("[PnpChangeTask]#start handle.");
        if (notification != null) {
            NotificationProcessTask.getInstance().pnpInfoChangeProcessTask(notification);
        }
    }

    /**
     * pnp信息通知任务init类
     *
     */
    public static class PnpChangeTaskBuilder {

        NotificationBean tempnotification;

        /**
         * 构建任务
         *
         * @return pnp信息通知任务
         * @throws ValidatorException validatorException
         */
        public PnpChangeTask build() throws ValidatorException {
            // The builder does no validation here; a null tempnotification yields a task whose
            // work() does nothing.
            PnpChangeTask task = new PnpChangeTask();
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
