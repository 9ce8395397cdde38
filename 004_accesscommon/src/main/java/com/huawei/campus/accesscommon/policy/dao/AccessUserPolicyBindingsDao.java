/*
 * Reads the user policy binding table through one shared DAO instance and resolves a binding id to
 * the policy id bound to it. PolicyCacheHelper calls getPolicyByBindingId first and then reads the
 * policy row by the returned id.
 */
package com.huawei.campus.accesscommon.policy.dao;

import com.huawei.campus.accesscommon.policy.entity.AccessUserBindingEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

/**
 * user group policy binding data
 *
 */
public final class AccessUserPolicyBindingsDao extends HibernateDaoImpl<AccessUserBindingEntity, String> {
    private static final AccessUserPolicyBindingsDao ACCESS_USER_POLICY_BINDINGS_DAO_INSTANCE =
        new AccessUserPolicyBindingsDao();

    /**
     * Entity property name used in the equality filter, so it must match the bindingId field of
     * AccessUserBindingEntity.
     */
    private static final String BINDING_ID = "bindingId";

    private AccessUserPolicyBindingsDao() {
        // Tells the generic Hibernate DAO which entity class its find calls query.
        setEntityClass(AccessUserBindingEntity.class);
    }

    /**
     * getInstance
     *
     * @return AccessUserPolicyBindingsDao
     */
    public static AccessUserPolicyBindingsDao getInstance() {
        return ACCESS_USER_POLICY_BINDINGS_DAO_INSTANCE;
    }

    /**
     * get policy by bindingId
     *
     * @param bindingId bindingId
     * @return policyId
     * @throws DataAccessException exception
     */
    public String getPolicyByBindingId(String bindingId) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter(BINDING_ID, bindingId, " and "));
        List<AccessUserBindingEntity> entity = find(filters);
        // No matching binding yields null, which PolicyCacheHelper treats as no policy.
        if (CollectionUtil.isCollectionEmpty(entity)) {
            return null;
        }
        // If several rows share the binding id, only the policy id of the first returned row is
        // used.
        return entity.get(0).getPolicyId();
    }
}
