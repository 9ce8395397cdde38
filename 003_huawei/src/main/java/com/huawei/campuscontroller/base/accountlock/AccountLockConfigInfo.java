/*
 * Serializable holder for a tenant's account auto-lock settings, read by AccountLockHelper. A
 * fresh instance has auto-lock enabled and lock time, try limit and try count all set to 5.
 * Callers get exactly these defaults when no password policy is found.
 */
package com.huawei.campuscontroller.base.accountlock;

import java.io.Serializable;

/**
 * account lock config info
 *
 */
public class AccountLockConfigInfo implements Serializable {
    private static final long serialVersionUID = 1434353594758757563L;

    private Boolean enableAutoLock = true;

    private int lockTime = 5;

    private int tryTimeLimit = 5;

    private int tryTimes = 5;

    public Boolean getEnableAutoLock() {
        return enableAutoLock;
    }

    public int getLockTime() {
        return lockTime;
    }

    public int getTryTimeLimit() {
        return tryTimeLimit;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    public void setEnableAutoLock(Boolean enableAutoLock) {
        this.enableAutoLock = enableAutoLock;
    }

    public void setLockTime(int lockTime) {
        this.lockTime = lockTime;
    }

    public void setTryTimeLimit(int tryTimeLimit) {
        this.tryTimeLimit = tryTimeLimit;
    }

    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }
}
