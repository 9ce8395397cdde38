package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.ExLdapOrganization;
import com.huawei.campus.ldap.dao.entity.OrgRelaLdapEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * Organizations Corresponding LDAP Interface
 */
public interface IOrgRelaLdapDao extends IHibernateDao<OrgRelaLdapEntity, String> {
    /**
     * Batch Insert Organization Corresponding LDAP Information
     *
     * @param orgRelaLdapEntities ExLdapOrganizationEntity
     * @throws com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException exception
     */
    void saveOrgRelaLdap(List<OrgRelaLdapEntity> orgRelaLdapEntities) throws DataAccessException;

    /**
     * According to the LDAP server ID to remove the organization corresponding to LDAP information
     *
     * @param ldapServerIds ldapId
     * @throws com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException exception
     */
    void deleteOrgRelaLdapByLdapServerIds(List<String> ldapServerIds) throws DataAccessException;

    /**
     * According to LDAP server ID to get the organization to associate with the LDAP collection
     * of information
     *
     * @param ldapServerId ldapId
     * @return OrgRelaLdapEntity List
     * @throws com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException exception
     */
    List<OrgRelaLdapEntity> getOrgRelaLdapByLdapServerId(String ldapServerId) throws DataAccessException;

    /**
     * Get the LDAP server corresponding to the number of organizations
     *
     * @param ldapServerId ldapServerId
     * @return int
     * @throws com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException exception
     */
    int getCountByLdapServerId(String ldapServerId) throws DataAccessException;

    /**
     * Get the corresponding view of the LDAP server under Organization
     *
     * @param ldapServerId ldapServerId
     * @return List<String>
     * @throws com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException exception
     */
    List<String> getOrgIdsLdapByLdapServerId(String ldapServerId) throws DataAccessException;

    /**
     * According to the LDAP server ID by the range of organizations under
     *
     * @param ldapServerId ldapServerId
     * @param start from
     * @param limit size
     * @return List<String>
     * @throws com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException exception
     */
    List<String> getPageOrgIdsByLdapServerId(String ldapServerId, int start, int limit) throws DataAccessException;

    /**
     * Federation guid query and organization ID
     *
     * @param guids Organization guid
     * @param ldapServerId LDAP server id
     * @return ExLdapOrganization
     * @throws com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException exception
     */
    List<ExLdapOrganization> getLdapOrgIdsInOrgGuid(List<String> guids, String ldapServerId)
            throws DataAccessException;

    /**
     * Delete objects corresponding to organizations in batch by id list
     *
     * @param ldapServerIds ldap ids
     * @param orgIds org object ids
     * @throws com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException exception
     */
    void deleteOrgRelaLdapByLdapIdsAndOrgIds(List<String> ldapServerIds, List<String> orgIds)
            throws DataAccessException;

    /**
     * Query all LDAP organization mapping relationship filtered by guid
     * @param guid federation guid
     * @return LDAP servers
     * @throws DataAccessException exception
     */
    List<ExLdapOrganization> getLdapOrganizationByOrgGuid(String guid) throws DataAccessException;

    /**
     * update baseDn just used by ldap auth server edit page
     *
     * @param entity entity
     * @throws DataAccessException exception
     */
    void updateOrgRelaLdap(OrgRelaLdapEntity entity) throws DataAccessException;

    /**
     * get one ldapentity by orgid
     *
     * @param orgId org id
     * @return EXLdap server
     * @throws DataAccessException exception
     */
    OrgRelaLdapEntity getLdapOrganizationByOrgId(String orgId) throws DataAccessException;

    /**
     * get ldapentity by orgids
     *
     * @param orgIds list
     * @return exldapserverentity
     * @throws DataAccessException exception
     */
    List<OrgRelaLdapEntity> getLdapOrganizationByOrgIds(List<String> orgIds) throws DataAccessException;

    /**
     * get orgRelation by basedn
     *
     * @param baseDn baseDn
     * @param ldapServerId ldapServerId
     * @return OrgRelaLdapEntity
     * @throws DataAccessException exception
     */
    OrgRelaLdapEntity getOrgRelationByBaseDn(String baseDn, String ldapServerId) throws DataAccessException;

    /**
     * count by ldapid for orgrela
     *
     * @param ldapServerId ldapServerId
     * @return count
     * @throws DataAccessException exception
     */
    int countByLdapIdForOrgRel(String ldapServerId) throws DataAccessException;
}
