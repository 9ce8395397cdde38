/*
 * Reads endpoint records, which are identified by MAC address and tenant id, through a singleton
 * Hibernate DAO. The single-row and MAC-only lookups build equality filters on the "mac" and
 * "tenantId" properties and pass them to the inherited find. The tenant lookup runs the named
 * query EndPointEntity.findTenantMac and returns that tenant's MAC values as a set. Each public
 * query returns null without querying when a required argument is empty, so callers must handle
 * null as well as empty results.
 */
package com.huawei.campus.accesscommon.endpoint.dao;

import com.huawei.campus.accesscommon.endpoint.entity.EndPointEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EndPointDao extends HibernateDaoImpl<EndPointEntity, String> {
    private static final Logger LOGGER = LoggerFactory.getLogger(EndPointDao.class);

    private static final EndPointDao INSTANCE = new EndPointDao();


    private static final String MAC = "mac";

    private static final String TENANT_ID = "tenantId";

    /**
     * The private constructor binds the inherited DAO to EndPointEntity; callers obtain the single
     * instance through getInstance.
     */
    private EndPointDao() {
        super.setEntityClass(EndPointEntity.class);
    }

    /**
     * 获取EndPointDao实例
     *
     * @return EndPointDao
     */
    public static EndPointDao getInstance() {
        return INSTANCE;
    }

    /**
     * 通过mac和tenantID获取指纹对象
     *
     * @param tenantId String
     * @param mac      String
     * @return EndPointEntity
     * @throws DataAccessException DataAccessException
     */
    public EndPointEntity getEndpointByMac(String tenantId, String mac) throws DataAccessException {
        // Returns null before any query when either argument is empty, which is the same result as
        // when no row matches.
        if (StringUtil.isStringEmpty(tenantId) || StringUtil.isStringEmpty(mac)) {
            LOGGER.warn("The query param <tenantId> or <mac> is null");
            return null;
        }
        Filter macFilter = new EqFilter(MAC, mac);
        Filter tenantFilter = new EqFilter(TENANT_ID, tenantId);

        // The two filters are combined, so a row must match both the MAC and the tenant; the MAC
        // value is passed to the filter unchanged.
        List<EndPointEntity> entityList = super.find(Arrays.asList(macFilter, tenantFilter));
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return null;
        }
        // When several rows match, only the first one in the order returned by find is used.
        return entityList.get(0);
    }

    /**
     * 通过mac获取指纹对象
     *
     * @param mac String
     * @return List<EndPointEntity>
     * @throws DataAccessException DataAccessException
     */
    public List<EndPointEntity> getEndpointByMac(String mac) throws DataAccessException {
        // An empty MAC gives null rather than an empty list; otherwise every matching entity is
        // returned, across all tenants.
        if (StringUtil.isStringEmpty(mac)) {
            LOGGER.warn("The query param <mac> is null");
            return null;
        }
        Filter macFilter = new EqFilter(MAC, mac);
        return super.find(Collections.singletonList(macFilter));
    }

    /**
     * 获取租户下的指纹列表
     *
     * @param tenantId String
     * @return 租户下mac地址列表
     * @throws DataAccessException DataAccessException
     */
    public Set<String> getTenantMac(String tenantId) throws DataAccessException {
        if (StringUtil.isStringEmpty(tenantId)) {
            LOGGER.warn("The query param <tenantId> is null");
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        if (null != tenantId) {
            params.put(TENANT_ID, tenantId);
        }
        // The map key tenantId is the parameter name given to the named query, and convertMac
        // turns the raw rows into a set of MAC strings.
        return convertMac(findByNamedQuery("EndPointEntity.findTenantMac", params));
    }

    /**
     * Keeps only the String elements of the query result, and the set removes duplicates; an empty
     * list gives an empty set, not null.
     */
    private Set<String> convertMac(List<?> inputList) {
        Set<String> set = new HashSet<>();
        if (CollectionUtil.isCollectionEmpty(inputList)) {
            return set;
        }
        for (Object object : inputList) {
            if (object instanceof String) {
                set.add((String) object);
            }
        }
        return set;
    }
}
