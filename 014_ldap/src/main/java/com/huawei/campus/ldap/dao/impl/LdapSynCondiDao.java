/*
 * Stores, counts, lists and deletes sync-condition rows. Lookups and filtered deletes build a
 * single filter on the association id column, an equality for one id or an IN for a list, and pass
 * it to the generic Hibernate base DAO. Saves and deleteLdapSynCondiEntity work on the entities or
 * primary keys directly.
 */
package com.huawei.campus.ldap.dao.impl;

import com.huawei.campus.ldap.dao.api.ILdapSynCondiDao;
import com.huawei.campus.ldap.dao.entity.LdapSynCondiEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class LdapSynCondiDao extends HibernateDaoImpl<LdapSynCondiEntity, String> implements ILdapSynCondiDao {
    /**
     * Property compared by every filter in this class; whatever a parameter is called, its value
     * is matched against this association id.
     */
    private static final String LDAP_ORG_ASSOCIATION_ID = "LDAPORGASSOCIATIONID";

    public LdapSynCondiDao() {
        this.setEntityClass(LdapSynCondiEntity.class);
    }

    @Override
    public void saveLdapSynCondiEntity(LdapSynCondiEntity entity) throws DataAccessException {
        save(entity);
    }

    @Override
    public void deleteLdapSynCondiEntity(List<String> ids) throws DataAccessException {
        // Deletes by the conditions' own primary keys, not by association id.
        deleteById(ids);
    }

    @Override
    public int countLdapSynCondiNumber(String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(LDAP_ORG_ASSOCIATION_ID, ldapServerId));
        // Counts the conditions linked to one association id without loading them.
        return getTotalCount(filters);
    }

    @Override
    public List<LdapSynCondiEntity> querySynCondiByLdapId(String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(LDAP_ORG_ASSOCIATION_ID, ldapServerId));
        return find(filters);
    }

    @Override
    public List<LdapSynCondiEntity> querySynCondiByLdapIds(List<String> ids) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new InFilter(LDAP_ORG_ASSOCIATION_ID, ids));
        return find(filters);
    }

    @Override
    public void deleteLdapSynCondiByLdapServerId(String id) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(LDAP_ORG_ASSOCIATION_ID, id));
        // Deletes by filter on the association id, so no condition ids need to be fetched first.
        deleteByFilter(filters);
    }

    @Override
    public void deleteLdapSynCondiByLdapSerIdList(List<String> ids) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new InFilter(LDAP_ORG_ASSOCIATION_ID, ids));
        // Same as the single-id delete, but over a list of association ids.
        deleteByFilter(filters);
    }

    @Override
    public void saveSynCondiList(List<LdapSynCondiEntity> list) throws DataAccessException {
        save(list);
    }
}
