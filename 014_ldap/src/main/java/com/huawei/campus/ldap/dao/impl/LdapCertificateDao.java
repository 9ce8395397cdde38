/*
 * Looks up the certificate row of one LDAP server through the inherited Hibernate DAO and returns
 * a single entity or null.
 */
package com.huawei.campus.ldap.dao.impl;

import com.huawei.campus.ldap.dao.api.ILdapCertificateDao;
import com.huawei.campus.ldap.dao.entity.LdapCertificateEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * LdapCertificateDao
 *
 */
@Repository
public class LdapCertificateDao extends HibernateDaoImpl<LdapCertificateEntity, String>
        implements ILdapCertificateDao {
    /**
     * Sets the entity class that the inherited find works on.
     */
    public LdapCertificateDao() {
        this.setEntityClass(LdapCertificateEntity.class);
    }

    @Override
    public LdapCertificateEntity findLdapCertificateEntityByLdapServerId(String ldapServerId)
        throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter("ldapServerId", ldapServerId));
        // When several rows share the server id, only the first in the list from find is used.
        // With no rows the result is null, so callers must check for null.
        List<LdapCertificateEntity> ldapCertificateEntities = this.find(filters);
        return ldapCertificateEntities.isEmpty() ? null : ldapCertificateEntities.get(0);
    }
}
