// Stand-in for the cache library's lock factory: named in-process locks (this node is the whole cluster).
package com.huawei.campus.cache.lock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class DistributionLockMgr {
    private static final DistributionLockMgr FACTORY = new DistributionLockMgr();

    private final Map<String, ReentrantLock> locks = new ConcurrentHashMap<>();

    public static DistributionLockMgr getFactory() {
        return FACTORY;
    }

    public IDistributionLock getWriteLock(String namespace, String db, String key) {
        ReentrantLock lock = locks.computeIfAbsent(namespace + "/" + db + "/" + key, k -> new ReentrantLock());
        return new IDistributionLock() {
            @Override
            public boolean lock() {
                lock.lock();
                return true;
            }

            @Override
            public boolean lock(long timeoutMillis) {
                try {
                    return lock.tryLock(timeoutMillis, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }

            @Override
            public boolean lock(long timeoutMillis, long expireMillis) {
                return lock(timeoutMillis);
            }

            @Override
            public void unlock() {
                if (lock.isHeldByCurrentThread()) {
                    lock.unlock();
                }
            }
        };
    }

    /**
     * The named lock, for callers that name a lock by one key.
     *
     * @param key lock name
     * @return lock
     */
    public IDistributionLock getWriteLock(String key) {
        return getWriteLock("", "", key);
    }
}
