package com.huawei.campus.radius.authentication.dao.cacheentity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

import java.util.List;

/**
 * 描述：账户锁定缓存对象
 *
 */
@CacheEntity(cacheName = AccountLockCacheEntity.CACHE_NAME)
public class AccountLockCacheEntity implements ICacheEntity {
    /**
     * cacheName
     */
    public static final String CACHE_NAME = "ac_campus_radiusauth_account_lock";

    /**
     * Cache key. AccountLockCacheHelper also copies it into the row's tenant id.
     */
    @CacheKeyField private String userId;

    private List<Long> loginTimeList;

    private int tryTimes;

    private int tryTimeLimit;

    private int lockTime;

    private static final long serialVersionUID = -1190169295532106198L;

    /**
     * 获取字段
     *
     * @return String 字段
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置字段
     *
     * @param userId 字段
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 获取字段
     *
     * @return List 字段
     */
    public List<Long> getLoginTimeList() {
        // Returns the stored list itself, so a caller's changes alter this entity.
        return loginTimeList;
    }

    /**
     * 设置字段
     *
     * @param loginTimeList 字段
     */
    public void setLoginTimeList(List<Long> loginTimeList) {
        // Keeps the given reference rather than a copy.
        this.loginTimeList = loginTimeList;
    }

    /**
     * 获取字段
     *
     * @return int 字段
     */
    public int getTryTimes() {
        return tryTimes;
    }

    /**
     * 设置字段
     *
     * @param tryTimes 字段
     */
    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }

    /**
     * 获取字段
     *
     * @return int 字段
     */
    public int getTryTimeLimit() {
        return tryTimeLimit;
    }

    /**
     * 设置字段
     *
     * @param tryTimeLimit 字段
     */
    public void setTryTimeLimit(int tryTimeLimit) {
        this.tryTimeLimit = tryTimeLimit;
    }

    /**
     * 获取字段
     *
     * @return int 字段
     */
    public int getLockTime() {
        return lockTime;
    }

    /**
     * 设置字段
     *
     * @param lockTime 字段
     */
    public void setLockTime(int lockTime) {
        this.lockTime = lockTime;
    }

}
