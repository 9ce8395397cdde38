/*
 * Hibernate-backed data access for PortalMacFirstEntity rows keyed by String, built on the save,
 * update, delete, paging, count and query methods inherited from HibernateDaoImpl. Each data
 * method catches DataAccessException, logs it and returns normally. On failure, writes do nothing
 * visible, the count returns 0 and most lookups return an empty list. findByPage is the exception
 * and returns null instead. The id and user or source lookups build either a named query with
 * bound parameters or an InFilter list before querying.
 */
package com.huawei.campus.radius.authentication.dao.impl;

import com.huawei.campus.radius.authentication.entity.PortalMacFirstEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * PortalMacFirstDaoImpl
 *
 */
@Repository
public final class PortalMacFirstDaoImpl extends HibernateDaoImpl<PortalMacFirstEntity, String> {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortalMacFirstDaoImpl.class);

    /**
     * PortalMacFirstDaoImpl
     */
    public PortalMacFirstDaoImpl() {
        // Registers PortalMacFirstEntity as the entity class on the generic base, which the
        // inherited calls below work with.
        setEntityClass(PortalMacFirstEntity.class);
    }

    /**
     * insertPortalMacList
     *
     * @param portalMacFirstEntities List
     */
    public void insertPortalMacList(List<PortalMacFirstEntity> portalMacFirstEntities) {
        try {
            // The whole list is handed over in one call. After a failure the caller cannot tell
            // whether any of the rows were saved.
            save(portalMacFirstEntities);
        } catch (DataAccessException e) {
            LOGGER.error("PortalMacFirstDaoImpl save PortalMacEntity List Fail", e);
        }
    }

    /**
     * update portal mac
     *
     * @param portalMacFirstEntity PortalMac
     */
    public void updatePortalMac(PortalMacFirstEntity portalMacFirstEntity) {
        try {
            update(portalMacFirstEntity);
        } catch (DataAccessException e) {
            LOGGER.error("PortalMacFirstDaoImpl update PortalMacEntity Fail", e);
        }
    }

    /**
     * update portal mac
     *
     * @param portalMacFirstEntity List
     */
    public void updatePortalMacList(List<PortalMacFirstEntity> portalMacFirstEntity) {
        try {
            // The same inherited update name is used here with the whole list, as against the
            // single entity in updatePortalMac.
            update(portalMacFirstEntity);
        } catch (DataAccessException e) {
            LOGGER.error("PortalMacFirstDaoImpl update PortalMacEntity List Fail", e);
        }
    }

    /**
     * findByPage
     *
     * @param pageIndex pageIndex
     * @param pageSize pageSize
     * @return List
     */
    public List<PortalMacFirstEntity> findByPage(int pageIndex, int pageSize) {
        // This null start value is what the caller gets back if the page query fails. The other
        // lookups in this class fall back to an empty list instead.
        List<PortalMacFirstEntity> portalMacFirstEntityList = null;
        try {
            portalMacFirstEntityList = getPageList(pageIndex, pageSize);
        } catch (DataAccessException e) {
            LOGGER.error("PortalMacFirstDaoImpl findByPage PortalMacEntity Fail", e);
        }
        return portalMacFirstEntityList;
    }

    /**
     * getIdsByTenantIdAndTerminalMacs
     *
     * @param tenantId String
     * @param terminalMacs List
     * @return List
     */
    public List<String> getIdsByTenantIdAndTerminalMacs(String tenantId, List<String> terminalMacs) {
        // An empty tenant id or an empty MAC list returns an empty list without running a query.
        // For example, tenantId "t1" with no MACs gives [].
        if (StringUtil.isStringEmpty(tenantId) || CollectionUtil.isCollectionEmpty(terminalMacs)) {
            return Collections.emptyList();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("tenantId", tenantId);
        params.put("terminalMacs", terminalMacs);
        try {
            // The parameter map keys tenantId and terminalMacs must match the parameter names in
            // the named query, which are bound by name.
            List<?> result = findByNamedQuery("query.ids.by.tenantId.and.macList", params);
            // A null result becomes an empty list. Each row is cast to String, so the query must
            // select a single string column. Any other row type throws ClassCastException, which
            // the DataAccessException handler does not catch.
            return Optional.ofNullable(result).orElse(Collections.emptyList()).stream().map(entity -> (String) entity)
                    .collect(Collectors.toList());
        } catch (DataAccessException e) {
            LOGGER.error("get portalMac ids by tenantId and terminalMacs error.", e);
            return Collections.emptyList();
        }
    }

    /**
     * countAllData.
     *
     * @return long
     */
    public long countAllData() {
        // Because 0 is returned on failure, a failed count cannot be told apart from an empty
        // table.
        long count = 0L;
        try {
            count = countAll();
        } catch (DataAccessException e) {
            LOGGER.error("PortalMacFirstDaoImpl count all Fail", e);
        }
        return count;
    }

    /**
     * delete portal mac
     *
     * @param ids ids
     */
    public void deleteList(Collection<String> ids) {
        try {
            // All ids are deleted through one inherited deleteById call that takes the whole
            // collection.
            deleteById(ids);
        } catch (DataAccessException e) {
            LOGGER.error("PortalMacFirstDaoImpl delete PortalMacEntity List Fail", e);
        }
    }

    /**
     * delete portalMac
     *
     * @param id id
     */
    public void deletePortalMac(String id) {
        try {
            deleteById(id);
        } catch (DataAccessException e) {
            LOGGER.error("PortalMacFirstDaoImpl delete PortalMacEntity Fail", e);
        }
    }

    /**
     * getPortalMacListByUserIds
     *
     * @param userIds userIds
     * @return List
     */
    public List<PortalMacFirstEntity> getPortalMacListByUserIds(List<String> userIds) {
        // An empty id list returns an empty result and never reaches the database.
        if (CollectionUtil.isCollectionEmpty(userIds)) {
            return Collections.emptyList();
        }
        List<Filter> filterList = new ArrayList<>();
        // The InFilter matches every entity whose userId is any value in the list.
        filterList.add(new InFilter("userId", userIds));
        try {
            return find(filterList);
        } catch (DataAccessException e) {
            LOGGER.error("get portalMac by userIds error.", e);
            return Collections.emptyList();
        }
    }

    /**
     * getPortalMacListBySourceIds
     *
     * @param sourceIds sourceIds
     * @return List
     */
    public List<PortalMacFirstEntity> getPortalMacListBySourceIds(List<String> sourceIds) {
        if (CollectionUtil.isCollectionEmpty(sourceIds)) {
            return Collections.emptyList();
        }
        List<Filter> filterList = new ArrayList<>();
        // The same pattern is used on the sourceId field: any entity whose sourceId is in the list
        // matches.
        filterList.add(new InFilter("sourceId", sourceIds));
        try {
            return find(filterList);
        } catch (DataAccessException e) {
            LOGGER.error("get portalMac by userIds error.", e);
            return Collections.emptyList();
        }
    }
}
