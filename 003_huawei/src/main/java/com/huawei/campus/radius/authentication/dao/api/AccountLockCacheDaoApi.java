package com.huawei.campus.radius.authentication.dao.api;

import com.huawei.campus.radius.authentication.dao.entity.AccountLockEntity;

import java.util.Set;

/**
 * 描述：账号锁定缓存dao接口
 *
 */
public interface AccountLockCacheDaoApi {
    /**
     * 根据userId获取缓存
     */
    AccountLockEntity getCache(String userId);

    /**
     * 保存缓存
     */
    void saveCache(AccountLockEntity accountLockEntity);

    /**
     * 删除缓存
     */
    void removeAllCache(Set<String> userIdSet);
}
