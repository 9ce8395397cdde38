/*
 * Tracks one user's recent login attempt timestamps in a sliding time window to decide whether the
 * account is locked. tryTimes is the attempt threshold and tryTimeLimit is the window length in
 * minutes. addLoginTimes drops stamps older than the window and then appends the current time, but
 * does nothing once the account is locked. isLocked compares the stamp count with tryTimes without
 * pruning, so once locked only isValid removes old stamps. The static converters copy every field
 * to and from AccountLockCacheEntity.
 */
package com.huawei.campus.radius.authentication.dao.entity;

import com.huawei.campus.radius.authentication.dao.cacheentity.AccountLockCacheEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccountLockEntity implements Serializable {
    private static final long serialVersionUID = -1190169295532103021L;

    private String userId;

    private List<Long> loginTimeList;

    private int tryTimes;

    private int tryTimeLimit;

    /**
     * Only carried through the constructor-free setters, getters and converters; no lock logic
     * here reads it.
     */
    private int lockTime;

    /**
     * Records the first attempt at construction time; the list is sized to tryTimes, and a
     * negative value makes ArrayList throw IllegalArgumentException.
     */
    public AccountLockEntity(String userId, int tryTimes, int tryTimeLimit) {
        this.tryTimes = tryTimes;
        this.userId = userId;
        this.tryTimeLimit = tryTimeLimit;
        this.loginTimeList = new ArrayList<>(tryTimes);
        loginTimeList.add(System.currentTimeMillis());
    }

    public AccountLockEntity() {
        this.loginTimeList = new ArrayList<>();
    }

    /**
     * convertToCacheEntity
     * @param accountLockEntity AccountLockEntity
     * @return AccountLockCacheEntity
     */
    public static AccountLockCacheEntity convertToCacheEntity(AccountLockEntity accountLockEntity) {
        AccountLockCacheEntity accountLockCacheEntity = new AccountLockCacheEntity();
        accountLockCacheEntity.setUserId(accountLockEntity.getUserId());
        accountLockCacheEntity.setLoginTimeList(accountLockEntity.getLoginTimeList());
        accountLockCacheEntity.setTryTimes(accountLockEntity.getTryTimes());
        accountLockCacheEntity.setTryTimeLimit(accountLockEntity.getTryTimeLimit());
        accountLockCacheEntity.setLockTime(accountLockEntity.getLockTime());

        return accountLockCacheEntity;
    }


    /**
     * convertToEntity
     * @param accountLockCacheEntity AccountLockCacheEntity
     * @return AccountLockEntity
     */
    public static AccountLockEntity convertToEntity(AccountLockCacheEntity accountLockCacheEntity) {
        AccountLockEntity accountLockEntity = new AccountLockEntity();
        accountLockEntity.setTryTimes(accountLockCacheEntity.getTryTimes());
        accountLockEntity.setTryTimeLimit(accountLockCacheEntity.getTryTimeLimit());
        accountLockEntity.setLockTime(accountLockCacheEntity.getLockTime());
        accountLockEntity.setLoginTimeList(accountLockCacheEntity.getLoginTimeList());
        accountLockEntity.setUserId(accountLockCacheEntity.getUserId());

        return accountLockEntity;
    }

    /**
     * Returns false for an empty list or for more than tryTimes stamps, e.g. tryTimes 3 with 4
     * stamps. Otherwise it prunes stale stamps and returns whether any remain, so calling it
     * changes the list.
     */
    public boolean isValid() {
        if (CollectionUtil.isCollectionEmpty(loginTimeList)) {
            return false;
        }
        if (loginTimeList.size() - 1 >= tryTimes) {
            return false;
        }
        // 清理卡口的时间
        long currentTime = System.currentTimeMillis();
        this.cleanHistoryTimes(currentTime);
        return !loginTimeList.isEmpty();
    }

    /**
     * True once the stamp count reaches tryTimes, e.g. 3 stamps with tryTimes 3; stale stamps
     * still count because nothing is pruned here.
     */
    public boolean isLocked() {
        if (!CollectionUtil.isCollectionEmpty(loginTimeList)) {
            return loginTimeList.size() >= tryTimes;
        }
        return false;
    }

    public void addLoginTimes() {
        if (isLocked()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // 清理卡口的时间
        cleanHistoryTimes(currentTime);
        loginTimeList.add(currentTime);
    }

    /**
     * Removes stamps from the front while they are older than the window and stops at the first
     * recent one, which relies on stamps being appended in time order. For example, with
     * tryTimeLimit 5 the window is 300000 ms, so a stamp 400000 ms old is dropped and one 100000
     * ms old is kept.
     */
    private void cleanHistoryTimes(long currentTime) {
        if (CollectionUtil.isCollectionEmpty(loginTimeList)) {
            return;
        }
        long history = loginTimeList.get(0);
        // The long literal keeps the multiplication in long arithmetic, so large minute values do
        // not overflow int.
        long timeLimit = 60000L * this.tryTimeLimit;
        while (history < (currentTime - timeLimit)) {
            loginTimeList.remove(0);
            if (loginTimeList.isEmpty()) {
                break;
            }
            history = loginTimeList.get(0);
        }
    }

    public String getUserId() {
        return userId;
    }

    public List<Long> getLoginTimeList() {
        return loginTimeList;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    public int getTryTimeLimit() {
        return tryTimeLimit;
    }

    public int getLockTime() {
        return lockTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLoginTimeList(List<Long> loginTimeList) {
        this.loginTimeList = loginTimeList;
    }

    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }

    public void setTryTimeLimit(int tryTimeLimit) {
        this.tryTimeLimit = tryTimeLimit;
    }

    public void setLockTime(int lockTime) {
        this.lockTime = lockTime;
    }
}
