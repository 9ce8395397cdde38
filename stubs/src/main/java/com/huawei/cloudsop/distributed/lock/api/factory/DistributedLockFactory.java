// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.cloudsop.distributed.lock.api.factory;

import com.huawei.cloudsop.distributed.lock.api.util.LockingException;

public class DistributedLockFactory {
    private static final DistributedLockFactory INSTANCE = new DistributedLockFactory();

    private final java.util.Map<String, java.util.concurrent.locks.ReentrantReadWriteLock> locks =
        new java.util.concurrent.ConcurrentHashMap<>();

    public static DistributedLockFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The write lock of a name; one node here, so a local lock per name.
     *
     * @param name lock name
     * @return the lock
     * @throws LockingException lock service failure
     */
    public com.huawei.cloudsop.distributed.lock.api.IDistributedLock getWriteLock(String name)
        throws com.huawei.cloudsop.distributed.lock.api.util.LockingException {
        java.util.concurrent.locks.ReentrantReadWriteLock.WriteLock lock =
            locks.computeIfAbsent(name, key -> new java.util.concurrent.locks.ReentrantReadWriteLock()).writeLock();
        return new com.huawei.cloudsop.distributed.lock.api.IDistributedLock() {
            @Override
            public boolean lock(int waitMillis) {
                try {
                    return lock.tryLock(waitMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }

            @Override
            public void unlock() {
                // a lock that is no longer held is released already: callers unlock again in finally
                if (lock.isHeldByCurrentThread()) {
                    lock.unlock();
                }
            }
        };
    }

}
