/*
 * Applies the full sync to access user policies and their bindings, reusing ScSyncServiceUtil's
 * package-level helpers: getEntitiesToDel to fetch rows to remove and convertContent2Entity to
 * decrypt and parse sc records. Deletes remove rows by id, and the binding delete also evicts
 * cache entries whose keys come from the policy cache's own key configuration. Saves write through
 * the DAO and then update AccessUserPolicyCacheDao with the same list. All methods are static and
 * stateless, and empty input does nothing.
 */
package com.huawei.campus.iaereconciliation.util;

import com.huawei.campus.accesscommon.policy.entity.PolicyCacheEntity;
import com.huawei.campus.accesscommon.policy.dao.AccessUserPolicyBindingsDao;
import com.huawei.campus.accessuser.policy.dao.AccessUserPolicyCacheDao;
import com.huawei.campus.accessuser.policy.dao.AccessUserPolicyDao;
import com.huawei.campus.accesscommon.policy.entity.AccessUserBindingEntity;
import com.huawei.campus.accessuser.policy.entity.PolicyEntity;
import com.huawei.campus.accessuser.policy.provider.AccessUserPolicyDaoProvider;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.iae.model.ScLogModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * sc数据执行全量同步的类
 */
public final class ScSyncUserPolicyUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ScSyncUserPolicyUtil.class);

    private ScSyncUserPolicyUtil() {
    }

    /**
     * 全量删除账户接入用户策略
     *
     * @throws DataAccessException 数据库异常
     */
    public static void delUserPolicy() throws DataAccessException {
        List<PolicyEntity> entities =
            ScSyncServiceUtil.getEntitiesToDel("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY");
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            LOGGER.info("full sync delete user policy, size: {}", entities.size());
            List<String> deleteIds = entities.stream().map(PolicyEntity::getId).collect(Collectors.toList());
            // Policy rows are removed from the database only; no policy cache eviction happens in
            // this method.
            AccessUserPolicyDao.getInstance().deleteById(deleteIds);
        }
    }

    /**
     * 全量同步保存或更新账户接入用户策略
     *
     * @param scLogs sc表数据
     * @throws DataAccessException 数据库异常
     */
    public static void saveOrUpdateUserPolicy(List<ScLogModel> scLogs) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(scLogs)) {
            LOGGER.info("full sync save or update user policy, size: {}", scLogs.size());
            List<PolicyEntity> entities = ScSyncServiceUtil.convertContent2Entity(scLogs, PolicyEntity.class);
            AccessUserPolicyDao.getInstance().saveOrUpdate(entities);
            AccessUserPolicyCacheDao.getInstance().saveOrUpdateByPolicyList(entities);
        }
    }

    /**
     * 全量删除账户接入用户策略绑定关系
     *
     * @throws DataAccessException 数据库异常
     */
    public static void delUserPolicyBind() throws DataAccessException {
        List<AccessUserBindingEntity> entities = ScSyncServiceUtil.getEntitiesToDel(
            "IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY_BIND");
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            LOGGER.info("full sync delete user policy bind, size: {}", entities.size());
            // The cache is fetched once and used both to build the keys and to remove them, so the
            // keys match that cache's configuration.
            ICache<Object, PolicyCacheEntity> policyCache =
                AccessUserPolicyDaoProvider.getICache();
            List<String> deleteIds =
                entities.stream().map(AccessUserBindingEntity::getId).collect(Collectors.toList());
            AccessUserPolicyBindingsDao.getInstance().deleteById(deleteIds);
            // Cache entries are removed after the binding rows have been deleted.
            policyCache.removeAll(getUserPolicyBindCacheKeys(policyCache, entities));
        }
    }

    private static Set<String> getUserPolicyBindCacheKeys(final ICache<Object, PolicyCacheEntity> policyCache,
        final List<AccessUserBindingEntity> entities) {
        // Each binding's key comes from the cache config's cacheKey, and the keys go into a set,
        // so bindings that map to the same key are removed once.
        return entities.stream()
            .map(entity -> policyCache.getCacheConfig().cacheKey(entity))
            .collect(Collectors.toSet());
    }

    /**
     * 全量同步保存或更新账户接入用户策略绑定关系
     *
     * @param scLogs sc表数据
     * @throws DataAccessException 数据库异常
     */
    public static void saveOrUpdateUserPolicyBind(List<ScLogModel> scLogs) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(scLogs)) {
            LOGGER.info("full sync save or update user policy bind, size: {}", scLogs.size());
            List<AccessUserBindingEntity> entities =
                ScSyncServiceUtil.convertContent2Entity(scLogs, AccessUserBindingEntity.class);
            AccessUserPolicyBindingsDao.getInstance().saveOrUpdate(entities);
            // The policy cache is updated from the binding list itself, after the database save.
            AccessUserPolicyCacheDao.getInstance().saveOrUpdateByBindingList(entities);
        }
    }
}
