/*
 * Receives RADIUS authentication requests on a scheduled background loop and hands each one to a
 * worker pool. The constructor obtains four named pools as two pairs: one pair for MAC bypass
 * requests, one for all others. In each pair, one pool runs the authentication task and the other
 * runs a monitor task given that task's Future. start() clears the stop flag and schedules the
 * receive loop if none is running. The loop takes requests, drops stale ones and dispatches the
 * rest until stop() sets the flag.
 */
package com.huawei.secospace.radius.server;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.radius.netty.distributor.RequestDistributor;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.radius.common.RadiusStat;
import com.huawei.secospace.radius.server.task.RadiusAuthMonitorTask;
import com.huawei.secospace.radius.server.task.RadiusAuthTask;
import com.huawei.secospace.radius.util.RadiusRequestUtil;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthRadiusServer {
    private static final Logger LOG = LoggerFactory.getLogger(AuthRadiusServer.class);

    /**
     * Converts the seconds given to sleep into milliseconds.
     */
    private static final long NUM_1000L = 1000L;
    private static final int DELAY_START = 0;
    private static final int EAP_MAX_QPS = 360;
    private static final int PAP_MAX_QPS = 1200;
    /**
     * Maximum age in milliseconds, measured from the request's receive time, that a request may
     * have when the loop takes it.
     */
    private static final long GET_ACCESS_LIMIT_TIMEOUT = 3000L;
    private static final String SERVICE_NS = "ac_campus";

    /**
     * Volatile because stop() writes it from a different thread than the receive loop that reads
     * it.
     */
    private volatile boolean authRadiusServerStop;


    private BlockingDeque<RadiusRequest> accessLimitEapDeque;//控制EAP流量
    private BlockingDeque<RadiusRequest> accessLimitPapDeque;//控制PAP流量

    private RadiusStat stat;
    private ScheduledExecutorService startExecutor;
    private ScheduledFuture<?> receiveFuture;
    private final ThreadPoolExecutor executor;
    private final ThreadPoolExecutor executorAuthMonitor;
    private final ThreadPoolExecutor macExecutor;
    private final ThreadPoolExecutor macExecutorMonitor;

    public AuthRadiusServer() {
        executor = (ThreadPoolExecutor) ManagedExecutors.getInstance().getThreadPool(SERVICE_NS,
            "radius_auth_cache_handler");
        // Creating the core threads at construction lets the first requests run without waiting
        // for thread start-up. The same is done for each pool below.
        executor.prestartAllCoreThreads();
        executorAuthMonitor = (ThreadPoolExecutor) ManagedExecutors.getInstance().getThreadPool(SERVICE_NS,
            "radius_auth_monitor");
        executorAuthMonitor.prestartAllCoreThreads();
        macExecutor = (ThreadPoolExecutor) ManagedExecutors.getInstance().getThreadPool(SERVICE_NS,
            "radius_mac_auth_handler");
        macExecutor.prestartAllCoreThreads();
        macExecutorMonitor = (ThreadPoolExecutor) ManagedExecutors.getInstance().getThreadPool(SERVICE_NS,
            "radius_mac_auth_monitor");
        macExecutorMonitor.prestartAllCoreThreads();
    }

    public void start() {
        // Deques are only created when absent, so a restart keeps the existing ones and their
        // capacities (360 EAP, 1200 PAP).
        initQuene();
        //注册模块性能计数器
        stat = RadiusStat.getInstance();
        //启动接收线程
        this.authRadiusServerStop = false;
        // Must come after stat is set and the flag is cleared, because the loop it schedules reads
        // both.
        this.executorInit();
    }


    private void initQuene() {
        if (null == accessLimitEapDeque) {
            accessLimitEapDeque = new LinkedBlockingDeque<>(EAP_MAX_QPS);
        }

        if (null == accessLimitPapDeque) {
            accessLimitPapDeque = new LinkedBlockingDeque<>(PAP_MAX_QPS);
        }
    }


    /**
     * start the auth receive thread.
     */
    private void executorInit() {
        // The loop is scheduled whenever no earlier loop is still running, so a start() after
        // stop() schedules a new loop. If no pool is obtained, no requests are
        // received.
        if (null == startExecutor) {
            startExecutor = ManagedExecutors.getInstance().getScheduledThreadPool(SERVICE_NS, "radiusAuth-RadiusAuthReceiveThread");
            if (null == startExecutor) {
                LOG.error("Get radiusAuth-RadiusAuthReceiveThread failure.");
                return;
            } else {
                LOG.info("Get radiusAuth-RadiusAuthReceiveThread successfully.");
            }
        }
        // A loop that has exited, through stop or an interrupt, leaves its Future done, so this
        // check allows a fresh loop. It also prevents a second concurrent loop while one is still
        // running.
        if (null == receiveFuture || receiveFuture.isDone()) {
            receiveFuture = startExecutor.schedule(new AuthReceiveThread(), DELAY_START, TimeUnit.SECONDS);
            LOG.info("start RadiusAuthReceiveThread successfully");
        }
    }

    /**
     * The radius packet will be processed here.
     *
     * @param request radius request
     */
    private void acceptPacket(RadiusRequest request) {
        //接收报文计数
        stat.recvOneRadiusPacket();

        //RadiusRequest放入队列，开始处理
        request.appendAuthProcessStep(501);
        LOG.debug("auth.recvMainLoop: input queue success");
        //放入处理队列，并设置处理时间
        if(RadiusRequestUtil.isMacBypassProtocol(request)){
            // MAC bypass requests get their own handler and monitor pools, so their load does not
            // take threads from the other protocols.
            macExecutorMonitor.execute(
                    new RadiusAuthMonitorTask(macExecutor.submit(new RadiusAuthTask(request)), request));
        }else {
            executorAuthMonitor.execute(
                    new RadiusAuthMonitorTask(executor.submit(new RadiusAuthTask(request)), request));
        }
    }

    /**
     * @param waitFor seconds to sleep
     */
    private void sleep(int waitFor) {
        try {
            // Multiplying by a long avoids int overflow for large second counts.
            Thread.sleep(waitFor * NUM_1000L);
        } catch (InterruptedException e) {
            LOG.error("", e);
        }
    }

    /**
     * stop this authRadiusServer
     */
    public void stop() {
        this.authRadiusServerStop = true;
    }

    /**
     * AuthReceiveThread
     */
    private class AuthReceiveThread implements Runnable {
        @Override
        public void run() {
            // The flag is checked only between requests, so after stop() the loop ends once the
            // current take and dispatch finish.
            while (!authRadiusServerStop) {
                try {
                    RadiusRequest request = RequestDistributor.takeAuthRequest();
                    // For example, a request received at 10,000 ms and taken at 13,500 ms is 3,500
                    // ms old, over the 3,000 ms limit. It is dropped and counted as a verify
                    // failure.
                    if (System.currentTimeMillis() - request.getRecvRequestTime() > GET_ACCESS_LIMIT_TIMEOUT) {
                        LOG.error("request is over time.");
                        RadiusStat.getInstance().dropPacketByVerifyFail();
                        continue;
                    }
                    request.setReceivedRadiusPacketType(1);
                    acceptPacket(request);
                } catch (InterruptedException error) {
                    LOG.error("InterruptedException recv auth package error.", error);
                    // Restores the interrupt status and ends the loop. The Future then reports
                    // done, so a later start() schedules a new loop.
                    Thread.currentThread().interrupt();
                    return;
                } catch (Exception error) {
                    // Any other failure drops only this request and the loop keeps running.
                    LOG.error("Exception recv auth package error. ", error);
                }
            }
        }

    }
}
