/*
 * Schedules and cancels the daily license consumption statistics email in the cluster task
 * framework. createEmailLsnConsumeTaskTrigger goes through startTaskTrigger, which obtains the
 * cluster from ClusterUtil and configures a trigger with initTriggerBuilder. It then submits an
 * EmailLicenseConsumeStatisticsTask holding that trigger, the report config and the ResourceUtil
 * locale. The trigger is named after the report config ID, and cancelEmailLsnConsumeTaskTrigger
 * looks the task up by that name and CLUSTER_NAME. In both public methods, a missing cluster
 * surfaces as a CommunicateException.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.ReportConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.service.task.EmailLicenseConsumeStatisticsTask;
import com.huawei.controller.cluster.impl.TaskTrigger;
import com.huawei.controller.cluster.services.ICluster;
import com.huawei.controller.cluster.services.ITaskTrigger;
import com.huawei.controller.cluster.services.MisfireStrategy;
import com.huawei.controller.cluster.services.TaskTriggerBuilder;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * email license消耗统计接口实现
 */
public final class EmailLicenseConsumeReportUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseUtil.class);

    /**
     * Every trigger is given this cluster name, and the same name is used to look the task up on
     * cancel, so the two must agree.
     */
    private static final String CLUSTER_NAME = "branch-license-mgr-service";

    /**
     * A single shared instance is reached through getInstance. The public methods are instance
     * methods, while the helpers are static.
     */
    private static final EmailLicenseConsumeReportUtils INSTANCE = new EmailLicenseConsumeReportUtils();

    private EmailLicenseConsumeReportUtils() {

    }

    public static EmailLicenseConsumeReportUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false instead of throwing when no cluster is available. It also returns false when
     * building or submitting fails with DataAccessException or ValidatorException, leaving the
     * caller to decide how to report it.
     */
    private static boolean startTaskTrigger(ReportConfigEntity reportConfig,
                                            TimeZone timeZone) {
        try {
            LOGGER.info(
                    "[EmailLicenseConsumeReportUtils] submit to branch-license-consume-statistics-eamil-service");
            ICluster serviceCluster = ClusterUtil.createServiceCluster();
            if (null == serviceCluster) {
                LOGGER.error("[EmailLicenseConsumeReportUtils] CreateServiceCluster error, the cluster is null.");
                return false;
            }
            TaskTriggerBuilder<ITaskTrigger> emailLsnConsumeStatisticsTriggerBuilder
                    = TaskTriggerBuilder.newTaskTriggerBuilder();
            // The report's start time is passed as a decimal string of epoch milliseconds and
            // parsed back inside initTriggerBuilder.
            initTriggerBuilder(emailLsnConsumeStatisticsTriggerBuilder, reportConfig.getId(),
                    String.valueOf(reportConfig.getStartTime()), timeZone);

            TaskTrigger trigger = (TaskTrigger) emailLsnConsumeStatisticsTriggerBuilder
                    .build();

            EmailLicenseConsumeStatisticsTask emailLsnConsumeStatisticsTask
                    = new EmailLicenseConsumeStatisticsTask(trigger, reportConfig,
                    ResourceUtil.getLocale());

            serviceCluster.submitTask(emailLsnConsumeStatisticsTask, trigger);
            return true;
        } catch (DataAccessException | ValidatorException e) {
            LOGGER.error(
                    "[EmailLicenseConsumeReportUtils] submit to register center failed. exception:{}",
                    e);
            return false;
        }
    }

    /**
     * The trigger key pairs the name with a new random UUID each time, so cancel can only rely on
     * the name.
     */
    private static void initTriggerBuilder(TaskTriggerBuilder<ITaskTrigger> builder, String triggerName,
                                           String sendTime,
                                           TimeZone timeZone) {
        builder.setTriggerIdentifyKey(triggerName, UUID.randomUUID());
        builder.setClusterName(CLUSTER_NAME);
        // 无限重复，每天执行一次
        builder.setTriggerRepeatCount(-1L);
        // A repeat count of -1 with an interval of 86,400,000 ms (24 × 60 × 60 × 1000) means one
        // run per day with no end. Missed firings follow the RESCHEDULE_NEXT_WITH_REMAINING_COUNT
        // strategy.
        builder.setTriggerRepeatInterval(86400000L);
        builder.setMisfireStrategy(
                MisfireStrategy.MISFIRE_STRATEGY_RESCHEDULE_NEXT_WITH_REMAINING_COUNT);


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone == null ? TimeZone.getDefault() : timeZone);
        // The time zone falls back to the JVM default when it is null. The start instant comes
        // only from sendTime, so a value that is not a number throws NumberFormatException here.
        calendar.setTimeInMillis(Long.parseLong(sendTime));
        LOGGER.info("[EmailLicenseConsumeReportUtils] time:{}", calendar.getTime());
        builder.setTriggerStartTime(calendar.getTime());
    }


    public void createEmailLsnConsumeTaskTrigger(ReportConfigEntity reportConfig,
                                                 TimeZone timeZone) throws CommunicateException {
        LOGGER.info(
                "[EmailLicenseConsumeReportUtils] start to create license consume statistics email task");
        boolean start = startTaskTrigger(reportConfig, timeZone);
        if (!start) {
            LOGGER.error(
                    "[EmailLicenseConsumeReportUtils] Faild to start trigger, reason is that cluster fail to obtain!");
            // A false result from startTaskTrigger is turned into a CommunicateException with a
            // fixed message key.
            throw new CommunicateException(
                    "publicinfocode.para.is.null.validator.0x00c8000d");
        }

    }

    /**
     * 取消发送邮件任务
     *
     * @param triggerName 任务触发器名称
     * @throws DataAccessException  DataAccessException
     * @throws CommunicateException CommunicateException
     * @throws ValidatorException   ValidatorException
     */
    public void cancelEmailLsnConsumeTaskTrigger(String triggerName) throws DataAccessException, CommunicateException,
            ValidatorException {

        LOGGER.info(
                "[LicenseConsumeStatisticsExportUtils] start to cancel license consume statistics email task");
        ICluster serviceCluster = ClusterUtil.createServiceCluster();
        if(null == serviceCluster){
            LOGGER.error(
                    "[EmailLicenseConsumeReportUtils] Faild to cancel trigger, reason is that cluster fail to obtain!!");
            throw new CommunicateException(
                    "publicinfocode.para.is.null.validator.0x00c8000d");
        }
        // Nothing happens when no task is registered under this name and cluster. Otherwise the
        // task is cancelled by the UUID parsed from its ID string.
        ITaskTrigger taskTrigger
                = serviceCluster.
                getTask(triggerName, CLUSTER_NAME);
        if (null != taskTrigger) {
            serviceCluster.cancelTask(UUID.fromString(taskTrigger.getId()));
            LOGGER.info(
                    "[LicenseConsumeStatisticsExportUtils] success to cancel license consume statistics email task");
        }
    }
}
