/*
 * Batches requests to clear users' account-lock cache records. removeCache enqueues a user id, and
 * the task that start schedules drains the queue every 3 seconds, after a 5 second initial delay.
 * It then removes the de-duplicated set in one call to AccountLockCacheDaoApi. The single instance
 * owns both the queue and the executor: start must run before removeCache, whose offer uses the
 * queue created in start, and stop discards both.
 */
package com.huawei.campuscontroller.base.accountlock;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.radius.authentication.dao.api.AccountLockCacheDaoApi;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * account lock clean schedule
 *
 */
public final class AccountLockCleanSchedule {
    private static final Logger log = LoggerFactory.getLogger(AccountLockCleanSchedule.class);

    private static final AccountLockCleanSchedule INSTANCE = new AccountLockCleanSchedule();

    /**
     * Queue bound: once 20000 ids are waiting, further ids are dropped with an error log until the
     * next drain.
     */
    private static final int CAPACITY = 20000;

    private static final int DELAY_TIME = 5;

    private static final int PERIOD = 3;

    private BlockingQueue<String> userIdCleanQueue;

    private ScheduledExecutorService executorService;

    private AccountLockCleanSchedule() {
    }

    public static AccountLockCleanSchedule getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void start() {
        if (userIdCleanQueue == null) {
            userIdCleanQueue = new ArrayBlockingQueue<>(CAPACITY);
        }

        if (executorService == null) {
            executorService = ManagedExecutors.getInstance().getScheduledThreadPool("ac_campus",
                "account_lock_clean_schedule");
        }
        if (executorService == null) {
            log.error("can not get account_lock_clean_schedule service.");
            return;
        }

        executorService.scheduleAtFixedRate(this::removeTask, DELAY_TIME, PERIOD, TimeUnit.SECONDS);
    }

    private void removeTask() {
        try {
            if (CollectionUtil.isCollectionEmpty(userIdCleanQueue)) {
                return;
            }

            // Draining into a set removes duplicate ids, so a user queued several times between
            // runs is cleared once.
            Set<String> userIdSet = new HashSet<>();
            userIdCleanQueue.drainTo(userIdSet);

            log.debug("******* userIdSet size : {} ******", userIdSet.size());

            AccountLockCacheDaoApi api = BeanFactory.getBean(AccountLockCacheDaoApi.class);
            api.removeAllCache(userIdSet);
        } catch (Exception e) {
            log.error("remove account lock cache error.", e);
        }
    }

    /**
     * 清除缓存资源
     */
    public void stop() {
        // start recreates whatever is null, so the instance can be started again after stop.
        if (userIdCleanQueue != null) {
            userIdCleanQueue = null;
        }
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
    }

    /**
     * 清除缓存
     *
     * @param userId userId
     */
    public void removeCache(String userId) {

        if (StringUtil.isStringEmpty(userId)) {
            log.error("userId is null.");
            return;
        }

        // offer never blocks: when the queue is full it returns false and the id is dropped.
        if (!userIdCleanQueue.offer(userId)) {
            log.error("userIdCleanQueue is full.");
        }
    }
}
