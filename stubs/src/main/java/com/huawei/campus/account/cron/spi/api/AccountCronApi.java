package com.huawei.campus.account.cron.spi.api;

/**
 * Stand-in for the account service's cron listener: each listener takes the beats it needs
 */
public abstract class AccountCronApi {
    /**
     * every ten minutes
     */
    public void tenMinNotify() {
    }

    /**
     * daily at 22:00
     */
    public void twentyTwoNotify() {
    }
}
