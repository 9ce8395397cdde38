/*
 * Wraps one parsed calibrate-finish notification as a consumer work task whose work method hands
 * it to the batch store scheduler. The nested builder holds the message until build copies the
 * reference into a new task.
 */
package com.huawei.ap.calibratefinish;

import com.huawei.campus.dbservice.batchstore.service.BatchStoreSchedule;
import com.huawei.campus.netconf.service.dmq.NcfNotificationDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 校准完成功能Task
 */
public class CalibradeFinishTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(CalibradeFinishTask.class);

    /**
     * Package-visible so the nested builder can set it directly; it stays null when the builder
     * never received a message.
     */
    NcfNotificationDmq.NcfNotificationMsg notification;

    /**
     * work()方法
     */
    public void work() {
        LOGGER.info("[CalibradeFinishTask]#start handle.");
        // A task built without a message is skipped here rather than added to the batch store, so
        // it finishes without doing anything.
        if (null != notification) {
            // 交给批量存储收集器处理
            BatchStoreSchedule.getInstance().add(notification);
        }
    }

    /**
     * 校准完成功能Builder
     */
    public static class CalibradeFinishTaskBuilder {
        NcfNotificationDmq.NcfNotificationMsg tempnotification;

        /**
         * build()方法
         *
         * @throws ValidatorException ValidatorException
         * @return CalibradeFinishTask 校准完成功能Task
         */
        public CalibradeFinishTask build() throws ValidatorException {
            CalibradeFinishTask task = new CalibradeFinishTask();
            // Only the reference is assigned, so calling build again yields tasks that share one
            // message; nothing in this method throws the declared ValidatorException.
            task.notification = this.tempnotification;
            return task;
        }

        public NcfNotificationDmq.NcfNotificationMsg getTempnotification() {
            return tempnotification;
        }

        public void setTempnotification(NcfNotificationDmq.NcfNotificationMsg tempnotification) {
            this.tempnotification = tempnotification;
        }

    }
}
