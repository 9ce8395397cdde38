/*
 * Blocks a startup thread until every registered dependent service answers over REST. Callers fill
 * one static map of service name to URL list through the chainable register methods, then call
 * targetServicesStart, which polls every 30 seconds. Each poll first takes a distributed write
 * lock whose key includes this controller's address, and only while holding it checks the
 * services' URLs in turn. The first URL that does not answer ends that poll as not started.
 */
package com.huawei.campuscontroller.starter.schedule;

import com.huawei.campus.cache.lock.DistributionLockMgr;
import com.huawei.campus.cache.lock.IDistributionLock;
import com.huawei.campus.core.util.ControllerAddressUtil;
import com.huawei.campuscontroller.starter.restful.GetRestfulResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.util.Arrays;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
  监听所需要的服务是否启动成功；
 */
public final class ServerStartMonitor {

    private static final Logger log = LoggerFactory.getLogger(ServerStartMonitor.class);

    /**
     * Single eagerly created instance; both register methods return it so that registrations can
     * be chained.
     */
    private static final ServerStartMonitor INSTANCE = new ServerStartMonitor();

    /**
     * Pause between polls, 30 * 1000 = 30,000 ms.
     */
    private static final long TIME_SLEEP = 30 * 1000L;

    /** 默认获取锁的最大等待时间 5秒钟 */
    private static final int LOCK_TIME = 5;

    /** 过期时间设为10s，使得即使出错，也能自动解锁 */
    private static final int LOCK_EXPIRE_TIME = 10;


    /* 用于保存所需要等待的服务; key:service name ,value: service urls */
    private static Map<String, String[]> monitorServiceMap = new ConcurrentHashMap<>();

    private ServerStartMonitor() {
    }

    public static ServerStartMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * A null or empty URL list is only logged and not stored, so that service is never waited for;
     * registering a name again replaces its earlier URLs.
     */
    public ServerStartMonitor register(String serviceName, String... urls) {
        if (Arrays.isNullOrEmpty(urls)) {
            log.warn("Empty Service url!");
            return INSTANCE;
        }
        monitorServiceMap.put(serviceName, urls);
        return INSTANCE;
    }

    public ServerStartMonitor register(Map<String, String[]> serviceUrlMap) {
        // Merges into the same map without the empty check above; a service with an empty array
        // counts as started because result loops over nothing.
        monitorServiceMap.putAll(serviceUrlMap);
        return INSTANCE;
    }

    /**
     * entrance for task execute
     */
    public void targetServicesStart() {
        //等待服务启动成功-------->线程休眠30s
        while (!monitorService()) {
            // The loop ends only when a poll succeeds or the sleep is interrupted, and in the
            // interrupted case it returns without the services having been confirmed.
            try {
                Thread.sleep(TIME_SLEEP);
            } catch (InterruptedException e) {
                log.warn("", e);
                break;
            }
        }
    }

    private boolean monitorService() {
        IDistributionLock lock = null;
        try {
            String key = "radius_start_"
                + ControllerAddressUtil.getLocalControllerAddress();

            lock = DistributionLockMgr.getFactory().getWriteLock(
                "campus", "campuscachedb", key);

            // A missing lock counts as a failed poll, so the caller sleeps and tries again.
            if (lock == null) {
                log.error("Get cache lock failed.");
                return false;
            }

            // A lock not obtained within LOCK_TIME also counts as not started, and the outer loop
            // retries.
            if (lock.lock(LOCK_TIME, LOCK_EXPIRE_TIME)) {
                return isStartSuccess();
            }
            return false;
        } finally {
            if (null != lock) {
                lock.unlock();
            }
        }
    }

    private boolean isStartSuccess() {
        // With nothing registered the loop is skipped and the poll succeeds at once.
        for (Map.Entry<String, String[]> service : monitorServiceMap.entrySet()) {
            if (!result(service.getKey(), service.getValue())) {
                log.error("The service is not started {}", service.getKey());
                return false;
            }
        }
        log.info("Depend Service already started.");
        return true;
    }

    private boolean result(String serviceName, String... urls) {
        log.info("Start to monitor service:{}", serviceName);

        for (String url : urls) {
            if (!GetRestfulResponse.invoke(url)) {
                log.warn("Service has not been started yet, {}, {}", serviceName, url);
                return false;
            }
        }
        return true;
    }

}
