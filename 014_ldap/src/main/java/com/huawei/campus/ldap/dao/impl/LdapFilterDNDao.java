/*
 * Finds and deletes the filter-DN rows of LDAP servers through the inherited Hibernate DAO. Every
 * query is keyed by the ldapServerId property, for either a single server or a list of servers.
 */
package com.huawei.campus.ldap.dao.impl;

import com.huawei.campus.ldap.dao.api.ILdapFilterDNDao;
import com.huawei.campus.ldap.dao.entity.LdapFilterDnEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * LdapFilterDNDao
 *
 */
@Repository
public class LdapFilterDNDao extends HibernateDaoImpl<LdapFilterDnEntity, String> implements ILdapFilterDNDao {
    /**
     * Sets the entity class used by the inherited find and delete calls.
     */
    public LdapFilterDNDao() {
        this.setEntityClass(LdapFilterDnEntity.class);
    }

    /**
     * Removes every filter-DN row of one server with a filter-based delete instead of loading the
     * rows first. No tenant filter is applied.
     */
    @Override
    public void deleteByLdapServerId(String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter("ldapServerId", ldapServerId));
        this.deleteByFilter(filters);
    }

    @Override
    public List<LdapFilterDnEntity> findByLdapServerId(String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter("ldapServerId", ldapServerId));
        return this.find(filters);
    }

    /**
     * Loads the rows of several servers in one query, using an IN filter on ldapServerId.
     */
    @Override
    public List<LdapFilterDnEntity> findByLdapServerIds(List<String> ldapServerIds) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new InFilter("ldapServerId", ldapServerIds));
        return this.find(filters);
    }
}
