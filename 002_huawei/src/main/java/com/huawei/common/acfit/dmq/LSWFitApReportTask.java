/*
 * Carries one LSW FitAP report notification bean and, when run, passes it to the
 * LswFitApReportProcessTask singleton. A null bean makes work() a no-op.
 */
package com.huawei.common.acfit.dmq;

import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.common.acfit.dmq.notify.LswFitApReportNotifyBean;
import com.huawei.common.acfit.dmq.notify.LswFitApReportProcessTask;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理LSW上报FitAp信息的任务
 *
 */
public class LSWFitApReportTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(LSWFitApReportTask.class);

    /**
     * Package-private and assigned only in the builder.
     */
    LswFitApReportNotifyBean notification;

    @Override
    public void work() {
        LOGGER.info("[LSWFitApReportTask]#start handle.");

        if (null != notification) {
            LswFitApReportProcessTask.getInstance().lswFitApReportProcessTask(notification);
        }
    }

    /**
     * LSW上报 FitAp任务构造类
     *
     */
    public static class LSWFitApReportTaskBuilder {
        LswFitApReportNotifyBean tempnotification;

        public LSWFitApReportTaskBuilder() {
        }

        /**
         * Declares ValidatorException but performs no checks, so a null notification is accepted.
         */
        public LSWFitApReportTask build() throws ValidatorException {
            LSWFitApReportTask task = new LSWFitApReportTask();
            task.notification = this.tempnotification;
            return task;
        }

        public LswFitApReportNotifyBean getTempnotification() {
            return tempnotification;
        }

        public void setTempnotification(LswFitApReportNotifyBean tempnotification) {
            this.tempnotification = tempnotification;
        }
    }
}
