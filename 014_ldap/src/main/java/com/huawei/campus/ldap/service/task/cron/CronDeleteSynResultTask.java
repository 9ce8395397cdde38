/*
 * Registers, and later removes, a daily timed job with the cron service that calls an internal
 * REST path to delete sync results. start() runs this Runnable on a new named thread whose handler
 * logs uncaught errors. run() waits two seconds, deletes any job under the fixed id and puts a
 * fresh one. stop() deletes the job by that same id, so start and stop are tied together only
 * through the id constant.
 */
package com.huawei.campus.ldap.service.task.cron;

import com.huawei.bsp.cron.api.client.CronClient;
import com.huawei.bsp.cron.api.model.JobJson;
import com.huawei.bsp.cron.api.model.PeriodUnit;
import com.huawei.bsp.cron.api.model.TriggerType;
import com.huawei.bsp.remoteservice.exception.ServiceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* This class defines CronDeleteSynResultTask.
*/
public class CronDeleteSynResultTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(CronDeleteSynResultTask.class);

    // The job id of deleting SynResult job
    private static final String CRON_DELETE_SYN_RESULT_JOB_ID = "CampusAccountService_Cron_Delete_Syn_Result";

    // The time of deleting SynResult job trigger
    private static final String CRON_DELETE_SYN_RESULT_TIME = "17:00:00";

    // The url of deleting SynResult job REST API
    private static final String CRON_DELETE_SYN_RESULT_URL =
            "/controller/campus/v1/account/thirdauth/datasource/internal/ldap/"
            + "syn/result/delete";

    // The time of sleep for starting CronDeleteSynResultTask
    private static final int THREAD_SLEEP_MILLIS = 2000;

    private static final String START_TASK_THREADNAME = "CronDeleteSynResultThread";

    /**
     * start Cron DeleteSynResultTask
     */
    public static void start() {
        // Registration runs off the caller's thread, so start() returns at once even while the
        // cron service cannot be reached.
        Thread startTaskThread = new Thread(new CronDeleteSynResultTask(), START_TASK_THREADNAME);
        startTaskThread.setUncaughtExceptionHandler(new UncaughtExceptionHandlerImpl());
        startTaskThread.start();
    }

    private static class UncaughtExceptionHandlerImpl implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            LOGGER.error("threadName:{}, error message:{}", t.getName(), e.getMessage());
        }
    }

    /**
     * stop Cron DeleteSynResultTask
     */
    public static void stop() {
        stopCronService(CRON_DELETE_SYN_RESULT_JOB_ID);
    }

    /**
     * stopCronService
     *
     * @param jobId String
     */
    private static void stopCronService(String jobId) {
        CronClient client = new CronClient();
        try {
            client.jobDelete(jobId);
        } catch (ServiceException e) {
            LOGGER.error("stopCronService fail: {}", e);
        }
    }

    @Override
    public void run() {
        LOGGER.info("CronDeleteSynResultTask runs");
        // Only a successful registration breaks the loop. A ServiceException or an interrupted
        // sleep is logged and another two-second pause follows, so the thread may retry without
        // limit.
        while (true) {
            try {
                Thread.sleep(THREAD_SLEEP_MILLIS);
                startCronDeleteSynResultTask();
                break;
            } catch (ServiceException e) {
                LOGGER.info("startCronDeleteSynResultTask fail. {}", e);
            } catch (InterruptedException e) {
                LOGGER.info("InterruptedException. {}", e);
            }
        }
    }

    private void startCronDeleteSynResultTask() throws ServiceException {
        startCronServiceTask();
    }

    private void startCronServiceTask() throws ServiceException {
        LOGGER.info("startCronDeleteSynResultTask start.");
        JobJson jobJson = new JobJson();

        jobJson.setAction(CRON_DELETE_SYN_RESULT_URL);
        jobJson.setType(TriggerType.TIMED);
        jobJson.setPeriodUnit(PeriodUnit.DAY);
        jobJson.setTime(CRON_DELETE_SYN_RESULT_TIME);
        jobJson.setPeriod(0);
        jobJson.setDescription("CampusAccountService CronDeleteSynResultTask");
        // Deleting first makes the following put replace whatever job was left under this id, so
        // repeated starts leave a single job.
        stopCronService(CRON_DELETE_SYN_RESULT_JOB_ID);
        CronClient client = new CronClient();
        client.jobPut(CRON_DELETE_SYN_RESULT_JOB_ID, jobJson);
        LOGGER.info("startCronDeleteSynResultTask finish.");
    }
}
