/*
 * Reads and writes the schema mapping rows attached to LDAP servers. Lookups filter on the
 * ldapServerId column, either by a list of server ids or by one id. When nothing matches they
 * return null, not an empty list, so callers must null-check. The single-entity lookups take the
 * first row found, and writes pass straight to the inherited save and saveOrUpdate.
 */
package com.huawei.campus.ldap.dao.impl;

import com.huawei.campus.ldap.dao.api.ILdapSchemaMappingDao;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class LdapSchemaMappingDao extends HibernateDaoImpl<LdapSchemaMappingEntity, String>
    implements ILdapSchemaMappingDao {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapSchemaMappingDao.class);

    public LdapSchemaMappingDao() {
        setEntityClass(LdapSchemaMappingEntity.class);
    }

    @Override
    public List<LdapSchemaMappingEntity> getLdapSchemaMappingEntityListByIds(List<String> ids)
        throws DataAccessException {
        LOGGER.info("[LdapSchemaMappingDao] getLdapSchemaMappingEntityByIds start ");
        List<Filter> filters = new ArrayList<>();
        // Despite the method name, the ids are matched against ldapServerId, not against the
        // mapping's own id.
        filters.add(new InFilter("ldapServerId", ids));
        List<LdapSchemaMappingEntity> list = this.find(filters);
        if (CollectionUtil.isCollectionEmpty(list)) {
            LOGGER.info("[LdapSchemaMappingDao] getLdapSchemaMappingEntityByIds null");
            // An empty result becomes null, not an empty list, so callers must null-check before
            // iterating.
            return null;
        }
        LOGGER.info("[LdapSchemaMappingDao] getLdapSchemaMappingEntityByIds end");
        return list;
    }

    @Override
    public LdapSchemaMappingEntity getLdapSchemaMappingEntityByIds(List<String> ids) throws DataAccessException {
        LOGGER.info("[LdapSchemaMappingDao] getLdapSchemaMappingEntityByIds start ");
        List<Filter> filters = new ArrayList<>();
        filters.add(new InFilter("ldapServerId", ids));
        // Runs the same query as the list method but keeps only the first row. The filters set no
        // order, so which row comes first when several servers match is up to the database.
        List<LdapSchemaMappingEntity> list = this.find(filters);
        if (CollectionUtil.isCollectionEmpty(list)) {
            LOGGER.info("[LdapSchemaMappingDao] getLdapSchemaMappingEntityByIds null");
            return null;
        }
        return list.get(0);
    }

    @Override
    public void modifyLdapSchemaMapping(List<LdapSchemaMappingEntity> entities) throws DataAccessException {
        // Takes the whole list in one saveOrUpdate call, so both new and existing entities can be
        // passed together.
        this.saveOrUpdate(entities);
    }

    @Override
    public void createLdapSchemaMapping(LdapSchemaMappingEntity entities) throws DataAccessException {
        save(entities);
    }

    @Override
    public LdapSchemaMappingEntity getLdapSchemaMappingEntityByLdapId(String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        // An equality filter on one server id, where the methods above use an IN filter on a list
        // of ids. Only the first matching row is returned, or null when none match.
        filters.add(new EqFilter("ldapServerId", ldapServerId));
        List<LdapSchemaMappingEntity> list = this.find(filters);
        if (CollectionUtil.isCollectionEmpty(list)) {
            LOGGER.info("[LdapSchemaMappingDao] getLdapSchemaMappingEntityByIds null");
            return null;
        }
        return list.get(0);
    }

}
