/*
 * Loads an account for the name-keyed local cache, using keys of the form "tenantId#userName". It
 * reads from the shared ICache returned by UserMgrResServiceImpl, not from the database. A hit is
 * converted to AccountInfoEntity and passed to updateAccountInfo. Both this loader and
 * AccountIdLocalCacheLoader use updateAccountInfo to fill role names, the user-group full path
 * and, when unset, the maximum access number. A miss or an unavailable ICache gives an empty
 * Optional.
 */
package com.huawei.campus.accesscommon.account.service;

import com.google.common.cache.CacheLoader;
import com.huawei.campus.accesscommon.account.entity.AccountInfoEntity;
import com.huawei.campus.accesscommon.account.entity.UserCacheEntity;
import com.huawei.campus.accesscommon.policy.entity.PolicyCacheEntity;
import com.huawei.campus.accesscommon.policy.service.PolicyMgrResServiceImpl;
import com.huawei.campus.accesscommon.usergroup.service.UserGroupMgrResServiceImpl;
import com.huawei.campus.accesscommon.userrole.service.UserRoleMgrResServiceImpl;
import com.huawei.campus.cache.interfaces.ICache;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 本地内存加载工具类
 */
public class AccountLocalCacheLoader extends CacheLoader<String, Optional<AccountInfoEntity>> {
    private static final Logger log = LoggerFactory.getLogger(AccountLocalCacheLoader.class);
    /**
     * -1 marks an account without its own access limit; only such accounts look up a limit from
     * policy.
     */
    private static final int MAX_ACCESS_NUMBER_NOT_SET = -1;

    /**
     * The key is passed unchanged to the shared ICache, so both caches must use the same
     * "tenantId#userName" format.
     */
    @Override
    public Optional<AccountInfoEntity> load(String key) throws Exception {
        ICache<String, UserCacheEntity> userCache = UserMgrResServiceImpl.getInstance().getUserCacheService();
        if (null == userCache) {
            // The empty result is then held in the local cache until it expires, even if the
            // ICache comes back sooner.
            return Optional.empty();
        }
        UserCacheEntity userCacheEntity;
        AccountInfoEntity accountInfoEntity = null;
        userCacheEntity = userCache.get(key);
        if (null != userCacheEntity) {
            accountInfoEntity = AccountInfoEntity.fromUserCacheEntity(userCacheEntity);
            updateAccountInfo(accountInfoEntity);
        }

        return Optional.ofNullable(accountInfoEntity);
    }

    /**
     * 更新accountInfo的用户组及角色信息
     *
     * @param accountInfoEntity accountInfoEntity
     */
    public static void updateAccountInfo(AccountInfoEntity accountInfoEntity) {
        // 更新角色
        String roleNames = UserRoleMgrResServiceImpl.getInstance()
                .getRoleNamesByIdList(accountInfoEntity.getRoleIdList());
        accountInfoEntity.setRoleName(roleNames);

        // 更新用户组
        String groupFullPath = UserGroupMgrResServiceImpl.getInstance()
                .getUserGroupFUllPath(accountInfoEntity.getUserGroupId());
        accountInfoEntity.setUserGroupFullName(groupFullPath);

        // 更新最大接入数
        if (accountInfoEntity.getMaxAccessNum() == MAX_ACCESS_NUMBER_NOT_SET &&
                PolicyMgrResServiceImpl.getInstance().isEnableAccessPolicy(accountInfoEntity.getTenantId())) {
            PolicyCacheEntity policyCacheEntity = PolicyMgrResServiceImpl.getInstance()
                    .getPolicyCache(accountInfoEntity.getId(), accountInfoEntity.getUserGroupId());
            if (null == policyCacheEntity) {
                accountInfoEntity.setMaxAccessNum(MAX_ACCESS_NUMBER_NOT_SET);
            } else {
                accountInfoEntity.setMaxAccessNum(policyCacheEntity.getMaxAccessNum());
            }
        }
    }
}
