/*
 * Collects time/flow statistics beans in one bounded queue and sends them to the remote
 * addOrUpdateTimeFlowSt service. StoreRunnable first runs 90 seconds after start, then 10 seconds
 * after each run ends. Each run drains the queue, splits it with SplitUtil into batches sized by
 * BATCH_SIZE, and keeps only the first bean per id in each batch. On a framework or service error,
 * the failed batch and all later ones go back on the queue for the next run.
 */
package com.huawei.campus.radius.accounting;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.accesscfg.internal.timeflowpolicy.client.api.TimeFlowStInternal;
import com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model.TimeFlowStBean;
import com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model.TimeFlowStListDto;
import com.huawei.campus.common.util.algorithm.SplitUtil;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定时将时间流量统计批量存储到数据库
 */
public final class TimeFlowToDBSchedule {
    private static final Logger log = LoggerFactory.getLogger(TimeFlowToDBSchedule.class);

    private static final int QUEUE_SIZE = 50000;

    private static final int BATCH_SIZE = 1000;

    private static final int DELAY_SECOND = 90;

    private static final int SECOND = 10;

    private static final TimeFlowToDBSchedule SERVICE = new TimeFlowToDBSchedule();

    /**
     * Created when the class loads and never replaced, so beans can be queued before start and
     * after stop.
     */
    private final BlockingQueue<TimeFlowStBean> timeFlowQueue = new ArrayBlockingQueue<>(QUEUE_SIZE);

    private volatile ScheduledExecutorService executor;

    private TimeFlowToDBSchedule() {
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static TimeFlowToDBSchedule getInstance() {
        return SERVICE;
    }

    /**
     * 启动定时器
     */
    public void start() {
        // If an executor already exists, start does nothing, so repeated calls do not add a second
        // schedule.
        if (null == executor) {
            log.info("TimeFlowToDBSchedule start");
            executor = ManagedExecutors.getInstance().getScheduledThreadPool("ac_campus",
                    "radiusauth-timeFlowToDB");

            if (null == executor) {
                log.error("Get ScheduledThreadPool timeFlowToDBSchedule failure.");
                return;
            }
            log.info("Get ScheduledThreadPool timeFlowToToDBSchedule successfully.");
            // With a fixed delay the next run starts 10 s after the previous one ends, so slow
            // remote calls never overlap.
            executor.scheduleWithFixedDelay(new StoreRunnable(), DELAY_SECOND, SECOND, TimeUnit.SECONDS);
        }
    }

    /**
     * 停止定时器
     */
    public void stop() {
        // The queue is kept, so beans still waiting are sent once start is called again.
        if (null != executor) {
            executor.shutdown();
            executor = null;
        }
    }

    public void addToTimeFlowQueue(TimeFlowStBean bean) {
        // The queue exists from construction, so entries can be queued before start; they wait
        // until the executor runs.
        // offer does not block. Once 50000 beans are waiting, new ones are dropped with only an
        // info log.
        if (!timeFlowQueue.offer(bean)) {
            log.info("[timeFlowQueue]Queue is full.");
        }
        log.debug("Add timeFlow to add queue.");
    }

    private void saveNow() {
        List<TimeFlowStBean> addList = new ArrayList<>();
        timeFlowQueue.drainTo(addList);
        if (!addList.isEmpty()) {
            log.debug("add timeFlow to db start, size = {}", addList.size());
            storeTimeFlowToDB(addList);
        }
    }

    private void storeTimeFlowToDB(List<TimeFlowStBean> list) {
        // The batch limit is 1000 beans.
        List<List<TimeFlowStBean>> lists = SplitUtil.getDividedList(list, BATCH_SIZE);
        // Counts the batches the service has accepted, so a failure can resend only what was not
        // sent.
        int sent = 0;
        try {
            TimeFlowStInternal service = InnerServiceFactory.getInstance()
                    .create(TimeFlowStInternal.class);
            for (List<TimeFlowStBean> batchList : lists) {
                List<TimeFlowStBean> filterList = generateBatchList(batchList);
                TimeFlowStListDto timeFlowStListDto = new TimeFlowStListDto();
                timeFlowStListDto.setTimeFlowStBeanList(filterList);
                service.addOrUpdateTimeFlowSt(timeFlowStListDto);
                sent++;
            }
        } catch (FrameworkException | ServiceException e) {
            log.error("restful   addOrUpdateTimeFlowSt has an error: ", e);
            // Example: with three batches and a failure on the second, sent is 1 and batches two
            // and three are requeued. The full batches go back, not the filtered ones. If creating
            // the service fails, sent is 0 and every batch is requeued.
            requeue(lists.subList(sent, lists.size()));
        }
    }

    /**
     * Requeued beans go behind any beans added since the drain, and those that no longer fit are
     * dropped with one log for the whole lot.
     */
    private void requeue(List<List<TimeFlowStBean>> unsent) {
        boolean dropped = false;
        for (List<TimeFlowStBean> batchList : unsent) {
            for (TimeFlowStBean bean : batchList) {
                dropped |= !timeFlowQueue.offer(bean);
            }
        }
        if (dropped) {
            log.info("[timeFlowQueue]Queue is full.");
        }
    }

    /**
     * Keeps the first bean for each id; for example, ids A, B, A become A, B. Duplicates split
     * across different batches are not filtered.
     */
    private List<TimeFlowStBean> generateBatchList(List<TimeFlowStBean> batchList) {
        ArrayList<TimeFlowStBean> newBatchList = new ArrayList<>();
        Set<String> set = new HashSet<>();
        for (TimeFlowStBean bean : batchList) {
            if (set.add(bean.getId())) {
                newBatchList.add(bean);
            }
        }
        return newBatchList;
    }

    /**
     * An inner class, so run can call the enclosing singleton's saveNow.
     */
    class StoreRunnable implements Runnable {
        @Override
        public void run() {
            try {
                saveNow();
            } catch (Throwable e) {
                // 捕获如NoClassDefFoundError等，防止周期线程挂掉
                log.error("Run timeFlowSchedule catch an exception.", e);
            }
        }
    }
}
