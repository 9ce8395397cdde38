/*
 * Maintains the relation rows that link local organizations (orgId) to entries on an LDAP server
 * (ldapServerId, dn). Filter-based methods handle saving, updating, counting, lookups and deletes
 * by server id, orgId or dn. Named queries return the synced orgIds of a server, either whole or
 * paged and sorted by orgId, and ExLdapOrganization views selected by organization GUID. Only the
 * two delete methods reject empty input with an error log; the other methods pass their arguments
 * straight to the base DAO. Single-row lookups return the first match or null.
 */
package com.huawei.campus.ldap.dao.impl;

import com.huawei.campus.ldap.dao.api.IOrgRelaLdapDao;
import com.huawei.campus.ldap.dao.entity.ExLdapOrganization;
import com.huawei.campus.ldap.dao.entity.OrgRelaLdapEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Order;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Sort;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class OrgRelaLdapDao extends HibernateDaoImpl<OrgRelaLdapEntity, String> implements IOrgRelaLdapDao {
    private static final Logger LOGGER = LoggerFactory.getLogger(OrgRelaLdapDao.class);

    /**
     * Property and parameter names reused across filters and named queries. They must match the
     * entity fields and the query parameter names.
     */
    private static final String LDAPSERVERID = "ldapServerId";

    private static final String ORGID = "orgId";

    private static final String GUIDS = "guids";

    public OrgRelaLdapDao() {
        super();
        setEntityClass(OrgRelaLdapEntity.class);
    }

    /**
     * 保存LDAP组织关系
     *
     * @param orgRelaLdapList LDAP组织关系列表
     * @throws DataAccessException [保存异常]
     */
    @Override
    public void saveOrgRelaLdap(List<OrgRelaLdapEntity> orgRelaLdapList) throws DataAccessException {
        // The list goes straight to save with no empty check, unlike the delete methods in this
        // class.
        save(orgRelaLdapList);
    }

    /**
     * 根据LDAP服务ID删除LDAP组织关系
     *
     * @param ldapServerIds LDAP服务IDs
     * @throws DataAccessException [删除异常]
     */
    @Override
    public void deleteOrgRelaLdapByLdapServerIds(List<String> ldapServerIds) throws DataAccessException {
        // A null or empty id list is logged and ignored, so no delete runs with an empty IN
        // filter.
        if (CollectionUtil.isCollectionEmpty(ldapServerIds)) {
            LOGGER.error("ldapServerIds is null");
            return;
        }
        List<Filter> filters = new ArrayList<>();
        // The ids are handed to InFilter as an Object array, the same way
        // deleteOrgRelaLdapByLdapIdsAndOrgIds does it.
        filters.add(new InFilter(LDAPSERVERID, ldapServerIds.toArray()));
        this.deleteByFilter(filters);
    }

    /**
     * 根据LDAP服务ID查询LDAP组织关系
     *
     * @param ldapServerId LDAP服务ID
     * @return LDAP组织关系列表
     * @throws DataAccessException [查询异常]
     */
    @Override
    public List<OrgRelaLdapEntity> getOrgRelaLdapByLdapServerId(String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter(LDAPSERVERID, ldapServerId));
        return this.find(filters);
    }

    /**
     * Counts the relation rows of one server, using the same filter as countByLdapIdForOrgRel.
     */
    @Override
    public int getCountByLdapServerId(String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter(LDAPSERVERID, ldapServerId));
        return getTotalCount(filters);
    }

    /**
     * 按LDAP服务ID查询关联的OrgID
     *
     * @param ldapServerId LDAP服务ID
     * @return OrgID列表
     * @throws DataAccessException [查询异常]
     */
    @Override
    public List<String> getOrgIdsLdapByLdapServerId(String ldapServerId) throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(LDAPSERVERID, ldapServerId);
        // This named query returns bare orgId values, so each row is cast to String. An empty
        // result becomes a new empty list.
        List<?> queryResult = findByNamedQuery("OrgRelaLdap.QuerySyncedOrgIdsByLdapServerId", parameters);
        if (!CollectionUtil.isCollectionEmpty(queryResult)) {
            return queryResult.stream().map(entity -> ((String) entity)).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * 按LDAP服务ID查询关联的OrgID集合
     *
     * @param ldapServerId LDAP服务ID
     * @param pageIndex 开始条数
     * @param pageSize 每页个数
     * @return OrgID列表
     * @throws DataAccessException [查询异常]
     */
    @Override
    public List<String> getPageOrgIdsByLdapServerId(String ldapServerId, int pageIndex, int pageSize)
            throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(LDAPSERVERID, ldapServerId);
        List<Sort> sorts = new ArrayList<>();
        // Ordering by orgId ascending gives a fixed order, so the pages can be read one after
        // another.
        sorts.add(new Sort(ORGID, Order.ASC));
        // pageIndex and pageSize are forwarded unchanged to the base paging method, which defines
        // how they are read.
        List<?> queryResult = getPageListByNamedQuery("OrgRelLdap.NamedQuery.QuerySyncedOrgIdsByLdapServerId",
                parameters, sorts, pageIndex, pageSize);
        if (!CollectionUtil.isCollectionEmpty(queryResult)) {
            return queryResult.stream().map(obj -> ((String) obj)).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * 根据组织列表LDAP ID和关联的组织Guid列表查询组织
     *
     * @param orgGuids 组织Guid列表
     * @param ldapServerId LDAP服务ID
     * @return 组织列表
     * @throws DataAccessException [查询异常]
     */
    @Override
    public List<ExLdapOrganization> getLdapOrgIdsInOrgGuid(List<String> orgGuids, String ldapServerId)
            throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        // The whole GUID list is bound as one collection parameter of the named query, next to the
        // server id.
        parameters.put(GUIDS, orgGuids);
        parameters.put(LDAPSERVERID, ldapServerId);
        List<?> queryResult = findByNamedQuery("OrgRelaLdap.getLdapOrganizationInOrgGuid", parameters);
        if (!CollectionUtil.isCollectionEmpty(queryResult)) {
            // Rows are cast to ExLdapOrganization, so the named query must yield that type.
            return queryResult.stream().map(entity -> ((ExLdapOrganization) entity)).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * 根据LDAPSERVERID和ORGIDS删除LDAPServerOrgRel
     *
     * @param ldapServerIds LDAPSERVERIDs
     * @param orgIds ORGIDs
     * @throws DataAccessException [删除异常]
     */
    @Override
    public void deleteOrgRelaLdapByLdapIdsAndOrgIds(List<String> ldapServerIds, List<String> orgIds)
            throws DataAccessException {
        // Both lists must be non-empty. If either one is null or empty, the method logs and
        // deletes nothing.
        if (CollectionUtil.isCollectionEmpty(ldapServerIds) || CollectionUtil.isCollectionEmpty(orgIds)) {
            LOGGER.error("ldapServerIds or orgIds is null");
            return;
        }
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new InFilter(LDAPSERVERID, ldapServerIds.toArray()));
        // Both IN filters are passed together, so the targeted rows are selected by server id and
        // orgId from the two given lists.
        filters.add(new InFilter(ORGID, orgIds.toArray()));
        deleteByFilter(filters);
    }

    /**
     * 根据组织Guid查询关联的LDAP同步组织信息
     *
     * @param guid 组织Guid
     * @return 组织列表
     * @throws DataAccessException [查询异常]
     */
    @Override
    public List<ExLdapOrganization> getLdapOrganizationByOrgGuid(String guid) throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("guid", guid);
        // Uses a named query with a single GUID parameter. When nothing matches, a new empty list
        // is returned instead of null.
        List<?> queryResult = findByNamedQuery("OrgRelaLdap.getLdapOrganizationByOrgGuid", parameters);
        if (!CollectionUtil.isCollectionEmpty(queryResult)) {
            return queryResult.stream().map(entity -> ((ExLdapOrganization) entity)).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * 更新LDAP组织关系
     *
     * @param orgRelaLdapEntity LDAP组织关系
     * @throws DataAccessException [更新异常]
     */
    @Override
    public void updateOrgRelaLdap(OrgRelaLdapEntity orgRelaLdapEntity) throws DataAccessException {
        this.update(orgRelaLdapEntity);
    }

    @Override
    public OrgRelaLdapEntity getLdapOrganizationByOrgId(String orgId) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter(ORGID, orgId));
        // When several rows share the orgId, their count is logged and only the first is returned.
        // No match gives null.
        List<OrgRelaLdapEntity> result = this.find(filters);
        if (!CollectionUtil.isCollectionEmpty(result)) {
            LOGGER.info("getLdapOrganizationByOrgId, size: {}", result.size());
            return result.get(0);
        }
        return null;
    }

    @Override
    public List<OrgRelaLdapEntity> getLdapOrganizationByOrgIds(List<String> orgIds) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        // There is no empty check here, so the list goes into the IN filter exactly as given.
        filters.add(new InFilter(ORGID, orgIds));
        return this.find(filters);
    }

    @Override
    public OrgRelaLdapEntity getOrgRelationByBaseDn(String baseDn, String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter(LDAPSERVERID, ldapServerId));
        // The server id and the dn select the relation for a base DN. The number of matches is
        // logged and only the first one is returned.
        filters.add(new EqFilter("dn", baseDn));
        List<OrgRelaLdapEntity> result = this.find(filters);
        if (!CollectionUtil.isCollectionEmpty(result)) {
            LOGGER.info("getOrgRelationByBaseDn, size: {}", result.size());
            return result.get(0);
        }
        return null;
    }

    /**
     * Produces the same count as getCountByLdapServerId.
     */
    @Override
    public int countByLdapIdForOrgRel(String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter(LDAPSERVERID, ldapServerId));
        return getTotalCount(filters);
    }
}
