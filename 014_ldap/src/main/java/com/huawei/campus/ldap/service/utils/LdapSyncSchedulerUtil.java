/*
 * Manages the daily LDAP sync triggers on a shared task cluster. startSyncTask stores the cluster
 * factory and blocks until a cluster can be created; createServiceCluster builds that cluster at
 * most once and caches it in a static field that all later calls reuse. createSynSchedulerTask
 * first cancels the server's existing trigger, then computes the next run at the configured hour
 * and minute and submits an LdapSyncScheduleTask that repeats daily. Both creation and
 * cancellation address the trigger by the same name, a fixed prefix plus the LDAP server id,
 * within one cluster name.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.ldap.dao.entity.LdapSynchronizeSchedulerEntity;
import com.huawei.campus.ldap.service.synchronizer.LdapSyncScheduleTask;
import com.huawei.controller.cluster.impl.TaskTrigger;
import com.huawei.controller.cluster.routing.SmallestMailboxRoutingStratey;
import com.huawei.controller.cluster.services.Configuration;
import com.huawei.controller.cluster.services.ConfigurationBuilder;
import com.huawei.controller.cluster.services.ICluster;
import com.huawei.controller.cluster.services.IClusterFactory;
import com.huawei.controller.cluster.services.ITaskTrigger;
import com.huawei.controller.cluster.services.MisfireStrategy;
import com.huawei.controller.cluster.services.TaskTriggerBuilder;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ldap同步任务工具类
 *
 */
public final class LdapSyncSchedulerUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(LdapSyncSchedulerUtil.class);

    /**
     * ICluster集群实体
     */
    private static ICluster cluster;

    /**
     * Set by startSyncTask. Until then createServiceCluster returns null, so every scheduling or
     * cancel call returns false.
     */
    private static IClusterFactory clusterFactory;

    private LdapSyncSchedulerUtil() {
    }

    /**
     * 启动ldap同步任务调度管理
     *
     * @param factory 集群工厂
     */
    public static void startSyncTask(IClusterFactory factory) {
        // The factory is stored before the first attempt because createServiceCluster reads it
        // from this field.
        clusterFactory = factory;
        boolean isStart = startTaskTrigger();
        // The caller is blocked until a cluster exists, with a retry every 10 seconds. An
        // interrupt is logged, the flag is restored and the loop ends.
        while (!isStart) {
            try {
                Thread.sleep(10000);
                isStart = startTaskTrigger();
            } catch (InterruptedException e) {
                LOGGER.error("startSyncTask failed.");
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Only creates or fetches the cluster and reports whether one exists; no trigger is started
     * here.
     */
    private static boolean startTaskTrigger() {
        LOGGER.info("startSyncTask begin.");
        ICluster serviceCluster = createServiceCluster();
        if (null == serviceCluster) {
            LOGGER.error("startSyncTask error, the cluster is null.");
            return false;
        }
        return true;
    }

    private static ICluster createServiceCluster() {
        // Once a cluster is cached, the factory is not consulted again.
        if (null != cluster) {
            return cluster;
        } else if (clusterFactory == null) {
            LOGGER.error("get cluster factory failed.");
            return null;
        }

        // Starts from the factory's default configuration, then sets smallest-mailbox routing and
        // auto scale-out.
        Configuration configuration = ConfigurationBuilder.loadConfig(clusterFactory.getDefaultClusterConfiguration())
                .setRoutingStrategy(SmallestMailboxRoutingStratey.class).setAutoScaleOut(true).build();

        // This cluster name must match the one used when building triggers and looking them up. If
        // createCluster returns null, nothing is cached and the next call tries again.
        cluster = clusterFactory.createCluster("com.huawei.campus.accountservice", configuration);

        return cluster;
    }

    /**
     * 获得ICluster
     *
     * @return ICluster 集群实体
     */
    public static ICluster getICluster() {
        return createServiceCluster();
    }

    /**
     * 根据Ldap同步任务计划表，创建ldap的同步任务调度
     *
     * @param ldapSyncSchedule 定时任务
     * @param userId 用户ID
     * @return boolean 操作结果
     */
    public static boolean createSynSchedulerTask(LdapSynchronizeSchedulerEntity ldapSyncSchedule, String userId) {
        try {
            LOGGER.info("creat LdapSyncScheduler begin.");

            ICluster serviceCluster = getICluster();
            if (null == serviceCluster) {
                LOGGER.error("creat LdapSyncScheduler error with null cluster.");
                return false;
            }

            long triggerStartTime;
            // The name is deterministic per server, so cancelLdapSyncScheduler can rebuild it to
            // find this trigger.
            String triggerName = "ac_campus_ldap_sync__" + ldapSyncSchedule.getLdapServerId();

            // Any earlier trigger for this server is removed first, so rescheduling does not add a
            // second daily run. If cancelling fails, no new trigger is created.
            if (!cancelLdapSyncScheduler(ldapSyncSchedule.getLdapServerId())) { // 取消已有的调度任务
                LOGGER.error("creat LdapSyncScheduler failed, the existing trigger was not cancelled.");
                return false;
            }

            // 构造调度任务
            TaskTriggerBuilder<ITaskTrigger> triggerBuilder = TaskTriggerBuilder.newTaskTriggerBuilder();

            // The trigger first fires at the next occurrence of the configured hour and minute.
            triggerStartTime = getTriggerStartTime(ldapSyncSchedule);
            initTriggerBuilder(triggerBuilder, triggerName, triggerStartTime);
            TaskTrigger trigger = (TaskTrigger) triggerBuilder.build();
            LdapSyncScheduleTask ldapSyncTask = new LdapSyncScheduleTask(trigger, ldapSyncSchedule, userId);
            // The submitted task carries the schedule entity and the userId, and runs under the
            // trigger just built.
            serviceCluster.submitTask(ldapSyncTask, trigger);
            LOGGER.info("creat LdapSyncScheduler end.");
            return true;
        } catch (DataAccessException | ValidatorException e) {
            // 调度任务创建异常
            LOGGER.error("creat LdapSyncScheduler failed with exception:{}", e.getMessage());
            // If an exception occurs after the cancel step, the old trigger stays cancelled and no
            // new one exists.
            return false;
        }
    }

    private static long getTriggerStartTime(LdapSynchronizeSchedulerEntity ldapSyncSchedule) {
        Calendar calendar = Calendar.getInstance();
        // Seconds are zeroed so that the run starts on the minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                ldapSyncSchedule.getHour(), ldapSyncSchedule.getMinute());
        // A time equal to or earlier than now moves to tomorrow. At 14:30, a 02:00 schedule starts
        // tomorrow at 02:00, while an 18:00 schedule starts today at 18:00.
        if (System.currentTimeMillis() >= calendar.getTimeInMillis()) {
            calendar.add(Calendar.DATE, 1);
        }
        return calendar.getTimeInMillis();
    }

    private static void initTriggerBuilder(TaskTriggerBuilder<ITaskTrigger> builder, String triggerName,
            long triggerStartTime) {
        // Each build gets a fresh UUID next to the stable name; cancellation finds the trigger by
        // name and then cancels it by this id.
        builder.setTriggerIdentifyKey(triggerName, UUID.randomUUID());
        builder.setClusterName("com.huawei.campus.accountservice");
        builder.setTriggerRepeatCount(-1L);
        builder.setTriggerRepeatInterval(86400000L); // 间隔一天 按毫秒
        builder.setMisfireStrategy(MisfireStrategy.MISFIRE_STRATEGY_RESCHEDULE_NEXT_WITH_REMAINING_COUNT);
        Calendar calendar = Calendar.getInstance();
        // The epoch millis are turned into a Date for both the log line and the builder.
        calendar.setTimeInMillis(triggerStartTime);
        Date startDate = calendar.getTime();
        LOGGER.info("triggerStartTime is:{}", startDate);
        builder.setTriggerStartTime(startDate);
    }

    /**
     * 根据ldap的唯一id取消同步任务调度
     *
     * @param ldapId ldap的唯一id
     * @return boolean 操作结果 ,true:成功, false:失败
     */
    public static boolean cancelLdapSyncScheduler(String ldapId) {
        LOGGER.info("begin cancel trigger task ldapid:{}", ldapId);

        ICluster serviceCluster = getICluster();
        if (null == serviceCluster) {
            LOGGER.error("creat LdapSyncScheduler error with null cluster.");
            return false;
        }

        // Rebuilds the same name that createSynSchedulerTask used for this server.
        String triggerName = "ac_campus_ldap_sync__" + ldapId;

        ITaskTrigger existTaskTrigger = null;

        try {
            // 从调度中获取对象 ，如果存在取消任务调度
            existTaskTrigger = serviceCluster.getTask(triggerName, "com.huawei.campus.accountservice");
            // When no trigger exists for this server, the method still returns true, so create can
            // proceed.
            if (null != existTaskTrigger) {
                LOGGER.info("LdapSyncScheduler is existing with triggerName {}.", triggerName);
                // The trigger id is stored as a string and must parse as a UUID for cancelTask.
                boolean isSucc = serviceCluster.cancelTask(UUID.fromString(existTaskTrigger.getId()));
                if (!isSucc) {
                    LOGGER.error("cancel existing LdapSyncScheduler failed with triggerName {}.", triggerName);
                    return false;
                }
            }
        } catch (DataAccessException | ValidatorException e) {
            LOGGER.error("cancel LdapSyncScheduler failed with exception:{}", e.getMessage());
            return false;
        }

        LOGGER.info("end cancel trigger task.");
        return true;
    }

    /**
     * 批量根据ldap的唯一id取消同步任务调度
     *
     * @param toDeleteList ldapId 列表
     */
    public static void cancelLdapSyncScheduler(List<String> toDeleteList) {
        // Each id is cancelled on its own. Return values are ignored, so one failure does not stop
        // the rest.
        for (String id : toDeleteList) {
            cancelLdapSyncScheduler(id);
        }
    }
}
