// Stand-in for the cache library's named lock.
package com.huawei.campus.cache.lock;

public interface IDistributionLock {
    /** Takes the lock, waiting as long as it takes; true when taken. */
    boolean lock();

    boolean lock(long timeoutMillis);

    boolean lock(long timeoutMillis, long expireMillis);

    void unlock();
}
