package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * LDAP sync range DAO interface
 */
public interface ISyncRangeDao extends IHibernateDao<LdapOrgAssociationEntity, String> {
    /**
     * save syncrange
     *
     * @param syncRange entity
     * @throws DataAccessException exception
     */
    void saveSyncRangeEntity(LdapOrgAssociationEntity syncRange) throws DataAccessException;

    /**
     * query ldapserver by syncrangeids
     *
     * @param ids list
     * @return list
     * @throws DataAccessException exception
     */
    List<LdapServerEntity> queryLdapServerEntityBySyncRangeIds(List<String> ids) throws DataAccessException;

    /**
     * query syncrange entity by ids
     *
     * @param ids list
     * @return list
     * @throws DataAccessException exception
     */
    List<LdapOrgAssociationEntity> querySyncRangeBySyncRangeIds(List<String> ids) throws DataAccessException;

    /**
     * delete syncrang entity by ids
     *
     * @param ids list
     * @throws DataAccessException exception
     */
    void deleteSyncRangeEntity(List<String> ids) throws DataAccessException;

    /**
     * update syncrange enitity
     *
     * @param syncRange entity
     * @return boolean
     * @throws DataAccessException exception
     */
    boolean updateSyncRange(LdapOrgAssociationEntity syncRange) throws DataAccessException;

    /**
     * update search range's priority
     *
     * @param syncRange entity
     * @param list priority
     * @param ldapServerId id
     * @return boolean
     * @throws DataAccessException exception
     */
    boolean updateSyncRangePriority(LdapOrgAssociationEntity syncRange, List<Integer> list, String ldapServerId)
        throws DataAccessException;

    /**
     * query tenantid by id
     *
     * @param id id
     * @return string
     * @throws DataAccessException exception
     */
    String queryTenantIdbyId(String id) throws DataAccessException;

    /**
     * query tenantid by ldapserverid
     *
     * @param ldapServerId ldapserverid
     * @return tenantid
     * @throws DataAccessException exception
     */
    String queryTenantIdByLdapServerId(String ldapServerId) throws DataAccessException;

    /**
     * count the numbers of syncranges
     *
     * @param tenantId tenantid
     * @return count
     * @throws DataAccessException exception
     */
    int countSyncRangeNumber(String tenantId) throws DataAccessException;

    /**
     * query sync range
     *
     * @param start start
     * @param limit size
     * @param tenantId tenantId
     * @param sorted sorted
     * @return list
     * @throws DataAccessException exception
     */
    List<LdapOrgAssociationEntity> querySyncRange(int start, int limit, String tenantId, String sorted)
        throws DataAccessException;

    /**
     * batch update synranges
     *
     * @param syncrangeList syncrangelist
     * @throws DataAccessException exception
     */
    void batchUpdateSyncRange(List<LdapOrgAssociationEntity> syncrangeList) throws DataAccessException;

    /**
     * update priority when delete one syncrange record
     *
     * @param ldapServerId ldapid
     * @param priority priority
     * @param role role
     * @param user user
     * @throws DataAccessException exception
     */
    void updatePriorityInDelete(String ldapServerId, int priority, int role, int user) throws DataAccessException;

    /**
     * update syncrange's priority except targetpriority
     *
     * @param ldapServerId ldapserverid
     * @param priority priority
     * @param targetPriority priority
     * @throws DataAccessException exception
     */
    void updateHighPriority(String ldapServerId, int priority, int targetPriority) throws DataAccessException;

    /**
     * query ldapserver by id
     *
     * @param id id
     * @return LdapServerEntity
     * @throws DataAccessException exception
     */
    LdapServerEntity queryLdapServerEntityById(String id) throws DataAccessException;

    /**
     * whether duplicated
     *
     * @param ldapServerId id
     * @param syncRangeName name
     * @param id id
     * @return boolean
     * @throws DataAccessException boolean
     */
    boolean isDuplicationOfSyncRangeName(String ldapServerId, String syncRangeName, String id)
        throws DataAccessException;

    /**
     * query syncrange by ldapserverids
     *
     * @param ids ids
     * @return ldaporgassociationentity
     * @throws DataAccessException exception
     */
    List<LdapOrgAssociationEntity> querySyncRangeByLdapIds(List<String> ids) throws DataAccessException;

    /**
     * find syncrange by ids & ldapserverid
     *
     * @param orgGuids ids
     * @param ldapServerId id
     * @return ldaporgassociationentity
     * @throws DataAccessException exception
     */
    List<LdapOrgAssociationEntity> findByIdsAdnLdapServerId(List<String> orgGuids, String ldapServerId)
            throws DataAccessException;
}
