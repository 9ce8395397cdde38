/*
 * Keeps the sync-result history of each LDAP server. Ordering by syncEndTime drives the lookups:
 * newest first for the latest result and for paged listing, oldest first for the oldest result's
 * id. Named queries return server ids past an overdue time, the distinct server ids and the result
 * ids of one server, each cast to String. Saving, per-server counting and per-server deletion go
 * through the generic Hibernate base DAO.
 */
package com.huawei.campus.ldap.dao.impl;

import com.huawei.campus.ldap.dao.api.ILdapSynResultDao;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Order;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Sort;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Repository;

/**
 * LDAP同步结果Dao类
 *
 */
@Repository
public class LdapSynResultDao extends HibernateDaoImpl<LdapSynResultEntity, String> implements ILdapSynResultDao {
    /**
     * Property used for every per-server filter and named-query parameter here.
     */
    private static final String LDAP_SERVER_ID = "ldapServerId";

    /**
     * Dao构造函数
     */
    public LdapSynResultDao() {
        // Binds the inherited helpers to LdapSynResultEntity.
        this.setEntityClass(LdapSynResultEntity.class);
    }

    @Override
    public LdapSynResultEntity findLatestByLdapServerId(String id) throws DataAccessException {
        List<Sort> sorts = new ArrayList<Sort>();
        Sort sort = new Sort("syncEndTime", Order.DESC);
        sorts.add(sort);
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(LDAP_SERVER_ID, id));
        // Fetches every result of the server sorted newest first and keeps only the head.
        List<LdapSynResultEntity> ls = find(filters, sorts);
        // Null when the server has no results yet.
        return ls.isEmpty() ? null : ls.get(0);
    }

    @Override
    public List<LdapSynResultEntity> getPageListByLdapServerId(Integer pageIndex, Integer pageSize, String ldapServerId)
            throws DataAccessException {
        List<Filter> filters = new LinkedList<Filter>();
        filters.add(new EqFilter(LDAP_SERVER_ID, ldapServerId));
        List<Sort> sorts = new ArrayList<Sort>();
        Sort sort = new Sort("syncEndTime", Order.DESC);
        sorts.add(sort);
        // Pages are ordered newest first, so page one holds the most recent syncs.
        return getPageList(filters, sorts, pageIndex, pageSize);
    }

    @Override
    public long countAllByLdapServerId(String ldapServerId) throws DataAccessException {
        List<Filter> filters = new LinkedList<Filter>();
        filters.add(new EqFilter(LDAP_SERVER_ID, ldapServerId));
        // Counts all results of one server, for use alongside the paged list.
        return getTotalCount(filters);
    }

    @Override
    public void saveLdapSynResultEntity(LdapSynResultEntity ldapSynResultEntity) throws DataAccessException {
        save(ldapSynResultEntity);
    }

    @Override
    public List<String> getLdapServerIdsByOverDueTime(long overDueTime) throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("overDueTime", overDueTime);
        // Binds overDueTime as a long and returns the named query's rows as a list of strings.
        return findByNamedQuery("LdapMgr.getLdapServerIdsByOverDueTime", parameters);
    }

    @Override
    public String findOldestByLdapServerId(String ldapServerId) throws DataAccessException {
        // Ascending order puts the earliest syncEndTime first.
        List<Sort> sorts = Collections.singletonList(new Sort("syncEndTime", Order.ASC));
        List<Filter> filters = Collections.singletonList(new EqFilter(LDAP_SERVER_ID, ldapServerId));
        List<LdapSynResultEntity> ls = find(filters, sorts);
        // Returns only the id of the oldest result, or null when there is none.
        return ls.isEmpty() ? null : ls.get(0).getId();
    }

    @Override
    public List<LdapSynResultEntity> findByldapServerId(String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(LDAP_SERVER_ID, ldapServerId));
        return find(filters);
    }

    @Override
    public void deleteByLdapServerId(String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(LDAP_SERVER_ID, ldapServerId));
        // Removes all of the server's results in one filtered delete.
        deleteByFilter(filters);
    }

    @Override
    public List<String> findAllLdapServerIds() throws DataAccessException {
        List<?> result = findByNamedQuery("LdapMgr.getDistinctLdapServerIds", null);
        // Each raw row is cast to String.
        return result.stream().map(e -> (String) e).collect(Collectors.toList());
    }

    @Override
    public List<String> findResIdsByLdapServerId(String ldapServerId) throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(LDAP_SERVER_ID, ldapServerId);
        List<?> result = findByNamedQuery("LdapMgr.getResIdsByLdapServerId", parameters);
        return result.stream().map(e -> (String) e).collect(Collectors.toList());
    }

    @Override
    public List<String> findResIdsByLdapServerIdAndSortBySyncEndTime(String ldapServerId) throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(LDAP_SERVER_ID, ldapServerId);
        // The named query orders the ids by sync end time; the direction is set in that query.
        List<?> result = findByNamedQuery("LdapMgr.getResIdsByLdapServerIdSortBySyncEndTime", parameters);
        return result.stream().map(e -> (String) e).collect(Collectors.toList());
    }
}
