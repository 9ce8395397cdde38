/*
 * Loads schema mapping template rows whose type column equals the given integer, using a single
 * equality filter with the inherited find. It sets no order and does no post-processing, so the
 * rows come back in the order the base DAO returns them.
 */
package com.huawei.campus.ldap.dao.impl;

import com.huawei.campus.ldap.dao.api.ILdapSchemaMappingTempleDao;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingTempleEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class LdapSchemaMappingTempleDao extends HibernateDaoImpl<LdapSchemaMappingTempleEntity, String>
    implements ILdapSchemaMappingTempleDao {

    public LdapSchemaMappingTempleDao() {
        setEntityClass(LdapSchemaMappingTempleEntity.class);
    }

    @Override
    public List<LdapSchemaMappingTempleEntity> getLdapMappingTmpltByType(int type) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        // The primitive type is boxed to an Integer before it is handed to the equality filter.
        filters.add(new EqFilter("type", Integer.valueOf(type)));
        return this.find(filters);
    }

}
