// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.cloudsop.distributed.lock.api;

import com.huawei.cloudsop.distributed.lock.api.util.LockingException;

public interface IDistributedLock {
    /**
     * Takes the lock, waiting at most the given milliseconds.
     *
     * @param waitMillis longest wait (ms)
     * @return true when taken
     * @throws LockingException lock service failure
     */
    boolean lock(int waitMillis) throws com.huawei.cloudsop.distributed.lock.api.util.LockingException;

    void unlock();

}
