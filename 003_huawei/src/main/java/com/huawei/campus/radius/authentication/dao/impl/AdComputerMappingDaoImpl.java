/*
 * Hibernate-backed DAO singleton for AD computer mapping rows. It inserts and updates rows, finds
 * rows by MAC within a tenant, lists tenant ids through the named query queryAllTenantId, and
 * deletes a tenant's rows whose lastAuthTime is at or before a cutoff. Insert and update log a
 * DataAccessException and swallow it, and search returns null on one. queryAllTenantId and
 * agingAdComputerMapping let the exception propagate to the caller.
 */
package com.huawei.campus.radius.authentication.dao.impl;

import com.huawei.campus.metric.watch.impl.aspect.ServiceMetric;
import com.huawei.campus.radius.authentication.dao.entity.AdComputerMappingEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.LeFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AdComputerMappingDaoImpl.
 */
public final class AdComputerMappingDaoImpl extends HibernateDaoImpl<AdComputerMappingEntity, String> {
    /**
     * Eagerly built single instance; the private constructor keeps others from being created
     * through new.
     */
    private static final AdComputerMappingDaoImpl AD_COMPUTER_DAO = new AdComputerMappingDaoImpl();

    private static final Logger LOGGER = LoggerFactory.getLogger(AdComputerMappingDaoImpl.class);

    private AdComputerMappingDaoImpl() {
        // Binds the generic HibernateDaoImpl operations to AdComputerMappingEntity.
        setEntityClass(AdComputerMappingEntity.class);
    }

    /**
     * 获取唯一实例。
     *
     * @return AdComputerMappingDaoImpl
     */
    public static AdComputerMappingDaoImpl getInstance() {
        return AD_COMPUTER_DAO;
    }

    /**
     * 插入一条AdComputerMapping数据。
     *
     * @param nacAdComputerMappingEntity nacAdComputerMappingEntity
     */
    public void insertAdComputerMapping(AdComputerMappingEntity nacAdComputerMappingEntity) {
        try {
            // A failed save is only logged, so the caller cannot tell that the insert did not
            // happen.
            save(nacAdComputerMappingEntity);
        } catch (DataAccessException e) {
            LOGGER.error("insert adComputerMapping to database fail", e);
        }
    }

    /**
     * 更新一条AdComputerMapping数据。
     *
     * @param nacAdComputerMappingEntity nacAdComputerMappingEntity
     */
    public void updateAdComputerMapping(AdComputerMappingEntity nacAdComputerMappingEntity) {
        try {
            // As with insert, a failed update is only logged and not rethrown.
            update(nacAdComputerMappingEntity);
        } catch (DataAccessException e) {
            LOGGER.error("update adComputerMapping fail", e);
        }
    }

    /**
     * 通过mac地址获得ad组织单元信息数据。
     *
     * @param mac      mac
     * @param tenantId tenantId
     * @return List&lt;AdComputerMappingEntity&gt;
     */
    @ServiceMetric(metricName = "QueryTerminalInfo", isNullAbnormal = true)
    public List<AdComputerMappingEntity> searchAdComputerEntityByMac(String mac, String tenantId) {
        List<Filter> filters = new ArrayList<>();
        // Matches rows by equality on both machineMac and tenantId.
        filters.add(new EqFilter("machineMac", mac));
        filters.add(new EqFilter("tenantId", tenantId));
        try {
            List<AdComputerMappingEntity> nacAdComputerMappingList = find(filters);
            return nacAdComputerMappingList;
        } catch (DataAccessException e) {
            LOGGER.error("search ad computer by mac fail");
            // Returns null on a data access failure, while a successful search returns the list
            // from find, so callers must handle null.
            return null;
        }
    }

    /**
     * 查找所有的租户id。
     *
     * @return List&lt;String&gt;
     * @throws DataAccessException 异常信息
     */
    public List<String> queryAllTenantId() throws DataAccessException {
        // Runs the named query with no parameters; a null result becomes an empty list, and each
        // row is cast to String, so a non-String row throws ClassCastException.
        final List<?> records = findByNamedQuery("queryAllTenantId", Collections.EMPTY_MAP);
        return Optional.ofNullable(records)
                .orElse(Collections.emptyList())
                .stream()
                .map(s -> (String) s)
                .collect(Collectors.toList());
    }

    /**
     * 老化某租户超过指定时间没有认证的终端。
     *
     * @param tenantId             tenantId
     * @param computerAuthTimeline computerAuthTimeline
     * @throws DataAccessException 异常信息
     */
    public void agingAdComputerMapping(String tenantId, long computerAuthTimeline) throws DataAccessException {
        List<Filter> filterList = new ArrayList<>();
        filterList.add(new EqFilter("tenantId", tenantId));
        // LeFilter keeps rows whose lastAuthTime is less than or equal to the cutoff; with a
        // cutoff of 1000, rows at 900 and 1000 are deleted and a row at 1001 stays.
        filterList.add(new LeFilter("lastAuthTime", computerAuthTimeline));
        deleteByFilter(filterList);
    }
}
