/*
 * Caches the decrypted authen and author keys of devices, so AcmDeviceEntity decrypts a key only
 * on a cache miss. Both maps are keyed by device IP for type "3rd" devices and by MAC otherwise.
 * Each entry holds a copy of the key stamped with its insertion time. start schedules a background
 * sweep that drops entries older than five minutes and overwrites their arrays; without start,
 * entries are never removed. Lookups don't check age themselves, so an entry is served until the
 * next sweep reaches it.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备密钥管理
 *
 */
public final class DeviceKeyManager {
    private static final Logger log = LoggerFactory.getLogger(DeviceKeyManager.class);

    private static final DeviceKeyManager INSTANCE = new DeviceKeyManager();

    private static final int DELAY = 180;

    private static final int PERIOD = 60;

    /**
     * Five minutes in milliseconds (300000), compared against differences of
     * System.currentTimeMillis in isExpired.
     */
    private static final int EXPIRE_TIME = 5 * 60 * 1000;

    private ScheduledExecutorService executorService;

    /**
     * ConcurrentHashMap lets request threads and the sweep thread read, insert and remove at the
     * same time. Its iterator supports remove without a ConcurrentModificationException.
     */
    private final Map<String, DecryptedEntity> authenKeyCache = new ConcurrentHashMap<>();

    private final Map<String, DecryptedEntity> authorKeyCache = new ConcurrentHashMap<>();

    private DeviceKeyManager() {
    }

    public static DeviceKeyManager getInstance() {
        return INSTANCE;
    }

    /**
     * 启动
     */
    public void start() {
        executorService = ManagedExecutors.getInstance()
                .getScheduledThreadPool("ac_campus", "deviceKeyCacheClean");
        // With no pool, no sweep is ever scheduled. Caching still works, but entries then stay
        // forever.
        if (executorService == null) {
            log.error("can not get deviceKeyCacheClean scheduledThreadPool.");
            return;
        }
        // The first sweep runs 180 seconds after start. Each later sweep runs 60 seconds after the
        // previous one finishes (fixed delay, not fixed rate).
        executorService.scheduleWithFixedDelay(this::cleanCache, DELAY, PERIOD, TimeUnit.SECONDS);
        log.info("start deviceKeyCacheClean thread success.");
    }

    /**
     * 停止
     */
    public void stop() {
        if (executorService != null) {
            executorService.shutdown();
            // Clearing the field lets a later start create a fresh schedule. Keys already cached
            // are kept.
            executorService = null;
            log.info("stop deviceKeyCacheClean thread success.");
        }
    }

    /**
     * 获取解密后的认证key
     *
     * @param deviceEntity 设备信息
     * @return 解密后的key
     */
    public String getDecryptedAuthenKey(AcmDeviceEntity deviceEntity) {
        String key = getCacheKey(deviceEntity);
        if (StringUtil.isStringEmpty(key)) {
            log.info("key is null.");
            return "";
        }
        char[] decryptedAuthenKey = Optional.ofNullable(authenKeyCache.get(key))
                .map(DecryptedEntity::getDecryptedKey).orElse(null);
        // Null here means either a miss or an entry whose array a concurrent sweep has just
        // cleared; both fall through to decrypting again. When two threads miss at once, both
        // decrypt and the later put wins.
        if (decryptedAuthenKey != null) {
            return String.valueOf(decryptedAuthenKey);
        }

        char[] decryptedKey = deviceEntity.buildDecryptedAuthenKey();
        // The entity keeps its own copy of the array and every read returns another copy, so the
        // String built here never shares the cached array.
        authenKeyCache.put(key, new DecryptedEntity(decryptedKey, System.currentTimeMillis()));
        return String.valueOf(decryptedKey);
    }

    /**
     * 获取解密后的计费key
     *
     * @param deviceEntity 设备
     * @return 解密后的key
     */
    public String getDecryptedAuthorKey(AcmDeviceEntity deviceEntity) {
        String key = getCacheKey(deviceEntity);
        if (StringUtil.isStringEmpty(key)) {
            log.info("key is null.");
            return "";
        }
        char[] decryptedAuthorKey = Optional.ofNullable(authorKeyCache.get(key))
                .map(DecryptedEntity::getDecryptedKey).orElse(null);
        if (decryptedAuthorKey != null) {
            return String.valueOf(decryptedAuthorKey);
        }

        char[] decryptedKey = deviceEntity.buildDecryptedAuthorKey();
        authorKeyCache.put(key, new DecryptedEntity(decryptedKey, System.currentTimeMillis()));
        return String.valueOf(decryptedKey);
    }

    private String getCacheKey(AcmDeviceEntity deviceEntity) {
        // For example, a "3rd" device is keyed by its IP and every other type by its MAC. The same
        // key is used in both maps.
        return "3rd".equals(deviceEntity.getType()) ? deviceEntity.getDeviceIp() : deviceEntity.getMac();
    }

    private void cleanCache() {
        try {
            cleanCache(authenKeyCache);
            cleanCache(authorKeyCache);
        } catch (Exception e) {
            log.error("clean cache error.", e);
        }
    }

    private void cleanCache(Map<String, DecryptedEntity> cacheMap) {
        Set<Map.Entry<String, DecryptedEntity>> entrySet = cacheMap.entrySet();
        Iterator<Map.Entry<String, DecryptedEntity>> iterator = entrySet.iterator();
        long curTime = System.currentTimeMillis();
        while (iterator.hasNext()) {
            Map.Entry<String, DecryptedEntity> next = iterator.next();
            DecryptedEntity entity = next.getValue();
            if (isExpired(curTime, entity)) {
                // Removing before clearing means new lookups no longer find the entry by the time
                // its array is zeroed.
                iterator.remove();
                // 清除缓存中的密钥
                entity.clearKey();
            }
        }
    }

    private boolean isExpired(long curTime, DecryptedEntity entity) {
        // The test is strictly greater, so an entry exactly 300000 ms old survives this sweep.
        return curTime - entity.getAddTimeLong() > EXPIRE_TIME;
    }

    static class DecryptedEntity {
        private char[] decryptedKey;

        private long addTimeLong;

        DecryptedEntity(char[] decryptedKey, long addTimeLong) {
            this.decryptedKey = Arrays.copyOf(decryptedKey, decryptedKey.length);
            this.addTimeLong = addTimeLong;
        }

        /**
         * clear key
         */
        public synchronized void clearKey() {
            // Synchronized with getDecryptedKey, so a reader never copies a half-overwritten
            // array. After clearing, reads return null, which sends the getters back to
            // decrypting.
            if (decryptedKey != null) {
                Arrays.fill(this.decryptedKey, '0');
                this.decryptedKey = null;
            }
        }

        /**
         * 获取解密后的key
         *
         * @return 解密后的key
         */
        public synchronized char[] getDecryptedKey() {
            return decryptedKey == null ? null : Arrays.copyOf(decryptedKey, decryptedKey.length);
        }

        /**
         * 获取key加入缓存的时间戳
         *
         * @return 加入缓存的时间戳
         */
        public long getAddTimeLong() {
            return addTimeLong;
        }
    }
}
