/*
 * Tracks failed password attempts per user for account auto-locking. Both countPasswordError and
 * clearPasswordError first read the tenant's password policy over RPC, and they do nothing when
 * auto-lock is off. Counting updates or creates the user's AccountLockEntity in the lock cache
 * with the current policy limits and adds one login try. Clearing only queues the user id with
 * AccountLockCleanSchedule, which removes the record on its next periodic run.
 */
package com.huawei.campuscontroller.base.accountlock;

import com.huawei.campus.account.servicecommapi.userinfo.client.model.UserPwdPolicyBean;
import com.huawei.campus.compoent.aaa.min.util.PwdPolicyApiServiceRpcUtils;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.radius.authentication.dao.api.AccountLockCacheDaoApi;
import com.huawei.campus.radius.authentication.dao.entity.AccountLockEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * account lock helper
 *
 */
public final class AccountLockHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(AccountLockHelper.class);

    private AccountLockHelper() {
    }

    /**
     * 获取租户用户配置信息
     *
     * @param tenantId tenantId
     * @return 用户配置信息
     */
    public static AccountLockConfigInfo getAccountLockConfig(String tenantId) {
        UserPwdPolicyBean entity = PwdPolicyApiServiceRpcUtils.getInstance().getUserPwdPolicy(tenantId);
        return getAccountLockConfigFromUserPwdPolicy(entity);
    }

    /**
     * 获取用户配置
     *
     * @param userPwdEntity userPwdEntity
     * @return 用户配置信息
     */
    public static AccountLockConfigInfo getAccountLockConfigFromUserPwdPolicy(UserPwdPolicyBean userPwdEntity) {
        AccountLockConfigInfo info = new AccountLockConfigInfo();
        // Without a policy every field keeps its default: auto-lock on, and lock time, try limit
        // and tries all 5.
        if (null != userPwdEntity) {
            info.setEnableAutoLock(userPwdEntity.getEnableAutoLock());
            info.setLockTime(userPwdEntity.getLockTime());
            info.setTryTimeLimit(userPwdEntity.getTryTimeLimit());
            info.setTryTimes(userPwdEntity.getTryTimes());
        }
        return info;
    }

    /**
     * 密码错误计数
     *
     * @param userInfo 用户信息
     */
    public static void countPasswordError(AccountEntity userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        // The policy is fetched again on every failure, so a changed tenant setting applies from
        // the next attempt.
        AccountLockConfigInfo configInfo = getAccountLockConfig(userInfo.getTenantId());
        if (!configInfo.getEnableAutoLock()) {
            return;
        }
        // The user id in string form is the key for the lock cache and for the clean queue.
        String userId = userInfo.getUserId().toString();
        AccountLockEntity record;
        AccountLockCacheDaoApi accountLockCacheDaoApi = BeanFactory.getBean(
            AccountLockCacheDaoApi.class);
        if (null != accountLockCacheDaoApi) {
            record = accountLockCacheDaoApi.getCache(userId);
            if (null != record) {
                // Limits are rewritten from the current policy before the count is raised, so an
                // existing record follows policy changes.
                record.setTryTimes(configInfo.getTryTimes());
                record.setTryTimeLimit(configInfo.getTryTimeLimit());
                record.setLockTime(configInfo.getLockTime());
                record.addLoginTimes();
                accountLockCacheDaoApi.saveCache(record);
            } else {
                // First failure for this user: a new record takes the same policy values and then
                // one addLoginTimes call.
                record = new AccountLockEntity();
                record.setUserId(userId);
                record.setTryTimes(configInfo.getTryTimes());
                record.setTryTimeLimit(configInfo.getTryTimeLimit());
                record.setLockTime(configInfo.getLockTime());
                record.addLoginTimes();
                accountLockCacheDaoApi.saveCache(record);
            }
        } else {
            LOGGER.error("AccountLockHelper-countPasswordError: AccountLockCacheDaoApi is null");
        }
    }

    /**
     * 密码错误计数清除
     *
     * @param userInfo 用户信息
     */
    public static void clearPasswordError(AccountEntity userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        AccountLockConfigInfo configInfo = getAccountLockConfig(userInfo.getTenantId());
        if (!configInfo.getEnableAutoLock()) {
            return;
        }
        String userId = userInfo.getUserId().toString();

        // Removal is deferred: the id is queued, and the record stays in the cache until the
        // cleaner's next run or is never removed if the queue is full.
        AccountLockCleanSchedule.getInstance().removeCache(userId);
    }
}
