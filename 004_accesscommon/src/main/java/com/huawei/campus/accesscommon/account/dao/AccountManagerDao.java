/*
 * Runs Hibernate lookups of user rows through the shared INSTANCE that getInstance returns. One
 * method finds a user by tenant id and user name; the other runs a named native query for a user's
 * source id. Both return null when nothing matches.
 */
package com.huawei.campus.accesscommon.account.dao;

import com.huawei.campus.accesscommon.account.entity.UserDbEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * database access for user accounts
 */
public final class AccountManagerDao extends HibernateDaoImpl<UserDbEntity, String> {
    private static final AccountManagerDao INSTANCE = new AccountManagerDao();

    public AccountManagerDao() {
        // Tells the generic base DAO which entity class it works on.
        setEntityClass(UserDbEntity.class);
    }

    public static AccountManagerDao getInstance() {
        return INSTANCE;
    }

    /**
     * Parameters are tenant id first, then user name, and AccountCacheHelper.load passes the two
     * key parts in that order. Both filters are equality matches, and when several rows match,
     * only the first one returned by find is used.
     */
    public UserDbEntity getUserEntityByNameAndTid(String tenantId, String userName)
            throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter("userName", userName));
        filters.add(new EqFilter("tenantId", tenantId));
        List<UserDbEntity> entityList = this.find(filters);
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return null;
        }
        return entityList.get(0);
    }

    public String getSourceId(String userId) throws DataAccessException {
        String query = "native.UserEntity.query.sourceId";
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // Each row of the named query is cast to String, so the query must return a single string
        // column. An empty result gives null, and when there are several rows only the first value
        // is kept.
        List<String> result = this.findByNamedQuery(query, params)
                .stream()
                .map(entity -> (String) entity)
                .collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(result)) {
            return null;
        }
        return result.get(0);
    }
}
