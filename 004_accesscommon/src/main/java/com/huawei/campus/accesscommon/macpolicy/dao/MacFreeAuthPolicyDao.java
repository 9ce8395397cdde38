/*
 * Singleton Hibernate DAO for MAC free-authentication policy rows. It adds a per-tenant policy
 * count to the operations inherited from HibernateDaoImpl, and MacPolicyCacheHelper uses its
 * findById.
 */
package com.huawei.campus.accesscommon.macpolicy.dao;

import com.huawei.campus.accesscommon.macpolicy.entity.MacFreeAuthPolicyEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

/**
 * MAC免认证策略操作类
 */
public final class MacFreeAuthPolicyDao extends HibernateDaoImpl<MacFreeAuthPolicyEntity, String> {
    private static final MacFreeAuthPolicyDao INSTANCE = new MacFreeAuthPolicyDao();

    private static final String COLUMN_TENANT_ID = "tenantId";

    private MacFreeAuthPolicyDao() {
        // Binds the generic base to MacFreeAuthPolicyEntity so inherited queries such as findById
        // and getTotalCount target that entity.
        setEntityClass(MacFreeAuthPolicyEntity.class);
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static MacFreeAuthPolicyDao getInstance() {
        return INSTANCE;
    }

    /**
     * 获取当前租户下免认证策略数量
     *
     * @param tenantId 租户ID
     * @return 免认证策略数量
     * @throws DataAccessException dataAccessException
     */
    public int getTotalPolicyCountByTenantId(final String tenantId) throws DataAccessException {
        final List<Filter> filters = new ArrayList<>();
        // One equality filter on tenantId, so the count covers every policy row of that tenant.
        filters.add(new EqFilter(COLUMN_TENANT_ID, tenantId));
        return getTotalCount(filters);
    }
}
