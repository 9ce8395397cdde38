/*
 * Supplies the entries of a policy cache keyed by binding id. A load maps the binding id to a
 * policy id, reads that policy row, and copies it into a PolicyCacheEntity stamped with the
 * binding id. Database failures and missing rows both produce null rather than an exception.
 * Failures of write and remove operations are only logged here, while other failure kinds go to
 * the base helper.
 */
package com.huawei.campus.accesscommon.policy.dao;

import com.huawei.campus.accesscommon.policy.entity.PolicyCacheEntity;
import com.huawei.campus.accesscommon.policy.entity.PolicyDbEntity;
import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.constant.CacheOperType;
import com.huawei.campus.cache.helper.DefaultCacheHelper;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PolicyCacheHelper
 *
 */
public class PolicyCacheHelper extends DefaultCacheHelper<String, PolicyCacheEntity> {
    private static final Logger LOG = LoggerFactory.getLogger(PolicyCacheHelper.class);

    private static final long serialVersionUID = 5285647267295991313L;

    public PolicyCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    @Override
    public PolicyCacheEntity load(String key) {
        try {
            LOG.info("accessuser policy load cache from db.");
            String policyId = AccessUserPolicyBindingsDao.getInstance().getPolicyByBindingId(key);
            // An unbound key or an empty policy id ends the load without the second query.
            if (StringUtil.isStringEmpty(policyId)) {
                return null;
            }
            // getAccessPolicyById may return null for a policy id with no row, and convertToCache
            // then returns null as well.
            return convertToCache(UserPolicyMgrDao.getInstance().getAccessPolicyById(policyId), key);
        } catch (DataAccessException e) {
            LOG.error("Query user policy {} data from database failed with exception.", key, e);
            return null;
        }
    }

    @Override
    public void handleException(CacheOperType type, Object... objects) {
        if (type == null) {
            LOG.error("parameter is conrrect !!!");
            return;
        }

        // PUT, PUTALL, REMOVE, REMOVEALL and REMOVEBYKEY fall through to one log line and are not
        // passed to the base handler.
        switch (type) {
            case PUT :
            case PUTALL :
            case REMOVE :
            case REMOVEALL :
            case REMOVEBYKEY :
                LOG.error("handleException is {} action !!!", type);
                break;

            default :
                super.handleException(type, objects);
                break;
        }
    }

    /**
     * Returns null for a null argument or one that is not a PolicyDbEntity, because the instanceof
     * check runs before the cast.
     */
    private PolicyCacheEntity convertToCache(Object dbEntity, String key) {
        try {
            if (null == dbEntity) {
                return null;
            }

            if (!(dbEntity instanceof PolicyDbEntity)) {
                return null;
            }

            PolicyDbEntity entity = (PolicyDbEntity) dbEntity;
            return PolicyCacheEntity.fromPolicyDbEntity(entity, key);
        } catch (ClassCastException e) {
            LOG.error("dbEntity convert to PpskEntity is failed!!");
            return null;
        }
    }
}
