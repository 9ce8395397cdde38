/*
 * Loads MAC free-authentication policy cache entries for a DefaultCacheHelper-based cache. A key
 * is a binding id, which is resolved to its binding row and then to the policy row that binding
 * references. The policy is copied into a MacPolicyCacheEntity that also carries the binding id.
 * Database errors and missing rows both yield null.
 */
package com.huawei.campus.accesscommon.macpolicy.dao;

import com.google.common.collect.Lists;
import com.huawei.campus.accesscommon.macpolicy.entity.MacFreeAuthPolicyEntity;
import com.huawei.campus.accesscommon.macpolicy.entity.MacPolicyBindingEntity;
import com.huawei.campus.accesscommon.macpolicy.entity.MacPolicyCacheEntity;
import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.helper.DefaultCacheHelper;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * mac策略缓存帮助类
 */
public class MacPolicyCacheHelper extends DefaultCacheHelper<String, MacPolicyCacheEntity> {
    private static final Logger LOGGER = LoggerFactory.getLogger(MacPolicyCacheHelper.class);

    private static final long serialVersionUID = 1L;

    public MacPolicyCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    @Override
    public MacPolicyCacheEntity load(String key) {
        try {
            LOGGER.info("Mac policy load cache from db, param");
            MacPolicyBindingDao bindingDao = MacPolicyBindingDao.getInstance();
            // The key is wrapped in a single-element list because the DAO query takes a list of
            // binding ids.
            List<MacPolicyBindingEntity> bindingEntities =
                    bindingDao.getBindingsByBindingIds(Lists.newArrayList(key));
            if (CollectionUtil.isCollectionEmpty(bindingEntities)) {
                return null;
            }
            // If several bindings share the id, only the first returned row is converted.
            return convertToCache(bindingEntities.get(0));
        } catch (DataAccessException e) {
            // A query failure is logged by message only and treated the same as a missing binding.
            LOGGER.error("get GuestPolicyCacheEntity  fail {}", e.getMessage());
            return null;
        }
    }

    @Override
    public MacPolicyCacheEntity convertToCache(Object dbEntity) {
        if (null == dbEntity) {
            LOGGER.error("convert to cache error. input is null.");
            return null;
        }
        if (dbEntity instanceof MacPolicyBindingEntity) {
            return convertEntityToCache((MacPolicyBindingEntity) dbEntity);
        } else if (dbEntity instanceof MacPolicyCacheEntity) {
            return (MacPolicyCacheEntity) dbEntity;
        }
        LOGGER.error("convert to cache error. input is invalid.");
        return null;
    }

    private MacPolicyCacheEntity convertEntityToCache(MacPolicyBindingEntity bindingEntity) {
        MacFreeAuthPolicyDao policyDao = MacFreeAuthPolicyDao.getInstance();
        MacFreeAuthPolicyEntity policyEntity;
        try {
            // The policy is fetched by the binding's policyId; a query failure or a missing policy
            // both end with null.
            policyEntity = policyDao.findById(bindingEntity.getPolicyId());
        } catch (DataAccessException e) {
            LOGGER.error("query mac policy entity has an exception.", e);
            return null;
        }
        if (policyEntity == null) {
            return null;
        }
        MacPolicyCacheEntity cacheEntity = new MacPolicyCacheEntity();
        // Policy fields are copied first and bindingId is set afterwards, so the entry always
        // carries the binding's id whatever the copy set.
        BeanUtil.deepCopyProperties(policyEntity, cacheEntity);
        cacheEntity.setBindingId(bindingEntity.getBindingId());
        return cacheEntity;
    }
}
