/*
 * Saves and reads the excluded-from-synchronization organization entity of an LDAP server, looked
 * up by the ldapServerId property. The save path first queries by server id and then chooses
 * between insert and update.
 */
package com.huawei.campus.ldap.dao.impl;

import com.huawei.campus.ldap.dao.api.INoSynLdapOrgDao;
import com.huawei.campus.ldap.dao.entity.NoSynLdapOrgEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class NoSynLdapOrgDao extends HibernateDaoImpl<NoSynLdapOrgEntity, String> implements INoSynLdapOrgDao {
    public NoSynLdapOrgDao() {
        super();
        setEntityClass(NoSynLdapOrgEntity.class);
    }

    /**
     * 保存或更新不同步的LDAP组织
     *
     * @param noSynLdapOrgEntity 不同步的LDAP组织
     * @param id LDAP服务ID
     * @throws DataAccessException [保存或更新异常]
     */
    @Override
    public void saveOrUpdateNoSynLdapOrgEntity(NoSynLdapOrgEntity noSynLdapOrgEntity, String id)
            throws DataAccessException {
        // The existence check uses the id argument, not a field of the entity, so the caller must
        // pass the id of the server the entity belongs to. When no row is found the entity is
        // saved; otherwise it is updated.
        if (null == findNoSynLdapOrgEntityByLdapServerId(id)) {
            this.save(noSynLdapOrgEntity);
        } else {
            this.update(noSynLdapOrgEntity);
        }
    }

    /**
     * 根据LDAP服务ID查询不同步的LDAP组织
     *
     * @param ldapServerId LDAP服务ID
     * @return 不同步的LDAP组织
     * @throws DataAccessException [查询异常]
     */
    @Override
    public NoSynLdapOrgEntity findNoSynLdapOrgEntityByLdapServerId(String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter("ldapServerId", ldapServerId, " and "));
        List<NoSynLdapOrgEntity> res = this.find(filters);
        // Only the first match is returned, and null when the server has none.
        return CollectionUtil.isCollectionEmpty(res) ? null : res.get(0);
    }
}
