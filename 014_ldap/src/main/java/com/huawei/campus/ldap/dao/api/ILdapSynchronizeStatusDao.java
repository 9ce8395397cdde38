package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.LdapSynchronizeStatusEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * LdapSynchronizeStatusDao Interface
 */
public interface ILdapSynchronizeStatusDao extends IHibernateDao<LdapSynchronizeStatusEntity, String> {
    /**
     * save or update the ldapsynchronizestatusEntity
     *
     * @param ldapSynchronizeStatusEntity row to be insert or upate
     * @throws DataAccessException sql exception
     */
    void saveOrUpdateLdapSyncStatusEntity(LdapSynchronizeStatusEntity ldapSynchronizeStatusEntity)
        throws DataAccessException;

    /**
     * find the sync status by nodeid and status
     *
     * @param nodeId nodeId of this cluster
     * @param status sync status
     * @return list of LdapSynchronizeStatusEntity
     * @throws DataAccessException sql exception
     */
    List<LdapSynchronizeStatusEntity> findByNodeIdAndStatus(String nodeId, int status) throws DataAccessException;

    /**
     * find the sync status by nodeid and ldapserverid
     *
     * @param nodeId nodeid of this cluster
     * @param ldapServerId ldapserverid
     * @return LdapSynchronizeStatusEntity
     * @throws DataAccessException sql exception
     */
    LdapSynchronizeStatusEntity findByNodeIdAndLdapServerId(String nodeId, String ldapServerId)
        throws DataAccessException;

    /**
     * update the sync status by id and nodeip
     *
     * @param id sync record id
     * @param ip nodeip of this processor
     * @param status sync status
     * @return true or false
     * @throws DataAccessException sql exception
     */
    boolean updateSyncStatusByIdAndNodeIp(String id, String ip, int status) throws DataAccessException;
}
