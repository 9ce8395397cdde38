package com.huawei.bsp.cron.api.client;

import com.huawei.bsp.cron.api.model.JobJson;
import com.huawei.bsp.cron.api.model.PeriodUnit;
import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the cron service: keeps each job and POSTs to its URL on this program's REST server
 * (RestfulProxy's base, restful.base.url) at its time, every period
 */
public class CronClient {
    private static final Logger LOGGER = LoggerFactory.getLogger(CronClient.class);

    private static final Map<String, ScheduledFuture<?>> JOBS = new ConcurrentHashMap<>();

    private static final Map<String, JobJson> JOB_DEFS = new ConcurrentHashMap<>();

    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "cron-client");
        thread.setDaemon(true);
        return thread;
    });

    public void jobPut(String jobId, JobJson job) throws ServiceException {
        if (jobId == null || job == null || job.getAction() == null) {
            throw new ServiceException("cron job without id or action");
        }
        jobDelete(jobId);
        LocalTime at = job.getTime() == null ? LocalTime.now() : LocalTime.parse(job.getTime());
        LocalDateTime next = LocalDateTime.now().with(at);
        if (!next.isAfter(LocalDateTime.now())) {
            next = next.plusDays(1);
        }
        long delay = Duration.between(LocalDateTime.now(), next).toMillis();
        long units = job.getPeriod() == null || job.getPeriod() <= 0 ? 1 : job.getPeriod();
        PeriodUnit unit = job.getPeriodUnit() == null ? PeriodUnit.DAY : job.getPeriodUnit();
        long period = unit == PeriodUnit.MINUTE ? TimeUnit.MINUTES.toMillis(units)
            : unit == PeriodUnit.HOUR ? TimeUnit.HOURS.toMillis(units) : TimeUnit.DAYS.toMillis(units);
        JOB_DEFS.put(jobId, job);
        JOBS.put(jobId, SCHEDULER.scheduleAtFixedRate(() -> run(jobId), delay, period, TimeUnit.MILLISECONDS));
    }

    public void jobDelete(String jobId) throws ServiceException {
        ScheduledFuture<?> old = JOBS.remove(jobId);
        JOB_DEFS.remove(jobId);
        if (old != null) {
            old.cancel(false);
        }
    }

    /**
     * Calls a job's URL now, as its next firing would.
     *
     * @param jobId job id
     * @return HTTP status, -1 when no such job or the call failed
     */
    public static int run(String jobId) {
        JobJson job = JOB_DEFS.get(jobId);
        if (job == null) {
            return -1;
        }
        try {
            URL url = new URL(com.huawei.bsp.biz.rest.RestfulProxy.baseUrl() + job.getAction());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.getOutputStream().write("{}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            int status = conn.getResponseCode();
            conn.disconnect();
            return status;
        } catch (IOException e) {
            LOGGER.error("cron job {} call failed: {}", jobId, e.getMessage());
            return -1;
        }
    }
}
