package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.NoSynLdapOrgEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

/**
 * LDAP no sync organization interface
 */
public interface INoSynLdapOrgDao extends IHibernateDao<NoSynLdapOrgEntity, String> {
    /**
     * Set whether to sync organization on server
     *
     * @param noSyncLdapOrg hidden  specification objects
     * @param ldapServerId LDAP ID
     * @throws com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException exception
     */
    void saveOrUpdateNoSynLdapOrgEntity(NoSynLdapOrgEntity noSyncLdapOrg, String ldapServerId)
        throws DataAccessException;

    /**
     * According to the query server ID for whether to hide the organization object
     *
     * @param ldapServerId ldapServerId
     * @return NoSynLdapOrgEntity
     * @throws com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException exception
     */
    NoSynLdapOrgEntity findNoSynLdapOrgEntityByLdapServerId(String ldapServerId) throws DataAccessException;
}
