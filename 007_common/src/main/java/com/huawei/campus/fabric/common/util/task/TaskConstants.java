package com.huawei.campus.fabric.common.util.task;

/**
 * Namespace and pool names passed to ManagedExecutors. RhmMsgConsumer uses the "fabricService" and
 * "commonTask" values as literals.
 */
public interface TaskConstants {
    /*
     * name space for thread manager
     */
    String NAME_SAPCE = "fabricService";

    /*
     * name for thread manager of schedule
     */
    String NAME_SCHEDULE = "commonScheduled";

    /*
     * name for thread manager of dmq
     */
    String NAME_DMQ = "commonDmq";

    /*
     * name for thread manager of task
     */
    String NAME_TASK = "commonTask";
}
