/*
 * Saves, updates and loads LDAP org-mapping rows through the inherited Hibernate DAO, by the LDAP
 * id passed to get and without any filters.
 */
package com.huawei.campus.ldap.dao.impl;

import com.huawei.campus.ldap.dao.api.ILdapOrgMappingDao;
import com.huawei.campus.ldap.dao.entity.LdapOrgMappingEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * LdapOrgMappingDaoDao
 *
 */
@Repository
public class LdapOrgMappingDaoDao extends HibernateDaoImpl<LdapOrgMappingEntity, String>
        implements ILdapOrgMappingDao {
    public LdapOrgMappingDaoDao() {
        this.setEntityClass(LdapOrgMappingEntity.class);
    }

    /**
     * New mappings go through save and existing ones through update; each call delegates to the
     * base DAO method of the same name.
     */
    @Override
    public void saveLdapOrgMapping(LdapOrgMappingEntity entity) throws DataAccessException {
        save(entity);
    }

    /**
     * Passes the LDAP id straight to the inherited get as this DAO's String key.
     */
    @Override
    public LdapOrgMappingEntity getLdapOrgMapping(String ldapId) throws DataAccessException {
        return get(ldapId);
    }

    /**
     * Overload that takes a list of ids and loads them in one call to the inherited get.
     */
    @Override
    public List<LdapOrgMappingEntity> getLdapOrgMapping(List<String> ldapIds) throws DataAccessException {
        return get(ldapIds);
    }

    @Override
    public void updateLdapOrgMapping(LdapOrgMappingEntity entity) throws DataAccessException {
        update(entity);
    }
}
