/*
 * Keeps two process-wide caches and the background work that prunes them, and starts and stops the
 * RADIUS authentication components as one unit. RADIUS_USER_STATUSES maps RadiusAttribute keys to
 * per-user authentication state. CleanRadiusStatus sweeps that map every 10 seconds, turning
 * stalled authentications into failure log records and dropping finished or abandoned entries.
 * DEVICE_STATUS caches RadiusAuthCache entries by string key, and cleanLocalAuthCache drops
 * entries every 20 seconds once they are older than 200 seconds. start() must run before the
 * sweeps exist. stop() raises stopSignal so GarbageCleanThread leaves its loop, then cancels the
 * sweeps and stops the sub-components.
 */
package com.huawei.secospace.radius.server;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.radius.authentication.proxy.RadiusProxyAuthSessionMgr;
import com.huawei.campus.radius.authentication.schedule.CountOnlineUserSchedule;
import com.huawei.campus.radius.schedule.CertMgmtSchedule;
import com.huawei.campus.radius.schedule.PortalMacCleanIllegalData;
import com.huawei.campus.radius.schedule.PortalMacCleanQueue;
import com.huawei.campus.radius.securitycenter.EapTlsCipherSuiteTask;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusConst;
import com.huawei.secospace.radius.common.RadiusStat;
import com.huawei.secospace.radius.common.RadiusUserStatus;
import com.huawei.secospace.radius.schedule.RadiusLogStoreSchedule;
import com.huawei.secospace.radius.server.authcommon.EapSessionManager;
import com.huawei.secospace.radius.server.authcommon.EapTlsEngine;
import com.huawei.secospace.radius.server.authcommon.PapSessionManager;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RadiusServer {
    /**
     * Shared by the static accessors and the CleanRadiusStatus sweep; ConcurrentHashMap lets the
     * sweep remove entries through its iterator while other threads add entries.
     */
    private static final Map<RadiusAttribute, RadiusUserStatus> RADIUS_USER_STATUSES = new ConcurrentHashMap<>();

    /**
     * 存放Portal无感知认证本地缓存会话，value为在线用户的RadiusAuthCache对象
     */
    private static final Map<String, RadiusAuthCache> DEVICE_STATUS = new ConcurrentHashMap<String, RadiusAuthCache>();

    private static final Logger LOG = LoggerFactory.getLogger(RadiusServer.class);

    /**
     * Seconds before the first cleanLocalAuthCache run; PERIOD is the number of seconds between
     * its runs.
     */
    private static final int INITIAL_DELAY = 60;

    private static final int PERIOD = 20;

    /**
     * portal无感知认证缓存信息超时时间200s
     */
    private static final int EXPIRED_TIME = 200000;

    private static final int NUM_30 = 30;

    /**
     * 单节点认证在线用户数最大值
     */
    private static final int NUM_100000 = 100000;

    /**
     * 定时任务初始延迟时间
     */
    private static final int NUM_90 = 90;

    /**
     * 定时任务间隔时间
     */
    private static final int NUM_10 = 10;

    /**
     * Only written to the startup log; no pool in this class is sized from it.
     */
    private static final int RADIUS_AUTH_HANDLER_THREADNUM = 30;

    private static final long TEN_POWER_SIX = 1000000L;

    private static final long TEN_POWER_NINE = 1000000000L;

    /**
     * 120 seconds in nanoseconds, so it can be compared directly with differences of
     * System.nanoTime() values.
     */
    private static final long AUTHING_TIMEOUT = 120 * TEN_POWER_NINE;

    /**
     * 60 seconds in nanoseconds; finished authentications are kept this long before the sweep
     * drops them.
     */
    private static final long AUTHING_RETRANSMIT_TIMEOUT = 60 * TEN_POWER_NINE;

    /**
     * Fixed marker that recordFailLog puts before the current epoch millis when it extends a log's
     * process step.
     */
    private static final String PROCESS_STEP_WITHOUT_TIME = "&&199&##650&";

    RadiusStat stat;

    /**
     * Volatile because GarbageCleanThread reads it on its own thread while stop() writes it on the
     * caller's thread.
     */
    private volatile boolean stopSignal;

    private final AuthRadiusServer authServer = new AuthRadiusServer();

    private ScheduledExecutorService executor;

    /**
     * Handle for the CleanRadiusStatus schedule; stop() cancels it through this field.
     */
    private ScheduledFuture<?> statusSweep;

    /**
     * Only set when the managed pool is unavailable, so stop() shuts down this private executor
     * and cancels localCacheSweep in the other case.
     */
    private ScheduledExecutorService localCacheExecutor;

    private ScheduledFuture<?> localCacheSweep;

    private RadiusServer() {
        stat = RadiusStat.getInstance();
    }

    public static RadiusServer getInstance() {
        return SingleTonHoler.INSTANCE;
    }

    public static RadiusUserStatus getRadiusUserStatus(RadiusAttribute key) {
        return RADIUS_USER_STATUSES.get(key);
    }

    public static void setRadiusUserStatus(RadiusAttribute key, RadiusUserStatus status) {
        RADIUS_USER_STATUSES.put(key, status);
    }

    public static RadiusAuthCache getDeviceStatus(String key) {
        // ConcurrentHashMap.get throws NullPointerException on a null key, so a null key is logged
        // and answered with null instead.
        if (key == null) {
            LOG.warn("mac is null");
            return null;
        }
        return DEVICE_STATUS.get(key);
    }

    /**
     * 存放Portal无感知认证本地缓存会话
     *
     */
    public static void setDeviceStatus(String key, RadiusAuthCache value) {
        // ConcurrentHashMap rejects a null key or value with NullPointerException;
        // RadiusStatusServer screens out empty keys but not null values.
        DEVICE_STATUS.put(key, value);
    }

    public static void removeDeviceStatus(String key) {
        DEVICE_STATUS.remove(key);
    }

    /**
     * 检测是否超过限定最大值
     *
     */
    public static boolean isOnlineUserNumExceedMaxLimit() {
        // The limit is exclusive: a count of exactly 100000 returns false and 100001 returns true.
        if (CountOnlineUserSchedule.getCurrentNodeOnlineUserNum() > NUM_100000) {
            return true;
        }
        return false;
    }

    /**
     * Inner class so the sweep can call the outer cleanStatus; scheduled by start() with a fixed
     * delay.
     */
    private class CleanRadiusStatus implements Runnable {
        @Override
        public void run() {
            if (RADIUS_USER_STATUSES.isEmpty()) {
                return;
            }
            LOG.info("Radius user status size: {}", RADIUS_USER_STATUSES.size());
            Iterator<Map.Entry<RadiusAttribute, RadiusUserStatus>> it;
            // One nanoTime reading is taken per sweep, so every entry is aged against the same
            // instant.
            long current = System.nanoTime();
            it = RADIUS_USER_STATUSES.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<RadiusAttribute, RadiusUserStatus> entry = it.next();
                cleanStatus(current, it, entry);
            }
        }
    }

    /**
     * Picks at most one of three cases per entry, in this order. A stalled AUTHING entry with a
     * positive timeout is logged as failed, marked TIMEOUT and removed. A finished entry is
     * removed 60 seconds after its timestamp. Any other entry is removed 120 seconds after its
     * timestamp. Entries matching no case stay for the next sweep.
     */
    private void cleanStatus(long current, Iterator<Map.Entry<RadiusAttribute, RadiusUserStatus>> map,
        Map.Entry<?, RadiusUserStatus> entry) {
        RadiusUserStatus userStatus = entry.getValue();
        Object key = entry.getKey();
        // Elapsed nanoseconds are divided by 10^6 to give milliseconds before the comparison. For
        // example, 5,000,000,000 ns elapsed becomes 5000, which exceeds a timeout of 3000 and
        // counts as timed out. A timeout of 0 or less skips this branch, so the entry can only
        // leave through the 120-second case.
        if (userStatus.getStatus() == RadiusUserStatus.UserStatus.AUTHING && userStatus.getTimeout() > 0
            && (current - userStatus.getTimeStamp()) / TEN_POWER_SIX > userStatus.getTimeout()) {
            // The entry comes from RADIUS_USER_STATUSES, whose keys are RadiusAttribute, so the
            // cast holds; the EAP session, if any, supplies the step reached before the stall.
            AcmEapSession session = EapSessionManager.getInstance().get((RadiusAttribute) key);
            RadiusLoginOrLogoutLog radiusLoginOrLogoutLog = userStatus.getRadiusLog();
            if (null != radiusLoginOrLogoutLog) {
                if (session != null) {
                    radiusLoginOrLogoutLog.setProcessStep(session.getAuthProcessStep());
                }
                recordFailLog(radiusLoginOrLogoutLog, userStatus);
            }
            // The status is set before removal, so any code still holding this RadiusUserStatus
            // object sees TIMEOUT.
            userStatus.setStatus(RadiusUserStatus.UserStatus.TIMEOUT);
            map.remove();
            if (LOG.isDebugEnabled()) {
                // Returning here only skips the debug message; the entry has already been removed.
                if (null == key || null == radiusLoginOrLogoutLog) {
                    return;
                }
                LOG.debug("Radius authing timeout. State is {}, Radius log detail is {}", key, radiusLoginOrLogoutLog);
            }
        } else if (userStatus.isAuthFinished() && current - userStatus.getTimeStamp() > AUTHING_RETRANSMIT_TIMEOUT) {
            map.remove();
            if (LOG.isDebugEnabled()) {
                LOG.debug("Remove radius log for auth finish. State is " + key);
            }
        } else if (current - userStatus.getTimeStamp() > AUTHING_TIMEOUT) {
            map.remove();
            if (LOG.isDebugEnabled()) {
                LOG.debug("Remove radius log for exception. State is " + key);
            }
        }
    }

    /**
     * Fills in a timed-out authentication's log record from the user status and queues it on
     * RadiusLogStoreSchedule for storage.
     */
    private void recordFailLog(RadiusLoginOrLogoutLog radiusLoginOrLogoutLog, RadiusUserStatus userStatus) {
        radiusLoginOrLogoutLog.setAuthOrAccounting(0);
        radiusLoginOrLogoutLog.setAuthOrAccountingResult(1);
        int errorCode = userStatus.getRadiusAuthErrorCode();
        String appendProcessStep = PROCESS_STEP_WITHOUT_TIME + System.currentTimeMillis();
        // Codes found in RadiusConst.ERROR_CODE_LIST are recorded as 116; any other code is copied
        // unchanged.
        if (!RadiusConst.ERROR_CODE_LIST.contains(errorCode)) {
            radiusLoginOrLogoutLog.setErrorCode(errorCode);
        } else {
            radiusLoginOrLogoutLog.setErrorCode(116);
        }
        // The marker and timestamp are appended only when a process step already exists; an empty
        // step stays empty.
        if (!StringUtil.isStringEmpty(radiusLoginOrLogoutLog.getProcessStep())) {
            radiusLoginOrLogoutLog.setProcessStep(radiusLoginOrLogoutLog.getProcessStep() + appendProcessStep);
        }
        radiusLoginOrLogoutLog.setAuthenticationRuleName(userStatus.getAuthenticationRuleName());
        if (null != userStatus.getDataSource()) {
            radiusLoginOrLogoutLog.setDataSource(userStatus.getDataSource());
        }
        // -1 is treated as no protocol recorded, and the log's own value is then kept.
        if (-1 != userStatus.getAuthentiationProtocal()) {
            radiusLoginOrLogoutLog.setAuthentiationProtocal(userStatus.getAuthentiationProtocal());
        }
        LOG.info("log timeout radiuslog mac{}", CommonStrUtil.anonymousStr(radiusLoginOrLogoutLog.getTerminalMac()));
        RadiusLogStoreSchedule.add(radiusLoginOrLogoutLog);
    }

    /**
     * Each pool lookup that returns null ends start() at once, so every later task and component
     * stays unstarted. The managed executor is reused if a previous start() already obtained it.
     */
    public void start() {
        EapTlsEngine.init();
        stopSignal = false;
        LOG.info("RadiusAuthThread inital: {}", RADIUS_AUTH_HANDLER_THREADNUM);
        // 启动清理线程
        ExecutorService authExecutor = ManagedExecutors.getInstance()
            .getSingleThreadExecutor("ac_campus", "radiusAuth-garbageCleanThreadTask");
        if (null == authExecutor) {
            LOG.error("init detect process monitor thread pool fail.");
            return;
        }
        // Starts the endless session-cleaning loop; it ends only after stop() sets stopSignal.
        authExecutor.execute(new GarbageCleanThread());
        LOG.info("garbageCleanThreadTask clean");

        if (null == executor) {
            executor = ManagedExecutors.getInstance().getScheduledThreadPool("ac_campus",
                "radiusAuth-userstatTask");
            if (null == executor) {
                LOG.error("Get ScheduledThreadPool radiusAuth-userstatTask failure.");
                return;
            }
            LOG.info("Get ScheduledThreadPool radiusAuth-userstatTask successfully.");
        }

        // First sweep after 90 seconds, then 10 seconds after each sweep finishes, so sweeps never
        // overlap.
        statusSweep = executor.scheduleWithFixedDelay(new CleanRadiusStatus(),
            NUM_90, NUM_10, TimeUnit.SECONDS);
        LOG.info("CleanRadiusStatus clean");
        authServer.start();
        RadiusProxyAuthSessionMgr.getInstance().start();
        PortalMacCleanIllegalData.getInstance().start();
        PortalMacCleanQueue.getInstance().start();
        CertMgmtSchedule.getInstance().start();
        EapTlsCipherSuiteTask.getInstance().start();
        startCleanDeviceStatus();
    }

    /**
     * 启动超时会话清理任务
     *
     */
    private void startCleanDeviceStatus() {
        // Prefers the managed pool and falls back to a private single-thread scheduler; both run
        // cleanLocalAuthCache every 20 seconds after a 60-second wait.
        ScheduledExecutorService executorService = ManagedExecutors.getInstance()
            .getScheduledThreadPool("ac_campus", "localAuthCacheClean");
        if (executorService == null) {
            LOG.warn("can not get localAuthCacheClean threadPool. Create a new thread");
            localCacheExecutor = Executors.newSingleThreadScheduledExecutor();
            localCacheExecutor.scheduleAtFixedRate(this::cleanLocalAuthCache, INITIAL_DELAY, PERIOD, TimeUnit.SECONDS);
            return;
        }
        localCacheSweep = executorService.scheduleAtFixedRate(this::cleanLocalAuthCache, INITIAL_DELAY, PERIOD, TimeUnit.SECONDS);
        LOG.info("start localAuthCacheClean success.");
    }

    /**
     * Cancels with false, so a sweep already running finishes its pass. GarbageCleanThread notices
     * stopSignal only when it next checks the loop condition, up to about 5 seconds later.
     */
    public void stop() {
        stopSignal = true;
        if (statusSweep != null) {
            statusSweep.cancel(false);
            statusSweep = null;
        }
        if (localCacheExecutor != null) {
            localCacheExecutor.shutdown();
            localCacheExecutor = null;
        }
        if (localCacheSweep != null) {
            localCacheSweep.cancel(false);
            localCacheSweep = null;
        }
        authServer.stop();
        RadiusProxyAuthSessionMgr.getInstance().stop();
        PortalMacCleanIllegalData.getInstance().stop();
        PortalMacCleanQueue.getInstance().stop();
    }

    /**
     * 清理缓存
     *
     */
    private void cleanLocalAuthCache() {
        if (DEVICE_STATUS.isEmpty()) {
            return;
        }
        LOG.info("localAuthCache size = {}", DEVICE_STATUS.size());
        Iterator<Map.Entry<String, RadiusAuthCache>> it;
        it = DEVICE_STATUS.entrySet().iterator();
        // Ages are compared in milliseconds, so getLoginDt must be in epoch milliseconds. For
        // example, an entry stored 250,000 ms ago exceeds 200,000 and is removed, while one stored
        // 150,000 ms ago is kept.
        long time = System.currentTimeMillis();
        while (it.hasNext()) {
            Map.Entry<String, RadiusAuthCache> next = it.next();
            if (time - next.getValue().getLoginDt() > EXPIRED_TIME) {
                LOG.error("localAuthCache is expired {}", CommonStrUtil.anonymousStr(next.getKey()));
                it.remove();
            }
        }
    }

    /**
     * Holder idiom: the JVM builds INSTANCE on the first getInstance() call, once and with
     * thread-safe class initialisation.
     */
    private static class SingleTonHoler {
        private static final RadiusServer INSTANCE = new RadiusServer();
    }

    /**
     * Handed to an executor as a Runnable, so its run() executes on a pool thread.
     */
    private class GarbageCleanThread extends Thread {
        GarbageCleanThread() {
            super.setName("GarbageCleanThread");
        }

        @Override
        public void run() {
            // Each pass clears the three session maps, sleeps 5 seconds, then reports statistics
            // only when RadiusStat says they have changed.
            while (!stopSignal) {
                try {
                    LOG.debug("GarbageClean run");
                    EapSessionManager.cleanSessionMap();
                    EapTlsEngine.cleanSessionMap();
                    PapSessionManager.cleanSessionMap();
                    Thread.sleep(5000L);
                    if (stat.isModify()) {
                        stat.currentStatus();
                    }
                    if (stat.isSpecialPacketModify()) {
                        stat.currentExceptionPacketStatus();
                    }
                } catch (InterruptedException e) {
                    // The interrupt is logged and the loop continues; only stopSignal ends it.
                    LOG.error("", e);
                }
            }
            LOG.info("GarbageCleanThread stop. Thread name = {}", super.getName());
        }
    }
}
