/*
 * Starts and stops the RADIUS authentication module within the container lifecycle. On
 * construction it schedules a periodic token cache refresh and registers reports unless in IAE
 * mode. It then hands the rest of startup to a background task. That task waits until the services
 * listed in SERVICE_MONITOR are reported started, then starts the online-user count, endpoint
 * license and LDAP account sync schedules, pauses one second and starts the RADIUS server. On
 * destruction the same schedules and the server are stopped and the refresh executor is shut down.
 */
package com.huawei.campus.radius.authentication.service.provider;

import com.huawei.campus.compoent.aaa.min.util.DeployModeUtil;
import com.huawei.campus.radius.authentication.schedule.CountOnlineUserSchedule;
import com.huawei.campus.radius.authentication.schedule.EndpointLicenseSchedule;
import com.huawei.campus.radius.authentication.schedule.LdapAccountToDBSchedule;
import com.huawei.campuscontroller.starter.schedule.ServerStartMonitor;
import com.huawei.dps.sdk.register.staticdata.cube.ReportRegister;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.token.schedule.TokenServerScheduleWithCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * radius认证服务的启动类
 *
 */
public final class RadiusAuthProvider {
    private static final Logger log = LoggerFactory.getLogger(RadiusAuthProvider.class);

    /**
     * Maps each dependent service name to the endpoint paths handed to ServerStartMonitor; the
     * RADIUS port is opened only after these services are reported started.
     */
    private static final Map<String, String[]> SERVICE_MONITOR;

    private static final int ONE_SECOND_MILLIS = 1000;

    /**
     * Volatile so that the executor set in start() is seen by stop() on whatever thread calls it;
     * it stays null until start() runs, which stop() checks before shutting it down.
     */
    private volatile ScheduledExecutorService refreshLocalCache;

    static {
        SERVICE_MONITOR = new ConcurrentHashMap<>();
        SERVICE_MONITOR.put("CampusBaseService", new String[]{
            "/controller/campus/v3/device/internal/devicegroup"});
        SERVICE_MONITOR.put("CampusAccountService", new String[]{
            "/controller/campus/v3/account/internal/userinfo/count/tenantid"});
        SERVICE_MONITOR.put("CampusAccesscfgService", new String[]{
            "/controller/campus/v3/authorrule"});
    }


    /**
     * radius 周期任务停止
     */
    @PreDestroy
    public void stop() {
        CountOnlineUserSchedule.getInstance().stop();
        EndpointLicenseSchedule.getInstance().stop();
        LdapAccountToDBSchedule.getInstance().stop();
        RadiusServer.getInstance().stop();
        if (refreshLocalCache != null) {
            // shutdownNow attempts to interrupt a refresh that is running and discards any that
            // are pending.
            refreshLocalCache.shutdownNow();
        }
    }

    /**
     * 启动 radius 模块
     */
    @PostConstruct
    public void start() {
        log.info("RadiusAuthProvider start.");

        // 定时刷新本地的缓存
        refreshLocalCache = Executors.newSingleThreadScheduledExecutor();
        // The first refresh runs 60 seconds after start and then every 60 seconds on the single
        // executor thread, so two refreshes never run at the same time.
        refreshLocalCache.scheduleAtFixedRate(TokenServerScheduleWithCache.getInstance(), 60, 60,
                TimeUnit.SECONDS);

        if (!DeployModeUtil.isIaeMode()) {
            ReportRegister reportRegister = new ReportRegister();
            reportRegister.register();
        }

        // Runs on its own thread so that start() returns at once while the task waits on the
        // dependent services.
        new Thread(new RadiusPortStarterTask()).start();

        log.info("RadiusAuthProvider end.");
    }

    /**
     * 监听radius依赖的服务启动完成后，再启动radius端口
     *
     */
    private static class RadiusPortStarterTask implements Runnable {
        @Override
        public void run() {
            log.info("RadiusPortStarterTask start!");

            // 依赖的服务
            ServerStartMonitor.getInstance().register(SERVICE_MONITOR).targetServicesStart();

            CountOnlineUserSchedule.getInstance().start();

            EndpointLicenseSchedule.getInstance().start();

            LdapAccountToDBSchedule.getInstance().start();

            // 等待1秒后再启动radius服务
            delayOneSecond();
            RadiusServer.getInstance().start();

            log.info("RadiusPortStarterTask start succeed!");
        }

        private void delayOneSecond() {
            try {
                Thread.sleep(ONE_SECOND_MILLIS);
            } catch (InterruptedException e) {
                // An interrupted sleep is only logged; the task then goes on to start the RADIUS
                // server anyway.
                log.warn("Thread 1 second wait license sync triggered.", e);
            }
        }
    }
}
