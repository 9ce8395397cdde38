/*
 * Buffers fit-AP reports in memory across four bounded queues, each drained by its own scheduled
 * FitApReportTask. add2Queue routes a report by its AC id's hash, so all reports of one AC reach
 * the same queue and are merged by the same task. start must run before add2Queue accepts
 * anything. Until then, and after stop, the queue map is empty and reports are dropped with a
 * warning.
 */
package com.huawei.common.acfit.dmq.report;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 原始数据写入内存
 *
 */
public final class ReportDistributor {

    private static final Logger LOGGER = LoggerFactory.getLogger(ReportDistributor.class);
    private static final ReportDistributor INSTANCE = new ReportDistributor();

    private static final int POOL_SIZE = 4;
    /**
     * Per-queue capacity. Once a queue holds this many beans, offer rejects new ones.
     */
    private static final int QUEUE_SIZE = 10000;
    private static final long PERIOD = 30000L;
    /**
     * Task i first runs after INITIAL_DELAY * i ms, that is 0, 100, 200 and 300 ms, and then every
     * PERIOD ms.
     */
    private static final long INITIAL_DELAY = 100L;

    private ScheduledExecutorService fitApExtService;
    private final Map<Integer, BlockingQueue<FitApReportBean>> fitApQueues = new HashMap<>();

    private ReportDistributor() {

    }

    /**
     * 获取单例
     *
     * @return 返回单例
     */
    public static ReportDistributor getInstance() {
        return INSTANCE;
    }

    /**
     * 添加到队列中
     *
     * @param bean ap上报信息
     */
    public void add2Queue(FitApReportBean bean) {
        // Java's % keeps the dividend's sign, so the remainder lies in -3..3 and abs maps it to
        // 0..3. For example, a hash of -7 gives -3, which routes to queue 3.
        Integer mod = Math.abs(bean.getAcId().hashCode() % POOL_SIZE);

        BlockingQueue<FitApReportBean> fitApQueue = fitApQueues.get(mod);
        if (null == fitApQueue) {
            LOGGER.warn("ac {} report aps {} dropped, queue {} is not available.",
                bean.getAcId(), bean.getFitApEsn2ModelMap().keySet(), mod);
            return;
        }
        // offer does not block. When the queue is full, the report is logged and lost.
        if (!fitApQueue.offer(bean)) {
            LOGGER.error("ac {} report aps {} add to auth queue failed. queue {}, size = {}!",
                bean.getAcId(), bean.getFitApEsn2ModelMap().keySet(), mod, fitApQueue.size());
        }

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("ac {} report aps {} add to auth queue success. queue {}, size = {}!",
                bean.getAcId(), bean.getFitApEsn2ModelMap().keySet(), mod, fitApQueue.size());
        }
    }

    /**
     * 启动任务
     */
    public void start() {
        // The platform's managed pool is preferred. Only when none is returned does the code build
        // its own four-thread daemon pool.
        fitApExtService = ManagedExecutors.getInstance().getScheduledThreadPool(
            "ac_campus", "fitApReportConsumerQueue");
        if (null == fitApExtService) {
            ThreadFactory fitApfactory = new ThreadFactoryBuilder().setNameFormat(
                "ac_campus#fitApReportConsumer-%di")
                .setDaemon(true).build();
            fitApExtService = Executors.newScheduledThreadPool(POOL_SIZE, fitApfactory);
        }
        for (int i = 0; i < POOL_SIZE; i++) {
            FitApReportTask fitApReportTask = new FitApReportTask(i);
            BlockingQueue<FitApReportBean> fitApQueue = new LinkedBlockingDeque<>(QUEUE_SIZE);
            fitApQueues.put(i, fitApQueue);
            // At fixed rate, a slow run delays the next one rather than overlapping it, so each
            // queue has only one consumer at a time.
            fitApExtService.scheduleAtFixedRate(fitApReportTask, INITIAL_DELAY * i, PERIOD, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 停止服务
     */
    public void stop() {
        // Clearing the map makes later add2Queue calls drop reports and makes polls return null,
        // which ends a task's loop. shutdown lets a current run finish but starts no new ones.
        for (BlockingQueue<FitApReportBean> queue : fitApQueues.values()) {
            queue.clear();
        }
        fitApQueues.clear();
        if (null != fitApExtService) {
            fitApExtService.shutdown();
            fitApExtService = null;
        }
    }

    /**
     * 轮询fitap上报队列
     *
     * @param identifier 第几个队列
     * @return FitApReportBean
     */
    public FitApReportBean pollFitApBeanFromQueue(Integer identifier) {
        BlockingQueue<FitApReportBean> fitApQueue = fitApQueues.get(identifier);
        // poll returns at once, giving null for an empty queue or an unknown index.
        // FitApReportTask treats null as the end of its run.
        return null == fitApQueue ? null : fitApQueue.poll();
    }
}
