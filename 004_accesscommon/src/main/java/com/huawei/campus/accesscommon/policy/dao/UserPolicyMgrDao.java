package com.huawei.campus.accesscommon.policy.dao;

import com.huawei.campus.accesscommon.policy.entity.PolicyDbEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

/**
 * user policy data
 *
 */
public final class UserPolicyMgrDao extends HibernateDaoImpl<PolicyDbEntity, String> {
    /**
     * Shared instance used by PolicyCacheHelper and PolicyMgrResServiceImpl through getInstance.
     */
    private static final UserPolicyMgrDao INSTANCE = new UserPolicyMgrDao();

    private static final String COLUMN_TENANT_ID = "tenantId";

    public UserPolicyMgrDao() {
        setEntityClass(PolicyDbEntity.class);
    }

    /**
     * getInstance
     *
     * @return UserPolicyMgrDao
     */
    public static UserPolicyMgrDao getInstance() {
        return INSTANCE;
    }

    /**
     * get policy by id
     *
     * @param id id
     * @return PolicyDbEntity
     * @throws DataAccessException exception
     */
    public PolicyDbEntity getAccessPolicyById(String id) throws DataAccessException {
        // Looks up by primary key, which is the policy id stored in the binding row.
        return findById(id);
    }

    /**
     * get policy count by tenantid
     *
     * @param tenantId tenantId
     * @return count number
     * @throws DataAccessException exception
     */
    public int getTotalPolicyCountByTenantId(String tenantId) throws DataAccessException {
        // Counts every policy of the tenant. PolicyMgrResServiceImpl treats a count above zero as
        // "access policy enabled" for that tenant.
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter(COLUMN_TENANT_ID, tenantId));
        return getTotalCount(filters);
    }
}
