/*
 * Singleton Hibernate DAO for bindings between MAC free-authentication policies and other objects.
 * It queries by binding id and counts bindings by tenant and binding type. MacPolicyCacheHelper
 * uses the binding-id query to resolve a cache key to its binding row.
 */
package com.huawei.campus.accesscommon.macpolicy.dao;

import com.huawei.campus.accesscommon.macpolicy.entity.MacPolicyBindingEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

/**
 * MAC免认证策略绑定表操作类
 */
public final class MacPolicyBindingDao extends HibernateDaoImpl<MacPolicyBindingEntity, String> {
    private static final MacPolicyBindingDao INSTANCE = new MacPolicyBindingDao();

    private static final String COLUMN_TENANT_ID = "tenantId";

    private static final String COLUMN_BINDING_TYPE = "bindingType";

    private static final String COLUMN_BINDING_ID = "bindingId";

    private MacPolicyBindingDao() {
        // Binds the generic base to MacPolicyBindingEntity so inherited find and getTotalCount
        // query that entity.
        setEntityClass(MacPolicyBindingEntity.class);
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static MacPolicyBindingDao getInstance() {
        return INSTANCE;
    }

    /**
     * Uses one IN filter on bindingId and returns every matching row; MacPolicyCacheHelper passes
     * a single-element list.
     */
    public List<MacPolicyBindingEntity> getBindingsByBindingIds(List<String> bindingIds) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new InFilter(COLUMN_BINDING_ID, bindingIds));
        return this.find(filters);
    }

    /**
     * 获取指定类型绑定关系数量
     *
     * @param tenantId 租户ID
     * @param type 指定类型
     * @return 免认证策略与用户或用户组绑定关系数量
     * @throws DataAccessException dataAccessException
     */
    public int getTotalCountByType(final String tenantId, final String type) throws DataAccessException {
        final List<Filter> filters = new ArrayList<>();
        // Both equality filters go to getTotalCount together, restricting the count to the given
        // tenant and binding type.
        filters.add(new EqFilter(COLUMN_TENANT_ID, tenantId));
        filters.add(new EqFilter(COLUMN_BINDING_TYPE, type));
        return getTotalCount(filters);
    }
}
