/*
 * A one-time cleanup that runs after startup. It deletes every key containing #SESSION# or #MAC#
 * from the campusportaldb Redis database and records the result in the service upgrade status
 * store. start schedules the job 30 seconds later. The job takes a distributed write lock and
 * skips the work if the stored status says no upgrade is needed; otherwise it scans, deletes and
 * saves SUCCESS. Any failure, including failing to get the lock, schedules the same job again 30
 * seconds later, so it repeats until it succeeds or finds the status done.
 */
package com.huawei.campus.radius.access.limit.upgrade;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.accesscommon.cbb.util.redis.RedisFactory;
import com.huawei.campus.accesscommon.upgrade.dao.ServiceUpgradeStatusDao;
import com.huawei.campus.accesscommon.upgrade.entity.ServiceUpgradeStatusEntity;
import com.huawei.campus.accesscommon.upgrade.enums.UpgradeStatus;
import com.huawei.campus.cache.lock.DistributionLockMgr;
import com.huawei.campus.cache.lock.IDistributionLock;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;

@Component
public class AccessLimitCacheUpgradeProcess {
    private static final Logger log = LoggerFactory.getLogger(AccessLimitCacheUpgradeProcess.class);

    /**
     * Passed to lock() together with LOCK_EXPIRE_TIME, as the wait limit and the expiry of the
     * lock.
     */
    private static final int WAITING_TIMEOUT = 60 * 1000;

    // 锁过期时间
    private static final int LOCK_EXPIRE_TIME = 300;

    /**
     * Used both as the lock name and as the status record's service name, so concurrent runs
     * compete for one lock and read one status record.
     */
    private static final String SERVICE_NAME = "AccessLimitCacheUpgrade";

    private static final String CACHEDB = "campusportaldb";

    private static final int DELAY = 30;
    private static final int COUNT = 1000;

    private ScheduledExecutorService executorService;

    @PostConstruct
    public void start() {
        log.info("start AccessLimitCacheUpgradeProcess.");
        this.executorService = ManagedExecutors.getInstance()
            .getScheduledThreadPool("ac_campus", "accessLimitCacheUpgrade");
        if (this.executorService == null) {
            log.error("can not get scheduledThreadPool accessLimitCacheUpgrade.");
            // If the managed pool is not available, a private single-thread scheduler is created
            // so the job still runs.
            this.executorService = Executors.newScheduledThreadPool(1);
        }
        this.executorService.schedule(this::upgradeAccessLimitCache, DELAY, TimeUnit.SECONDS);
    }

    private void upgradeAccessLimitCache() {
        log.info("upgrade accessLimitCache begin.");
        IDistributionLock lock = null;
        try {
            lock = DistributionLockMgr.getFactory()
                .getWriteLock("campus", CACHEDB, SERVICE_NAME);
            // A null lock or a failed lock() throws here, and the generic catch then schedules a
            // retry.
            if (lock == null || !lock.lock(WAITING_TIMEOUT, LOCK_EXPIRE_TIME)) {
                log.error("create get lock failed.");
                throw new BusinessException("lock timeout");
            }
            ServiceUpgradeStatusEntity upgradeStatusEntity =
                ServiceUpgradeStatusDao.getInstance().getStatusEntityByServiceName(SERVICE_NAME);
            // The status is checked after locking, so a run that another lock holder finished
            // during the wait is seen and skipped. The early return still passes through finally.
            if (upgradeStatusEntity != null && UpgradeStatus.noNeedUpgrade(upgradeStatusEntity.getStatus())) {
                log.info("upgrade is proceeded. no need to upgrade.");
                return;
            }
            cleanAccessLimitCache();
            // The status is saved only after the delete succeeds. If cleaning throws, nothing is
            // saved and the retry does the scan again.
            saveUpgradeStatus(upgradeStatusEntity, UpgradeStatus.SUCCESS);
            log.info("upgrade accessLimitCache success.");
        } catch (DataAccessException e) {
            log.error("upgrade data access exception.", e);
            this.executorService.schedule(this::upgradeAccessLimitCache, DELAY, TimeUnit.SECONDS);
        } catch (Exception e) {
            log.error("upgrade accessLimitCache error.", e);
            this.executorService.schedule(this::upgradeAccessLimitCache, DELAY, TimeUnit.SECONDS);
        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }
    }

    private void saveUpgradeStatus(ServiceUpgradeStatusEntity upgradeStatusEntity, UpgradeStatus status)
        throws DataAccessException {
        // When no record is stored, a new one is built. Its INIT status is replaced by the status
        // passed in before the save.
        ServiceUpgradeStatusEntity statusEntity =
            upgradeStatusEntity == null ? buildDefaultStatusEntity() : upgradeStatusEntity;
        statusEntity.setStatus(status.getStatus());
        ServiceUpgradeStatusDao.getInstance().saveOrUpdate(statusEntity);
    }

    private ServiceUpgradeStatusEntity buildDefaultStatusEntity() {
        ServiceUpgradeStatusEntity statusEntity = new ServiceUpgradeStatusEntity();
        statusEntity.setId(String.valueOf(System.currentTimeMillis()));
        statusEntity.setStatus(UpgradeStatus.INIT.getStatus());
        statusEntity.setServiceName(SERVICE_NAME);
        statusEntity.setSourceVersion("21.0");
        statusEntity.setTargetVersion("21.0");
        return statusEntity;
    }

    private void cleanAccessLimitCache() {
        log.info("clean accessLimit cache start.");
        RedisFactory redisFactory = new RedisFactory(CACHEDB);
        Jedis redis1 = null;
        try {
            redis1 = redisFactory.getRedis();
            List<String> allKeys = getAllKeys(redis1);
            String[] keys = allKeys.stream().filter(this::isAccessCacheKey).toArray(String[]::new);
            // Redis DEL needs at least one key, so when nothing matches the call is skipped.
            if (keys.length != 0) {
                redis1.del(keys);
            }
            log.info("clean accessLimit cache size = {}", keys.length);
        } finally {
            // The connection is closed in finally even when the scan or the delete throws; the
            // caller's catch then schedules a retry.
            redisFactory.closeRedis(redis1);
        }
        log.info("clean accessLimit cache end.");
    }

    private boolean isAccessCacheKey(String key) {
        // Matches the text anywhere in the key. For example, t1#SESSION#abc and x#MAC#y are
        // deleted, while t1#alice is kept.
        return key.contains("#SESSION#") || key.contains("#MAC#");
    }

    private List<String> getAllKeys(Jedis redis1) {
        String cursor = ScanParams.SCAN_POINTER_START;
        ScanParams scanParams = new ScanParams();
        scanParams.match("*");
        scanParams.count(COUNT);
        List<String> result = new ArrayList<>();
        // A count of 1000 is only a hint to Redis for each call, not a limit. The loop ends when
        // Redis returns the start cursor again, which marks a full pass. SCAN can return a key
        // more than once, so the list may hold duplicates, which DEL accepts.
        do {
            ScanResult<String> scan = redis1.scan(cursor, scanParams);
            result.addAll(scan.getResult());
            cursor = scan.getCursor();
            log.info("scan cursor = {}", cursor);
        } while (!ScanParams.SCAN_POINTER_START.equals(cursor));
        return result;
    }
}
